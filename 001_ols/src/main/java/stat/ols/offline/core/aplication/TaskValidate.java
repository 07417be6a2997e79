/*
 * Runs the given plugin's validate on a worker thread, wrapped in the shared "message" and "done"
 * events.
 */
package stat.ols.offline.core.aplication;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.plugin.IFormPlugin;

public class TaskValidate extends SwingWorker {

    private IFormPlugin plugin;

    /**
     * The plugin is fixed when the task is created and validated later in doInBackground.
     */
    public TaskValidate(IFormPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Object doInBackground() throws Exception {
            firePropertyChange("message", "Kontrola logiczna", 1);
            plugin.validate();
            return null;
    }

    @Override
    protected void done() { 
            firePropertyChange("done", null, null);

    }
    
}
