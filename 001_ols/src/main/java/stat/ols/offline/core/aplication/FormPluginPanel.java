/*
 * Builds the body of one form tab. The plugin's panel goes into an auto-scrolling pane that takes
 * the spare space, and a LogicalErrorsPanel built from the same panel sits below it. Callers keep
 * this object to reach the plugin and its error panel later.
 */
package stat.ols.offline.core.aplication;

import java.awt.Component;

import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.utils.components.AutomaticScrollPane;

/**
 * Tab content of an open form: the plugin's panel, scrolled, above its logical errors.
 */
public class FormPluginPanel extends javax.swing.JPanel {

    private IFormPlugin formPlugin;
    private LogicalErrorsPanel logicalErrorsPanel;

    public FormPluginPanel(IFormPlugin formPlugin) {
        this.formPlugin = formPlugin;
        AutomaticScrollPane scrollPane = new AutomaticScrollPane();
        // getPanel is cast to Component, so a plugin must return a Swing component for this to
        // work.
        scrollPane.setViewportView((Component) formPlugin.getPanel());
        logicalErrorsPanel = new LogicalErrorsPanel(formPlugin.getPanel());

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // Both children stretch across the full width, from a default of 600.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .add(logicalErrorsPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        // Vertically, the scroll pane absorbs all extra height (400 by default), while the error
        // panel is held at its 150 preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .add(logicalErrorsPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
    }

    public IFormPlugin getFormPlugin() {
        return formPlugin;
    }

    public LogicalErrorsPanel getLogicalErrorsPanel() {
        return logicalErrorsPanel;
    }
}
