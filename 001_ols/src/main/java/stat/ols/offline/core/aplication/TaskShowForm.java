/*
 * Loads the plugin for one form description and teryt on a worker thread. It wraps the plugin in a
 * FormPluginPanel and registers GUIElementsVisableManager as its data-change listener. TabsManager
 * reads the panel through getPanel to add it as a tab.
 */
package stat.ols.offline.core.aplication;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.plugin.IFormPlugin;

public class TaskShowForm extends SwingWorker {

    private FormPluginDescryption formPluginDescryption;
    private FormPluginPanel panel;
    private String teryt;

    public TaskShowForm(FormPluginDescryption formPluginDescryption, String teryt) {
        this.formPluginDescryption = formPluginDescryption;
        this.teryt = teryt;
    }

    @Override
    protected Object doInBackground() throws Exception {
        firePropertyChange("message", "\u0141adowanie sprawozdania", 1);

        // The instance is looked up by getFormName, while TabsManager picked this description by
        // getActualFormName.
        IFormPlugin plugin = FormPluginManager.getInstance().getPluginInstance(formPluginDescryption.getFormName());

        plugin.load(teryt);

        // The panel is assigned on the worker thread; getPanel returns null until this line has
        // run.
        panel = new FormPluginPanel(plugin);

        plugin.addFormPluginDataChengeEventListener(GUIElementsVisableManager.getInstance());
         return null;
    }

    @Override
    protected void done() {
        firePropertyChange("done", null, null);
    }

    public FormPluginPanel getPanel() {
        return panel;
    }
}
