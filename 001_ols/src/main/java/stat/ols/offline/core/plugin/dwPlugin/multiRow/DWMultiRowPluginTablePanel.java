package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jdesktop.layout.GroupLayout;

import stat.ols.offline.core.aplication.GUIElementsVisableManager;
import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;

/**
 * Tab panel of a multi-row form: a table with one row per LPUE, whose rows are edited one at a
 * time in the plugin's modal edit dialog. Subclasses give the columns: getter suffixes of the row
 * data and their titles, in the same order.
 */
public class DWMultiRowPluginTablePanel extends JPanel implements IFormPluginPanel, TableModelListener {

    protected DWMultiRowPlugin plugin;
    private DWMultiRowPluginTableModel tableModel;
    private DWMultiRowPluginEditDialog editDialog;
    /**
     * LPUE of the selected row, -1 without a selection. It is kept apart from the table so that a
     * row removed behind the table's back can still be recognised.
     */
    private int selectedLPUE = -1;

    public DWMultiRowPluginTablePanel(IFormPlugin plugin, String teryt, String[] dbColumnNames, String[] columnTitles) {
        // Any other plugin type throws ClassCastException here.
        this.plugin = (DWMultiRowPlugin) plugin;
        // The model reads the plugin's own row collection, so fireTableDataChanged shows its
        // current rows.
        tableModel = new DWMultiRowPluginTableModel(this.plugin.getMultiRowData(), dbColumnNames);
        tableModel.setColumnnNames(columnTitles);
        initComponents();
        jTable1.setModel(tableModel);

        jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = jTable1.getSelectedRow();
                // The view index is used as the collection index, which holds only while the table
                // has no sorter.
                selectedLPUE = row == -1 ? -1 : getRows().get(row).getLPUE();
                // Notifies every selection listener, including the removal check and the main
                // window's row buttons registered below.
                DWMultiRowPluginTablePanel.this.plugin.changeSelectedLpue();
            }
        });
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    editSelectedRow();
                }
            }
        });
        // ActionManager removes the selected row and then reports a selection change; the table
        // then drops the row and the form becomes unsaved.
        this.plugin.addChangeSelectedLpueEventListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshIfRemoved(selectedLPUE);
            }
        });
        // The row buttons of the main window follow the selection.
        this.plugin.addChangeSelectedLpueEventListener(GUIElementsVisableManager.getInstance());
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        // Single selection, because the panel tracks only one selectedLPUE.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
    }

    private JScrollPane jScrollPane1;
    private JTable jTable1;

    private DWMultiRowPluginDataCollection getRows() {
        return plugin.getMultiRowData().getInternalCollection();
    }

    private boolean isRow(int lpue) {
        // Looks the row up by a blank row with the same number, relying on row equality including
        // LPUE.
        return getRows().contains(getRows().createData(lpue));
    }

    private void selectLPUE(int lpue) {
        // -1 when no row has the number; the selection is then left as it was.
        int row = getRows().indexOf(getRows().createData(lpue));
        if (row != -1) {
            jTable1.setRowSelectionInterval(row, row);
            jTable1.scrollRectToVisible(jTable1.getCellRect(row, 0, true));
        }
    }

    private void refreshIfRemoved(int lpue) {
        // -1 means no selection. A number that is not among the removed ones needs no refresh.
        if (lpue != -1 && plugin.getMultiRowData().getRemovedLPUEs().contains(lpue)) {
            tableChanged(null);
            plugin.raiseDataChengeEvent();
        }
    }

    public int getSelectedLPUE() {
        return selectedLPUE;
    }

    public DWMultiRowPluginEditDialog getEditDialog() {
        return editDialog;
    }

    private void createEditDialog() {
        try {
            // A new dialog is built for each edit through the (Frame, DWMultiRowPlugin, boolean)
            // constructor of the plugin's dialog class. A class without that constructor fails
            // with IllegalStateException.
            editDialog = (DWMultiRowPluginEditDialog) plugin.editDialogClass
                    .getConstructor(Frame.class, DWMultiRowPlugin.class, boolean.class)
                    .newInstance(JOptionPane.getFrameForComponent(this), plugin, true);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Shows the dialog with a row already bound; the dialog is modal, so this returns once it is
     * closed. The dialog may have moved to other rows or removed its row meanwhile.
     */
    private void showEditDialog(String jumpTo) {
        editDialog.setJumpTo(jumpTo);
        editDialog.setLocationRelativeTo(this);
        editDialog.setVisible(true);

        // Read after closing, because the dialog may now show a different row than the one it
        // opened with.
        int lpue = editDialog.getLPUE();
        // If the row was removed, the panel is unbound into a blank row that is not in the
        // collection.
        IDWPluginData row = isRow(lpue) ? getRows().getLpue(lpue) : getRows().createData(lpue);
        plugin.unbind(editDialog.getPanelToBind(), row);
        editDialog.dispose();
        // Redraw after unbind so the table shows the values just written back.
        tableChanged(null);
        // A row removed in the dialog makes the form changed.
        if (plugin.getMultiRowData().getRemovedLPUEs().contains(lpue)) {
            plugin.raiseDataChengeEvent();
        }
        // Does nothing when the row no longer exists.
        selectLPUE(lpue);
    }

    private void editRow(int lpue, String jumpTo) {
        createEditDialog();
        // The row must exist; callers check isRow or insert it first.
        plugin.bind(editDialog.getPanelToBind(), getRows().getLpue(lpue));
        // The dialog's undo starts with the row, as after bindNew.
        plugin.clearUndo();
        showEditDialog(jumpTo);
    }

    public void editSelectedRow() {
        if (selectedLPUE != -1) {
            editRow(selectedLPUE, "");
        }
    }

    public ActionListener getAddRowActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createEditDialog();
                // The new row's number is chosen by bindNew; showEditDialog reads it back from the
                // dialog.
                plugin.bindNew(editDialog.getPanelToBind());
                showEditDialog("");
            }
        };
    }

    public ActionListener getAddRowLPUEActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String answer = JOptionPane.showInputDialog(DWMultiRowPluginTablePanel.this,
                        "Podaj numer rekordu (Lp.):", "Dodaj rekord o numerze", JOptionPane.QUESTION_MESSAGE);
                // null means the input was cancelled or closed.
                if (answer == null) {
                    return;
                }
                int lpue;
                try {
                    lpue = Integer.parseInt(answer.trim());
                } catch (NumberFormatException ex) {
                    // Text that is not a number becomes 0, so it fails the check below with the
                    // same message.
                    lpue = 0;
                }
                // A number in use would give two rows with one key.
                if (lpue <= 0 || isRow(lpue)) {
                    JOptionPane.showMessageDialog(DWMultiRowPluginTablePanel.this,
                            "Numer rekordu musi być liczbą większą od zera, nieużytą w innym rekordzie.",
                            "Dodaj rekord o numerze", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Inserted before the dialog opens, so editRow finds the row by its number.
                plugin.getMultiRowData().insertRow(getRows().createData(lpue));
                plugin.raiseDataChengeEvent();
                editRow(lpue, "");
            }
        };
    }

    /**
     * Called by the plugin after it has bound the next row into the dialog.
     */
    public void selectNextRow() {
        // Both directions select whatever row the dialog shows now.
        selectLPUE(editDialog.getLPUE());
    }

    /**
     * Called by the plugin after it has bound the previous row into the dialog.
     */
    public void selectPrevRow() {
        selectLPUE(editDialog.getLPUE());
    }

    /**
     * Redraws all rows; the event is not read, so null is accepted.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        tableModel.fireTableDataChanged();
    }

    /**
     * Names come from the errors panel as the five-digit LPUE followed by the field, for example
     * "00003DATAUR": the row is selected and edited with the field focused.
     */
    @Override
    public void jumpTo(JComponent component, String name) {
        // The name must start with five digits, otherwise this throws. For "00003DATAUR" the row
        // is 3 and the field is "DATAUR".
        int lpue = Integer.parseInt(name.substring(0, 5));
        // A number with no row is ignored.
        if (isRow(lpue)) {
            selectLPUE(lpue);
            editRow(lpue, name.substring(5));
        }
    }
}
