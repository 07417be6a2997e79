package stat.ols.offline.core.plugin.dwPlugin;

import javax.swing.JComponent;
import javax.swing.JPanel;

import stat.ols.offline.core.aplication.JComponentJumper;
import stat.ols.offline.core.plugin.IFormPluginPanel;

/**
 * Panel of an edit dialog into which one row is bound. It stays unnamed, so the binder searches
 * its children for components named after the row's fields.
 */
public class DWPluginPanel extends JPanel implements IFormPluginPanel {

    @Override
    public void jumpTo(JComponent component, String name) {
        // Delegates to the shared JComponentJumper; this panel adds no lookup of its own.
        JComponentJumper.getInstance().jumpTo(component, name);
    }
}
