/*
 * Passes a list of SprDocItem, a target file, a string and a document id to
 * HtmlSendRaport.creatHtmlRaport on a worker thread. It fires "message" at the start and "done"
 * with a status text at the end. The text stays the preset success message unless an IOException
 * is caught.
 */
package stat.ols.offline.core.aplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.htmlraport.HtmlSendRaport;
import stat.ols.offline.core.webserviceclient.SprDocItem;

public class TaskExportHtml extends SwingWorker {

    private List<SprDocItem> sprawozdanie;
    private File file;
    private String data;
    private int docID;
    private String error;

    public TaskExportHtml(List<SprDocItem> sprawozdanie, File file, String data, int id) {
        this.file = file;
        this.sprawozdanie = sprawozdanie;
        this.data = data;
        this.docID = id;
        // Preset text, replaced only by the IOException branch below.
        this.error = String.format("Raport z wysy\u0142ki zapisano w katalogu raporty_wysylki", file.getPath());
    }

    @Override
    protected Object doInBackground() throws Exception {
        firePropertyChange("message", "Zapisywanie do HTML", 1);
        HtmlSendRaport htmlraport = new HtmlSendRaport();
        try {
            // An IOException from report creation switches the status to the save-failed text.
            htmlraport.creatHtmlRaport(file, sprawozdanie, data, docID);
        } catch (IOException ex) {
            error = "Nie mo\u017cna zapisa\u0107 pliku";
        }
        return null;
    }

    @Override
    protected void done() {
        firePropertyChange("done", error, null);
    }
}
