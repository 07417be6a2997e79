/*
 * Content of the options window, built from the panels of an OptionsPanelManager: each panel is
 * loaded and added as a tab in getPanels order. OK validates every panel, then saves every panel
 * and finally persists the configuration, so nothing is written unless all panels pass. The
 * enclosing window must be handed in through setParentContainer before the buttons are used, since
 * both buttons dispose it. Afterwards getIsConfirmed tells the caller whether OK went through.
 */
package stat.ols.offline.core.configuration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Zawartosc okna opcji: zakladka dla kazdego panelu oraz przyciski OK i Anuluj
 */
public class OptionsGUI extends JPanel implements IOptionsGUI {

    private OptionsPanelManager optionsPanelManager;
    private Container parentContainer;
    /**
     * Set to true only at the end of a successful OK; Cancel and a failed validation leave it
     * false.
     */
    private boolean isConfirmed = false;

    public OptionsGUI(OptionsPanelManager optionsPanelManager) {
        this.optionsPanelManager = optionsPanelManager;
        initComponents();
        for (IOptionsPanel panel : optionsPanelManager.getPanels()) {
            // load runs before addTab, so each tab shows the current configuration when first
            // displayed.
            panel.load();
            jtbTabs.addTab(panel.getPanelName(), panel.getPanel());
        }
    }

    private void initComponents() {

        jtbTabs = new JTabbedPane();
        btnOk = new JButton();
        btnCancel = new JButton();

        btnOk.setText("OK");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancel.setText("Anuluj");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jtbTabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnOk)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancel)))
                .addContainerGap())
        );
        // OK and Anuluj are linked to one shared width.
        layout.linkSize(new Component[] {btnCancel, btnOk}, GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jtbTabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOk)
                    .add(btnCancel))
                .addContainerGap())
        );
    }

    /**
     * Pierwszy niepoprawny panel zostaje pokazany z komunikatem i okno pozostaje otwarte.
     */
    private void btnOkActionPerformed(ActionEvent evt) {
        // All panels are checked before any is saved, so one failing panel also leaves the panels
        // before it unsaved.
        for (IOptionsPanel panel : optionsPanelManager.getPanels()) {
            if (!panel.isDataValid()) {
                jtbTabs.setSelectedComponent(panel.getPanel());
                JOptionPane.showMessageDialog(this, panel.getDataValidMessage(), "Weryfikacja konfiguracji", JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        // Reached only when every panel passed; each save writes into ConfigurationManager in
        // memory.
        for (IOptionsPanel panel : optionsPanelManager.getPanels()) {
            panel.save();
        }
        // One write to storage, after all panels have stored their values.
        ConfigurationManager.getInstance().save();
        isConfirmed = true;
        ((Window) parentContainer).dispose();
    }

    /**
     * Cancel saves nothing, so field edits are dropped and isConfirmed stays false.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        ((Window) parentContainer).dispose();
    }

    public boolean getIsConfirmed() {
        return isConfirmed;
    }

    public JPanel getPanel() {
        return this;
    }

    public Container getParentContainer() {
        return parentContainer;
    }

    /**
     * Must be a Window, because both button handlers cast it and dispose it.
     */
    public void setParentContainer(Container parentContainer) {
        this.parentContainer = parentContainer;
    }

    private JButton btnCancel;
    private JButton btnOk;
    private JTabbedPane jtbTabs;
}
