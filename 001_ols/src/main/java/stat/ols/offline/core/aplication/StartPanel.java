/*
 * Builds the start tab: a read-only HTML page, a list of gminas for the configured teryt, and a
 * list of form names that is filled only while a gmina is selected. The constructor loads the
 * page, copies the actual form name of every plugin description into pluginList, then fills both
 * lists. Selecting a gmina rebuilds the form list. Selecting a form name asks ActionManager to
 * show that form for the selected gmina's teryt, then clears the selection so the same name can be
 * clicked again. gminaList and the gmina list model share indexes, so a selected index maps
 * straight to a GminaData.
 */
package stat.ols.offline.core.aplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.teryt.GminaData;
import stat.ols.offline.core.teryt.TerytFace;

public class StartPanel extends javax.swing.JPanel {

    /**
     * Index i of the jliGminy model is built from gminaList.get(i). It is left untouched when
     * fillGminy returns early, so it may still hold the previous teryt's gminas.
     */
    private List<GminaData> gminaList;
    /**
     * Filled once in the constructor, so plugin descriptions added later appear only in a newly
     * built StartPanel.
     */
    private ArrayList<String> pluginList;

    public StartPanel() {
        initComponents();
        txtStartPanelHtml.setEditable(false);
        try {
            // The resource is resolved relative to StartPanel's package. If loading fails, the
            // error is logged and the panel still builds with an empty pane.
            txtStartPanelHtml.setPage(StartPanel.class.getResource("resources/startPanel.html"));
        } catch (IOException ex) {
            Logger.getLogger(StartPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Must be filled before refreshLists, because fillSystemy copies pluginList into the form
        // list.
        pluginList = new ArrayList<String>();
        Iterator<FormPluginDescryption> it = FormPluginManager.getInstance().getFormPluginDescryptions().iterator();
        while (it.hasNext()) {
            FormPluginDescryption formPluginDescryption = it.next();
            pluginList.add(formPluginDescryption.getActualFormName());
        }
        refreshLists();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jliSystemy = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtStartPanelHtml = new javax.swing.JTextPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jliGminy = new javax.swing.JList();

        setBackground(new java.awt.Color(255, 255, 255));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Sprawozdania"));

        jliSystemy.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jliSystemy.setFocusable(false);
        // The selection colours match the normal white background and black text, so a click
        // leaves no visible highlight. With clearSelection in the handler, the list behaves like a
        // set of links.
        jliSystemy.setSelectionBackground(new java.awt.Color(255, 255, 255));
        jliSystemy.setSelectionForeground(new java.awt.Color(0, 0, 0));
        jliSystemy.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jliSystemyValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jliSystemy);

        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportView(txtStartPanelHtml);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setBorder(javax.swing.BorderFactory.createTitledBorder("Wybór gminy"));

        // Placeholder entries that fillGminy replaces when the constructor calls refreshLists.
        jliGminy.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jliGminy.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jliGminy.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jliGminyValueChanged(evt);
            }
        });
        jScrollPane3.setViewportView(jliGminy);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jScrollPane3)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 171, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Rebuilds the gmina list from the configured teryt. If teryt is null or not valid as a login,
     * the list is left empty.
     */
    private void fillGminy() {
        // A new model on every call, so entries from an earlier teryt never linger.
        DefaultListModel modelGminy = new DefaultListModel();
        String teryt = ConfigurationManager.getInstance().getTeryt();
        // A null or invalid teryt shows an empty list without touching gminaList.
        if (teryt == null || TerytFace.getInstance().isTerytValidAsLogin(teryt) == false) {
            jliGminy.setModel(modelGminy);
            return;
        }

        gminaList = TerytFace.getInstance().getGminaList(teryt);
        for (GminaData gm : gminaList) {
            // The name is shown plain and the kind bold; for example, name "X" and kind "wiejska"
            // give "<html> X <b>wiejska</b></html>".
            modelGminy.addElement(String.format("<html> %s <b>%s</b></html>", gm.getNazwa(), gm.getRodzaj()));
        }
        jliGminy.setModel(modelGminy);
    }

    /**
     * Shows the plugin list only while a gmina is selected. With no selection the list is left
     * empty.
     */
    private void fillSystemy() {
        DefaultListModel model = new DefaultListModel();

        // -1 means no gmina is selected, so the form list stays empty.
        if (jliGminy.getSelectedIndex() == -1) {
            jliSystemy.setModel(model);
            return;
        }


        jliSystemy.setModel(model);

        for (String pluginName : pluginList) {
            model.addElement(pluginName);
        }
        // A trailing empty entry; jliSystemyValueChanged ignores "" so clicking it opens nothing.
        model.addElement("");
        jliSystemy.setModel(model);




    }

    /**
     * JList.setModel clears the selection. After fillGminy replaces the gmina model, fillSystemy
     * therefore sees no selection and leaves the form list empty until a gmina is chosen again.
     */
    public void refreshLists() {
        fillGminy();
        fillSystemy();
    }

    private void jliSystemyValueChanged(javax.swing.event.ListSelectionEvent evt) {// GEN-FIRST:event_jliSystemyValueChanged
        // Null when nothing is selected, including the second event fired by the clearSelection
        // call below.
        String sel = (String) jliSystemy.getSelectedValue();
        if (sel != null && !sel.equals("")) {
            // The list index is used directly on gminaList, which relies on both having the same
            // order.
            ActionManager.getInstance().actionShowForm(sel, gminaList.get(jliGminy.getSelectedIndex()).getTeryt());
        }
        // Clearing the selection lets the same form be opened again. This re-enters the handler
        // with a null value, which the check above skips.
        jliSystemy.clearSelection();
    }// GEN-LAST:event_jliSystemyValueChanged

    private void jliGminyValueChanged(javax.swing.event.ListSelectionEvent evt) {// GEN-FIRST:event_jliGminyValueChanged
        // Runs on every selection event, including intermediate adjusting ones; rebuilding gives
        // the same result each time.
        fillSystemy();
    }// GEN-LAST:event_jliGminyValueChanged
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JList jliGminy;
    private javax.swing.JList jliSystemy;
    private javax.swing.JTextPane txtStartPanelHtml;
    // End of variables declaration//GEN-END:variables
}
