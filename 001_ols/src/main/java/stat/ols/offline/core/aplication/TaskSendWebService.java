/*
 * Sends a list of SprDocItem with a document id through SendBySOAP on a worker thread. It then
 * counts sent and failed items and turns the returned code into a status text, which done passes
 * on in the "done" event. Start and outcome are also written to the "history" log.
 */
package stat.ols.offline.core.aplication;

import java.util.List;

import org.apache.log4j.Logger;
import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.webserviceclient.SendBySOAP;
import stat.ols.offline.core.webserviceclient.SprDocItem;

public class TaskSendWebService extends SwingWorker {

    private static Logger historyLog = Logger.getLogger("history");
    private List<SprDocItem> sprawozdanieDocument;
    private int docId;
    private String wynik;
    private String errorMessage;

    public TaskSendWebService(List<SprDocItem> sprawozdanieDocument, int docId, String wynik) {
        this.sprawozdanieDocument = sprawozdanieDocument;
        this.docId = docId;
        this.wynik = wynik;
    }

    @Override
    protected Object doInBackground() throws Exception {
        // The fallback text, kept when the returned code matches none of the four checked below.
        errorMessage = "B\u0142\u0105d podczas wysy\u0142ania formularza.";
        historyLog.info("Start wysy\u0142ki sprawozda\u0144");
        firePropertyChange("message", "Wysy\u0142anie rekord\u00f3w", 1);
        // SendBySOAP is given this task and returns a result code that selects the status text.
        SendBySOAP sbs = new SendBySOAP(this);
        wynik = sbs.sendData(docId, sprawozdanieDocument);
        int good = 0;
        int fail = 0;
        // Only non-deleted items are counted, by comparing each response with the success text.
        // For example, 5 items with 1 deleted and 3 successful responses give good = 3 and fail =
        // 1.
        for (SprDocItem sprDocItem : sprawozdanieDocument) {
            if (!sprDocItem.isDeleted()) {
                if (sprDocItem.getResponse().equals("wys\u0142any poprawnie")) {
                    good++;
                } else {
                    fail++;
                }
            }
        }
        // The four codes are distinct, so at most one of these branches replaces the fallback
        // text.
        if (wynik.equals("haslo")) {
            errorMessage = "Nie podano has\u0142a";
        }
        if (wynik.equals("logi")) {
            errorMessage = "B\u0142\u0119dny login lub has\u0142o, popraw i spr\u00f3buj ponownie";
            historyLog.info("B\u0142\u0105d podczas wysy\u0142ki");
        }
        if (wynik.equals("okale")) {
            errorMessage = String.format("Wysy\u0142ka zako\u0144czona, ale wyst\u0105pi\u0142y b\u0142\u0119dy. Wys\u0142ano poprawnych: %d. Nie wys\u0142ano b\u0142\u0119dnych: %d. Szczeg\u00f3\u0142y w raporcie wysy\u0142ki.", good, fail);
            historyLog.info("Wysy\u0142ka zako\u0144czona, ale wyst\u0105pi\u0142y b\u0142\u0119dy");
        }
        if (wynik.equals("ok")) {
            errorMessage = String.format("Wysy\u0142ka zako\u0144czona. Wys\u0142ano rekord\u00f3w: %d", good);
            // On full success the status text itself, including the record count, goes to the
            // history log.
            historyLog.info(errorMessage);
        }
        return null;
    }

    @Override
    protected void done() {
        firePropertyChange("done", errorMessage, null);
    }
}
