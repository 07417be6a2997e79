/*
 * Shows a DWMultiRowPluginData as a read-only table. The row count is the size of its collection,
 * each cell is fetched by reflection through getValue(rowIndex, dbColumnName), and any property
 * change from the data fires a full table refresh.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class DWMultiRowPluginTableModel extends DefaultTableModel implements PropertyChangeListener {
    /**
     * Headers must be set through setColumnnNames before the table asks for columns, and they line
     * up by index with dbColumnNames.
     */
    private String[] columnNames;
    private String[] dbColumnNames;
    private DWMultiRowPluginData multiRowData;

    public String[] getColumnnNames() {
        return columnNames;
    }

    public void setColumnnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public String[] getDbColumnnNames() {
        return dbColumnNames;
    }

    public void setDbColumnnNames(String[] dbColumnNames) {
        this.dbColumnNames = dbColumnNames;
    }

    public DWMultiRowPluginData getData() {
        return multiRowData;
    }

    public void setData(DWMultiRowPluginData multiRowData) {
        // The current data must be non-null. The model stops listening to it before listening to
        // the new data, so the old data no longer refreshes the table.
        this.multiRowData.removePropertyChangeListener(this);
        this.multiRowData = multiRowData;
        multiRowData.addPropertyChangeListener(this);
    }

    public DWMultiRowPluginTableModel(DWMultiRowPluginData multiRowData, String[] dbColumnNames) {
        super(dbColumnNames, 0);
        this.dbColumnNames = dbColumnNames;
        this.multiRowData = multiRowData;
        multiRowData.addPropertyChangeListener(this);
    }

    @Override
    public int getRowCount() {
        if (multiRowData != null) {
            return multiRowData.getInternalCollection().size();
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return multiRowData.getValue(rowIndex, dbColumnNames[columnIndex]);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A TableModelEvent with only a source tells listeners that all row data may have changed.
        fireTableChanged(new TableModelEvent(this));
    }
}
