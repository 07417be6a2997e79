/*
 * Saves the plugin in the currently selected tab on a worker thread. getFormPlugin returns null
 * when that tab is not a form, so a form tab must be selected before this task runs.
 */
package stat.ols.offline.core.aplication;

import org.jdesktop.swingworker.SwingWorker;

public class TaskSave extends SwingWorker {

    @Override
    protected Object doInBackground() throws Exception {
            firePropertyChange("message", "Zapisywanie sprawozdania", 1);
            TabsManager.getInstance().getFormPlugin().save();
            return null;
    }

    @Override
    protected void done() {
        firePropertyChange("done", null, null);

    }
}
