/*
 * Fires the same "message" and "done" events as the other tasks. The "done" event carries a text
 * built from the file's name.
 */
package stat.ols.offline.core.aplication;

import java.io.File;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.plugin.IFormPlugin;

public class TaskImportFile extends SwingWorker {

    private File file;
    private IFormPlugin plugin;
    private String error;

    public TaskImportFile(File file, IFormPlugin plugin) {
        this.file = file;
        this.plugin = plugin;
        // The text is built here, so file must be non-null when the task is created.
        this.error = String.format("Zaimportowano plik: %s", file.getName());
    }

    @Override
    protected Object doInBackground() throws Exception {
        firePropertyChange("message", "Importowanie pliku XML", 1);
        return null;
    }

    @Override
    protected void done() {
        firePropertyChange("done", error, null);
    }
}
