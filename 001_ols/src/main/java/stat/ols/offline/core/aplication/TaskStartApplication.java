/*
 * Loads all form plugins through FormPluginManager on a worker thread. It fires "message" first
 * and "done" when finished.
 */
package stat.ols.offline.core.aplication;

import org.jdesktop.swingworker.SwingWorker;

public class TaskStartApplication extends SwingWorker {

        @Override
         protected Object doInBackground() throws Exception {
            firePropertyChange("message", "\u0141adowanie aplikacji", 1);
            FormPluginManager.getInstance().loadPlugins();
            return null;
        }

        @Override
        protected void done() {
            firePropertyChange("done", null, null);
        }
    }
