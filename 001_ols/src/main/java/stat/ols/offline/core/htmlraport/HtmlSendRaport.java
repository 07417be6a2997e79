package stat.ols.offline.core.htmlraport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import stat.ols.offline.core.webserviceclient.SprDocItem;

/**
 * Raport HTML z wysyłki: data, formularz, liczba dokumentów wysłanych poprawnie i błędnych oraz
 * odpowiedź usługi dla każdego dokumentu. Samych dokumentów XML nie zapisuje, bo zawierają numery PESEL.
 */
public class HtmlSendRaport {

    /**
     * Zapisuje raport w UTF-8<br/>
     * @param file plik raportu
     * @param sprawozdanie wysłane dokumenty z odpowiedziami
     * @param date data wysyłki
     * @param docID numer formularza
     */
    public void creatHtmlRaport(File file, List<SprDocItem> sprawozdanie, String date, int docID) throws IOException {
        int good = 0;
        int fail = 0;
        StringBuilder rows = new StringBuilder();
        for (SprDocItem item : sprawozdanie) {
            //usunięte nie są liczone, tak jak w komunikacie po wysyłce
            if (!item.isDeleted()) {
                // Only this exact response text counts as sent. Any other text, even one differing
                // only in case or spacing, counts as a failure.
                if (item.getResponse().equals("wys\u0142any poprawnie")) {
                    good++;
                } else {
                    fail++;
                }
            }
            // Deleted documents still get a row, marked in the last column, although they are not
            // counted above.
            rows.append(String.format("<tr><td>%d</td><td>%s</td><td>%s</td><td>%s</td></tr>\n",
                    item.getLpue(), escape(item.getTeryt()), escape(item.getResponse()), item.isDeleted() ? "usuni\u0119ty" : ""));
        }
        // An existing file is overwritten. try-with-resources closes the writer even when a write
        // fails.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>Raport z wysy\u0142ki</title></head><body>\n");
            out.write(String.format("<h1>Raport z wysy\u0142ki</h1>\n<p>Data wysy\u0142ki: %s<br>Formularz (identyfikator zbioru): %d<br>"
                    + "Wys\u0142ano poprawnie: %d<br>Nie wys\u0142ano: %d</p>\n", escape(date), docID, good, fail));
            out.write("<table border=\"1\">\n<tr><th>LPUE</th><th>Teryt</th><th>Odpowied\u017a</th><th>Usuni\u0119ty</th></tr>\n");
            out.write(rows.toString());
            out.write("</table>\n</body></html>\n");
        }
    }

    /**
     * & is replaced first, so the entities added by the later replacements are not escaped again;
     * for example "a<b" becomes "a&lt;b".
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
