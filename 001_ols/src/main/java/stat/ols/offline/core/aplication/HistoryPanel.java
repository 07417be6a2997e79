/*
 * Shows the history in a table. The constructor builds a HistoryTableModel, fills it once with
 * setHistory and only then installs it on the table, so the rows are loaded when the panel is
 * created.
 */
package stat.ols.offline.core.aplication;

/**
 * History tab: the operations logged to historylog.txt, newest first.
 */
public class HistoryPanel extends javax.swing.JPanel {

    public HistoryPanel() {
        initComponents();
        HistoryTableModel model = new HistoryTableModel();
        model.setHistory();
        jtaHistory.setModel(model);
        // Widths are set after setModel, because installing a model rebuilds the table's columns;
        // the code assumes the model has at least three columns, and getColumn(2) throws
        // otherwise.
        jtaHistory.getColumnModel().getColumn(0).setPreferredWidth(100);
        jtaHistory.getColumnModel().getColumn(1).setPreferredWidth(80);
        // Preferred widths of 100, 80 and 600 give the third column most of the room.
        jtaHistory.getColumnModel().getColumn(2).setPreferredWidth(600);
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jtaHistory = new javax.swing.JTable();

        setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Historia operacji"));
        jScrollPane1.setViewportView(jtaHistory);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jtaHistory;
}
