/*
 * Writes a list of text lines to a file on a worker thread and reports the result. A "message"
 * event is fired at the start, and done fires "done" with a status text that names the file unless
 * the write threw.
 */
package stat.ols.offline.core.aplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.jdesktop.swingworker.SwingWorker;

public class TaskExportFile extends SwingWorker {

    private File file;
    private List<String> sprawozdanieDocument;
    private String error;

    public TaskExportFile(File file, List<String> sprawozdanieDocument) {
        this.file = file;
        this.sprawozdanieDocument = sprawozdanieDocument;
        // The success text is set up front and replaced only when the write throws.
        error = String.format("Zapisano plik: %s", file.getName());
    }

    @Override
    protected Object doInBackground() throws Exception {
        firePropertyChange("message", "Eksport sprawozdania", 1);
        try {
            // The document's lines are written one per line, in the platform's default charset.
            writeStringToFile(file, String.join(System.lineSeparator(), sprawozdanieDocument));
        } catch (FileNotFoundException ex) {
            error = "Nieznaleziono pliku";
        } catch (IOException ex) {
            error = "B\u0142\u0105d przy zapisie pliku";
        }
        return null;
    }

    @Override
    protected void done() {
        firePropertyChange("done", error, null);
    }

    private void writeStringToFile(File file, String data) throws FileNotFoundException, IOException {

        // FileOutputStream replaces any existing content of the file.
        FileOutputStream fos = new FileOutputStream(file);
        OutputStreamWriter wr = new OutputStreamWriter(fos);
        wr.append(data);
        wr.close();
    }
}
