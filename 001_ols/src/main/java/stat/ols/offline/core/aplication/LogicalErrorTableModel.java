/*
 * Two-column table model over a copy of an ErrorItem list: column 0 is the field name and column 1
 * is the message, with facultative errors marked in bold.
 */
package stat.ols.offline.core.aplication;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import stat.ols.offline.core.validate.ErrorItem;

public class LogicalErrorTableModel extends AbstractTableModel {

    private String[] glowki = {"Pole", "Komunikat"};
    private int rowCount;
    private List<ErrorItem> el = new ArrayList<ErrorItem>(0);

    /**
     * Replaces the held list with a copy of the argument. No table change event is fired, so
     * LogicalErrorsPanel.fill revalidates and repaints the table after calling it.
     */
    public void setErrorList(List<ErrorItem> errorList) {
        el.clear();
        el.addAll(errorList);
        rowCount = errorList.size();
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return glowki.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return el.get(rowIndex).getFieldName();
            case 1:
                // Strips "<html>" and puts it back in front of the label. For example, "<html>X"
                // becomes "<html><strong>Błąd uznaniowy</strong>: X", keeping a single leading
                // tag.
                if (el.get(rowIndex).isFacultativ()) {
                    return "<html><strong>Błąd uznaniowy</strong>: " + el.get(rowIndex).getErrorMessage().replace("<html>", "");
                } else {
                    return el.get(rowIndex).getErrorMessage();
                }
        }
        return "ERROR!!!";
    }

    @Override
    public String getColumnName(int column) {
        return glowki[column];
    }
}
