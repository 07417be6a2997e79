/*
 * Modal dialog that lists the gminy for the teryt stored in configuration beside the loaded form
 * plugins. On Otwórz it passes the chosen form's display name and the chosen gmina's teryt to
 * ActionShowFormPlugin. Gmina rows are added in gminaList order, so a selected index maps straight
 * back to its GminaData. If no teryt valid as a login is configured, gminaList stays null and the
 * gmina list is empty, so nothing can be selected and Otwórz does nothing.
 */
package stat.ols.offline.core.aplication;

import java.util.List;

import javax.swing.DefaultListModel;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.teryt.GminaData;
import stat.ols.offline.core.teryt.TerytFace;

/**
 * "Otwórz": picks a gmina of the configured login and a form, and opens that form in its tab.
 */
public class FrmOpenDialog extends javax.swing.JDialog {

    /**
     * Stays null unless the configured teryt passes isTerytValidAsLogin; element i belongs to row
     * i of jliGminy.
     */
    private List<GminaData> gminaList;

    public FrmOpenDialog(java.awt.Frame parent) {
        super(parent, true);
        initComponents();
        // The same gminy as the Start tab lists.
        DefaultListModel modelGminy = new DefaultListModel();
        String teryt = ConfigurationManager.getInstance().getTeryt();
        // The null check and isTerytValidAsLogin both guard getGminaList; a missing or invalid
        // teryt just leaves the gmina list empty.
        if (teryt != null && TerytFace.getInstance().isTerytValidAsLogin(teryt)) {
            gminaList = TerytFace.getInstance().getGminaList(teryt);
            for (GminaData gm : gminaList) {
                // Each row is HTML, with the gmina's kind in bold after its name; the row text is
                // for display only, and the teryt is later read from gminaList.
                modelGminy.addElement(String.format("<html> %s <b>%s</b></html>", gm.getNazwa(), gm.getRodzaj()));
            }
        }
        jliGminy.setModel(modelGminy);
        DefaultListModel modelSystemy = new DefaultListModel();
        for (FormPluginDescryption formPluginDescryption : FormPluginManager.getInstance().getFormPluginDescryptions()) {
            // Rows carry actualFormName in the order FormPluginManager sorted them; this display
            // name is what Otwórz passes on.
            modelSystemy.addElement(formPluginDescryption.getActualFormName());
        }
        jliSystemy.setModel(modelSystemy);
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jliGminy = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        jliSystemy = new javax.swing.JList();
        butOpen = new javax.swing.JButton();
        butCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Otw\u00f3rz");

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Wyb\u00f3r gminy"));
        // Single selection, so getSelectedIndex names exactly one gmina.
        jliGminy.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jliGminy);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder("Sprawozdania"));
        jliSystemy.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jliSystemy);

        butOpen.setText("Otw\u00f3rz");
        butOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butOpenActionPerformed(evt);
            }
        });

        butCancel.setText("Anuluj");
        butCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(butOpen)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(butCancel)))
                .addContainerGap())
        );
        layout.linkSize(new java.awt.Component[] {butCancel, butOpen}, org.jdesktop.layout.GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(butOpen)
                    .add(butCancel))
                .addContainerGap())
        );
        // pack sizes the dialog here so the constructor can centre it on the parent afterwards.
        pack();
    }

    /**
     * Opens the chosen form for the chosen gmina; with either list unselected nothing happens.
     */
    private void butOpenActionPerformed(java.awt.event.ActionEvent evt) {
        // Both lists need a selection; an empty gmina list therefore blocks opening entirely.
        if (jliGminy.getSelectedIndex() == -1 || jliSystemy.getSelectedIndex() == -1) {
            return;
        }
        // The dialog is disposed first; the action then runs with the same event.
        dispose();
        // Example: with the third gmina row selected, gminaList.get(2).getTeryt() goes to the
        // action along with the selected form's display name.
        new ActionShowFormPlugin((String) jliSystemy.getSelectedValue(), gminaList.get(jliGminy.getSelectedIndex()).getTeryt()).actionPerformed(evt);
    }

    private javax.swing.JButton butCancel;
    private javax.swing.JButton butOpen;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JList jliGminy;
    private javax.swing.JList jliSystemy;
}
