/*
 * Shows validation errors in a single-selection table backed by LogicalErrorTableModel. fill loads
 * an error list, sizes the two columns and reveals the table. A click on a row passes the field
 * name from column 0 to the owning form panel's jumpTo, with that panel as the root of the search.
 */
package stat.ols.offline.core.aplication;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;

import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.validate.ErrorItem;

public class LogicalErrorsPanel extends javax.swing.JPanel implements MouseListener {

    /**
     * Shared model instance; the constructor installs it on the table in place of the placeholder
     * model.
     */
    private LogicalErrorTableModel mod = new LogicalErrorTableModel();
    private IFormPluginPanel panel;

    public void mouseClicked(MouseEvent e) {
        // A click with no selected row (-1) jumps nowhere.
        if (jTable1.getSelectedRow() != -1) {
            // The value is read from the model, not the view, at the selected view row, and column
            // 0 holds the field name.
            panel.jumpTo((JComponent) panel, jTable1.getModel().getValueAt(jTable1.getSelectedRow(), 0).toString());
        }
    }

    /**
     * Passes the flag straight to setIgnoreRepaint.
     */
    public void setRepaint(boolean b) {
        setIgnoreRepaint(b);
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /** Creates new form LogicalErrorsPanel */
    public LogicalErrorsPanel(IFormPluginPanel panel) {
        this.panel = panel;
        initComponents();
        jTable1.setVisible(false);
        // Replaces the empty placeholder model, and the table builds its columns from mod's two
        // headers, which fill depends on.
        jTable1.setModel(mod);
        jTable1.addMouseListener(this);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Błędy", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jTable1);

        // The scroll pane fills the whole panel, with a preferred size of 417 by 50 and no upper
        // bound on growth.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
        );
    }

    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTable jTable1;

    public void fill(List<ErrorItem> errorList) {
        mod.setErrorList(errorList);
        // Width used for sizing is the table's current width, but at least 1200.
        int sz = jTable1.getWidth() > 1200 ? jTable1.getWidth() : 1200;

        int vColIndex = 0;
        TableColumn col = jTable1.getColumnModel().getColumn(vColIndex);
        // Column 0 gets 10% and column 1 the rest. For example, a table 800 wide gives sz 1200, so
        // 120 and 1080; a table 1500 wide gives 150 and 1350.
        int width = (int) (sz * 0.1);
        col.setPreferredWidth(width);

        col = jTable1.getColumnModel().getColumn(1);
        col.setPreferredWidth(sz - width);
        jTable1.revalidate();
        jTable1.repaint();
        jTable1.setVisible(true);
        this.validate();
    }
}
