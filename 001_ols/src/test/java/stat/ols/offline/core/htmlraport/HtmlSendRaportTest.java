/*
 * Builds an HTML send report for three documents, one sent, one refused and one marked removed. It
 * then checks the totals, the HTML escaping of the server's response and that document contents
 * never reach the file.
 */
package stat.ols.offline.core.htmlraport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import stat.ols.offline.core.webserviceclient.SprDocItem;

public class HtmlSendRaportTest {

    @Test
    public void countsSentRowsEscapesResponsesAndLeavesOutTheDocuments() throws Exception {
        String doc = "<dw2><row><pesel>44051401458</pesel></row></dw2>";
        SprDocItem good = new SprDocItem(doc, 1, "0201043", false);
        // A response of 1 counts as sent, and the removed row shows it as the sent-correctly text.
        good.setResponse("1");
        SprDocItem bad = new SprDocItem(doc, 2, "0201043", false);
        bad.setResponse("Element <dw1> & \"x\"");
        // The last constructor flag marks the document as removed; it is left out of both totals,
        // since they come to 1 and 1 although its response is also 1.
        SprDocItem removed = new SprDocItem(doc, 3, "0201043", true);
        removed.setResponse("1");
        File file = File.createTempFile("wysylka", ".html");
        file.deleteOnExit();

        new HtmlSendRaport().creatHtmlRaport(file, Arrays.asList(good, bad, removed), "Tue Mar 05 14:15:00 CET 2024", 14);

        String html = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(html.contains("Wys\u0142ano poprawnie: 1<br>Nie wys\u0142ano: 1"));
        // The markup characters in the response are written as HTML entities.
        assertTrue(html.contains("<td>2</td><td>0201043</td><td>Element &lt;dw1&gt; &amp; &quot;x&quot;</td>"));
        assertTrue(html.contains("<td>3</td><td>0201043</td><td>wys\u0142any poprawnie</td><td>usuni\u0119ty</td>"));
        // Neither the raw tag from the response nor the value from the document's pesel element
        // may appear in the report.
        assertFalse(html.contains("<dw1>"));
        assertFalse(html.contains("44051401458"));
    }
}
