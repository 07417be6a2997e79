/*
 * Base for a dialog that edits one row of a DWMultiRowPlugin. Subclasses supply the panel to bind,
 * the row's LPUE, the logical errors panel, and the save, validate, undo and redo buttons.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;

import stat.ols.offline.core.aplication.JComponentJumper;
import stat.ols.offline.core.aplication.LogicalErrorsPanel;
import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.IFormPluginPanel;

public abstract class DWMultiRowPluginEditDialog extends JDialog {

    /**
     * Set by setJumpTo from within this package and left for subclasses to use.
     */
    protected String jumpToComponent;
    protected DWMultiRowPlugin plugin;

    void setJumpTo(String jumpTo) {
        jumpToComponent = jumpTo;
    }

    public abstract LogicalErrorsPanel getLogicalErrorsPanel();

    public abstract int getLPUE();

    public DWMultiRowPluginEditDialog(Frame parent, DWMultiRowPlugin plugin, boolean modal) {
        super(parent, modal);
        this.plugin = plugin;
    }

    public abstract IFormPluginPanel getPanelToBind();

    public IFormPlugin getPlugin() {
        return plugin;
    }

    public void jumpTo(JComponent component, String name) {
        // Delegates to the shared JComponentJumper instance.
        JComponentJumper.getInstance().jumpTo(component, name);
    }

    public abstract JButton getButSave();

    public abstract JButton getButValidate();

    public abstract JButton getButUndo();

    public abstract JButton getButRedo();
}
