/*
 * Drives the D-W1 plugin through its panel and its tasks. Each test opens a fresh plugin for TERYT
 * 0201032 and closes it afterwards. Values are typed into named fields, and results are read back
 * both from the panel and from the plugin's Dane object, which the import and export tasks are
 * given directly. Tasks run as SwingWorkers, and run waits for their "done" event, whose old value
 * holds the report text. The covered paths are save and reload, automatic sums, undo and redo,
 * validation, XML export, import of XML, fixed-width text and DBF in two layouts each, and refusal
 * of a file from another gmina.
 */
package stat.ols.offline.plugins.DW1_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingworker.SwingWorker;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.validate.ErrorItem;

public class DW1_2020PluginTest {

    // Gromadka, gmina wiejska (rodz 2, so TYPG 2)
    private static final String TERYT = "0201032";

    /** Gives the tests the plugin's data object, which the plugin hands to its tasks. */
    static class Plugin extends DW1_2020Plugin {
        /**
         * Casts the inherited dane field to Dane. The subclass exists only to let tests reach it.
         */
        Dane dane() {
            return (Dane) dane;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Plugin plugin;

    @Before
    public void open() {
        plugin = new Plugin();
        // Each test starts from a plugin loaded for the same TERYT.
        plugin.load(TERYT);
    }

    @After
    public void close() {
        // Runs after every test. Since savedValuesComeBackAfterReopen replaces plugin, the
        // reopened instance is the one closed here.
        plugin.close();
    }

    /**
     * Looks only at direct children and returns the first one with the name, or null. This
     * suffices because DW1_2020Panel adds all its components directly to itself.
     */
    private static JComponent find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName())) {
                return (JComponent) child;
            }
        }
        return null;
    }

    private String text(String name) {
        JComponent c = find((Container) plugin.getPanel(), name);
        // teryt and TYPG are labels while D1W fields are text components, so both kinds are read.
        return c instanceof JTextComponent ? ((JTextComponent) c).getText() : ((javax.swing.JLabel) c).getText();
    }

    /** Types the text into the field as a user would: the binder reads it on key release. */
    private void type(String name, String value) {
        JTextField f = (JTextField) find((Container) plugin.getPanel(), name);
        f.setText(value);
        // Each key listener is called directly with a synthetic KEY_RELEASED event, not through
        // the event queue. The value is therefore stored before type returns.
        KeyEvent e = new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        for (KeyListener l : f.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    /**
     * Reads Dane rather than the panel, so the list shows what binding and the automatons stored,
     * in order D1W1 to D1W11.
     */
    private String values() {
        List<Object> v = new ArrayList<Object>();
        for (int i = 1; i <= 11; i++) {
            v.add(plugin.dane().getValue("D1W" + i));
        }
        return v.toString();
    }

    /** Runs the task as the program does and returns the text it reports when done. */
    private static String run(SwingWorker task) throws Exception {
        // The arrays carry the report text and the wait out of the listener, which runs on another
        // thread.
        final String[] message = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        task.addPropertyChangeListener(e -> {
            if ("done".equals(e.getPropertyName())) {
                // The report text travels in the old value of "done".
                message[0] = (String) e.getOldValue();
                done.countDown();
            }
        });
        task.execute();
        // Waits at most 30 seconds; the test fails if done never fires.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return message[0];
    }

    private String importFile(File file) throws Exception {
        // The task is handed the plugin's Dane, so values() sees imported numbers without reading
        // the panel.
        return run(new TaskImport(file, plugin.dane(), TERYT));
    }

    private File write(String name, String content) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void savedValuesComeBackAfterReopen() {
        // D1W2, D1W5 and D1W9 are read-only sums and are skipped. With 10 + i, D1W2 = 13 + 14 =
        // 27, D1W5 = 16 + 17 = 33 and D1W9 = 20 + 21 = 41.
        for (int i = 1; i <= 11; i++) {
            if (i != 2 && i != 5 && i != 9) {
                type("D1W" + i, Integer.toString(10 + i));
            }
        }
        // Saving, closing and loading a new plugin makes the values below come from storage, not
        // from the old instance.
        plugin.save();
        plugin.close();
        plugin = new Plugin();
        plugin.load(TERYT);

        assertEquals("[11, 27, 13, 14, 33, 16, 17, 18, 41, 20, 21]", values());
        assertEquals("27", text("D1W2"));
        assertEquals("21", text("D1W11"));
        // The TERYT label shows the code the plugin was loaded with.
        assertEquals(TERYT, text("teryt"));
        assertEquals("2", text("TYPG"));
    }

    @Test
    public void typingUpdatesSumsAndUndoRedoStepThroughEdits() {
        // Expected sums: D1W2 = 4 + 5 = 9, D1W5 = 1 + 2 = 3 and D1W9 = 7 + 8 = 15.
        type("D1W3", "4");
        type("D1W4", "5");
        type("D1W6", "1");
        type("D1W7", "2");
        type("D1W10", "7");
        // D1W11 is typed twice, first 0 and then 8, so undo has an earlier value to step back to.
        type("D1W11", "0");
        type("D1W11", "8");
        assertEquals("9", text("D1W2"));
        assertEquals("3", text("D1W5"));
        assertEquals("15", text("D1W9"));
        assertFalse(((JTextField) find((Container) plugin.getPanel(), "D1W2")).isEditable());

        // Undo restores D1W11 to 0 and the sum with it, 7 + 0 = 7. Redo brings back 8 and 15.
        plugin.undo();
        assertEquals("0", text("D1W11"));
        assertEquals("7", text("D1W9"));
        plugin.redo();
        assertEquals("8", text("D1W11"));
        assertEquals("15", text("D1W9"));
    }

    @Test
    public void validationListsBothForeignerErrors() {
        // With 2 foreign men against 1 man in total, and 3 foreign women against 1 woman in total,
        // errors are expected on D1W6 and D1W7 in that order. At 1 and 1 the form passes.
        type("D1W3", "1");
        type("D1W4", "1");
        type("D1W6", "2");
        type("D1W7", "3");
        assertFalse(plugin.validate());
        List<String> fields = new ArrayList<String>();
        for (ErrorItem e : plugin.getErrors()) {
            fields.add(e.getFieldName());
        }
        assertEquals("[D1W6, D1W7]", fields.toString());

        type("D1W6", "1");
        type("D1W7", "1");
        assertTrue(plugin.validate());
        assertTrue(plugin.getErrors().isEmpty());
    }

    @Test
    public void exportWritesDw1Row() throws Exception {
        // These settings go into the singleton ConfigurationManager. The export appends them to
        // the gmina name in nazwa, joined by semicolons.
        ConfigurationManager.getInstance().setName("Jan");
        ConfigurationManager.getInstance().setSurname("Kowalski");
        ConfigurationManager.getInstance().setTelefon("123");
        ConfigurationManager.getInstance().setEmail("a@b.pl");
        // With value i, D1W2 = 3 + 4 = 7, D1W5 = 6 + 7 = 13 and D1W9 = 10 + 11 = 21.
        for (int i = 1; i <= 11; i++) {
            if (i != 2 && i != 5 && i != 9) {
                type("D1W" + i, Integer.toString(i));
            }
        }
        File file = new File(tmp.getRoot(), "dw1.xml");

        assertEquals("Wyeksportowano plik: dw1.xml", run(new TaskExport(file, plugin.dane(), TERYT)));
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // woj 02, powiat 01, gmi 03 and rodz 2 are the pieces of TERYT 0201032. contains is used
        // because the file holds more than this row.
        assertTrue(xml, xml.contains("<dw1><row><woj>02</woj><powiat>01</powiat><gmi>03</gmi><rodz>2</rodz><typg>2</typg>"
                + "<d1w1>1</d1w1><d1w2>7</d1w2><d1w3>3</d1w3><d1w4>4</d1w4><d1w5>13</d1w5><d1w6>6</d1w6><d1w7>7</d1w7>"
                + "<d1w8>8</d1w8><d1w9>21</d1w9><d1w10>10</d1w10><d1w11>11</d1w11>"
                + "<nazwa>Gromadka (gmina wiejska);Jan Kowalski;123;a@b.pl</nazwa></row></dw1>"));
    }

    @Test
    public void importsBothXmlLayouts() throws Exception {
        // The header shared by both layouts carries the same gmina as the loaded TERYT.
        String row = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dw1><row><woj>02</woj><powiat>01</powiat><gmi>03</gmi>"
                + "<rodz>2</rodz><typg>2</typg>";
        // The sum tags hold 99. The expected values show that they are recomputed from their
        // parts: D1W2 = 3 + 4 = 7, D1W5 = 1 + 2 = 3 and D1W9 = 9 + 10 = 19.
        File full = write("full.xml", row + "<d1w1>1</d1w1><d1w2>99</d1w2><d1w3>3</d1w3><d1w4>4</d1w4><d1w5>99</d1w5>"
                + "<d1w6>1</d1w6><d1w7>2</d1w7><d1w8>8</d1w8><d1w9>99</d1w9><d1w10>9</d1w10><d1w11>10</d1w11>"
                + "<nazwa>x</nazwa></row></dw1>");
        assertEquals("Zaimportowano plik: full.xml", importFile(full));
        assertEquals("[1, 7, 3, 4, 3, 1, 2, 8, 19, 9, 10]", values());

        // without d1w10/d1w11: d1w1..d1w9 hold D1W2..D1W7 and D1W9..D1W11
        File shortXml = write("short.xml", row + "<d1w1>99</d1w1><d1w2>5</d1w2><d1w3>6</d1w3><d1w4>99</d1w4>"
                + "<d1w5>2</d1w5><d1w6>3</d1w6><d1w7>99</d1w7><d1w8>4</d1w8><d1w9>5</d1w9><nazwa>x</nazwa></row></dw1>");
        // Here d1w1, d1w4 and d1w7 sit where the sums go and hold 99, which is ignored. D1W1 and
        // D1W8 come out as 0, and the sums are 5 + 6 = 11, 2 + 3 = 5 and 4 + 5 = 9.
        assertEquals("Zaimportowano plik: short.xml", importFile(shortXml));
        assertEquals("[0, 11, 5, 6, 5, 2, 3, 0, 9, 4, 5]", values());
    }

    @Test
    public void xmlWithoutRowIsReportedAsFailed() throws Exception {
        // A file with the dw1 root but no row produces the failure report.
        assertEquals("Bład importu pliku", importFile(write("empty.xml", "<dw1></dw1>")));
    }

    @Test
    public void importsBothTxtLines() throws Exception {
        // The long line is the 7-digit TERYT, the type digit 2, two 4-digit fields (D1W1 and D1W8)
        // and nine 6-digit fields: 8 + 8 + 54 = 70 characters. The 99 values stand in the sum
        // positions.
        String line = String.format("%s2%04d%06d%06d%06d%06d%06d%06d%04d%06d%06d%06d", TERYT, 1, 99, 3, 4, 99, 1, 2, 8, 99, 9, 10);
        assertEquals(70, line.length());
        // The line ends in CRLF. The values expected are those of the full XML, since the 99 sums
        // are recomputed.
        assertEquals("Zaimportowano plik: long.txt", importFile(write("long.txt", line + "\r\n")));
        assertEquals("[1, 7, 3, 4, 3, 1, 2, 8, 19, 9, 10]", values());

        // The short line is TERYT, the type digit and nine 6-digit fields: 8 + 54 = 62 characters,
        // mapped as in the short XML.
        line = String.format("%s2%06d%06d%06d%06d%06d%06d%06d%06d%06d", TERYT, 99, 5, 6, 99, 2, 3, 99, 4, 5);
        assertEquals(62, line.length());
        assertEquals("Zaimportowano plik: short.txt", importFile(write("short.txt", line + "\r\n")));
        assertEquals("[0, 11, 5, 6, 5, 2, 3, 0, 9, 4, 5]", values());
    }

    /** Writes one record in the structure of the given template shipped with the plugin. */
    private File dbf(String template, Object[] record) throws Exception {
        // Template files are read as resources next to TaskImport, so the written file has exactly
        // that template's field structure.
        DBFReader reader = new DBFReader(TaskImport.class.getResourceAsStream("resources/" + template));
        DBFField[] fields = new DBFField[reader.getFieldCount()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = reader.getField(i);
        }
        DBFWriter writer = new DBFWriter();
        writer.setFields(fields);
        writer.addRecord(record);
        // The file is named after the template in lower case, which is the name the report shows.
        File file = tmp.newFile(template.toLowerCase());
        OutputStream out = new FileOutputStream(file);
        writer.write(out);
        out.close();
        return file;
    }

    @Test
    public void importsDbfOfEitherTemplate() throws Exception {
        // The record holds four character fields (woj, powiat, gmi, rodz), the type 2.0, then
        // eleven numbers with 99 in the sum positions.
        assertEquals("Zaimportowano plik: dw1_str.dbf", importFile(dbf("DW1_STR.DBF", new Object[]{"02", "01", "03", "2",
            2.0, 1.0, 99.0, 3.0, 4.0, 99.0, 1.0, 2.0, 8.0, 99.0, 9.0, 10.0})));
        assertEquals("[1, 7, 3, 4, 3, 1, 2, 8, 19, 9, 10]", values());

        // This template has nine numbers after the type, mapped as in the short text and XML
        // layouts.
        assertEquals("Zaimportowano plik: dw1_str2.dbf", importFile(dbf("DW1_STR2.DBF", new Object[]{"02", "01", "03", "2",
            2.0, 99.0, 5.0, 6.0, 99.0, 2.0, 3.0, 99.0, 4.0, 5.0})));
        assertEquals("[0, 11, 5, 6, 5, 2, 3, 0, 9, 4, 5]", values());

        // a structure of neither template is refused
        DBFField field = new DBFField();
        // The file carries one character field, WOJ, of length 2, and no record.
        field.setName("WOJ");
        field.setDataType(DBFField.FIELD_TYPE_C);
        field.setFieldLength(2);
        DBFWriter writer = new DBFWriter();
        writer.setFields(new DBFField[]{field});
        File other = tmp.newFile("other.dbf");
        OutputStream out = new FileOutputStream(other);
        writer.write(out);
        out.close();
        assertEquals("Błąd: Zła struktura pliku DBF", importFile(other));
    }

    @Test
    public void fileOfAnotherGminaIsRefused() throws Exception {
        type("D1W3", "3");
        // Gmina 0201022 differs from the loaded 0201032, so the file, in the short text layout,
        // must be refused.
        String line = String.format("%s2%06d%06d%06d%06d%06d%06d%06d%06d%06d", "0201022", 0, 5, 6, 0, 2, 3, 0, 4, 5);
        assertEquals("Błąd: Plik pochodzi z innej gminy!", importFile(write("other.txt", line)));
        // The value typed before the refused import is untouched, so a refusal leaves Dane as it
        // was.
        assertEquals(Integer.valueOf(3), plugin.dane().getD1W3());
    }
}
