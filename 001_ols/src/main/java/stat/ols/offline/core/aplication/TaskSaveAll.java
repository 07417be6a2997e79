/*
 * Saves every open form on a worker thread, wrapped in the usual "message" and "done" events.
 */
package stat.ols.offline.core.aplication;

import java.awt.Component;

import org.jdesktop.swingworker.SwingWorker;

public class TaskSaveAll extends SwingWorker {

        @Override
        protected Object doInBackground() throws Exception {
            firePropertyChange("message", "Zapisywanie sprawozda\u0144", 1);
            // Walks the tabbed pane's child components in order. Only form panels whose plugin
            // reports unsaved are saved; other tabs are skipped.
            for(Component component : TabsManager.getInstance().getTabbedPanel().getComponents()){
                if (component instanceof FormPluginPanel) {
                    if  (!((FormPluginPanel) component).getFormPlugin().isSaved()) {
                        ((FormPluginPanel) component).getFormPlugin().save();
                    }
                }
            }
            return null;
        }

        @Override
        protected void done() { 
            firePropertyChange("done", null, null);

        }
    }
