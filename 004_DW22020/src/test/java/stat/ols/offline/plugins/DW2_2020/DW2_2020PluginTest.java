/*
 * Exercises the D-W2 plugin and its TaskImport and TaskExport workers on the test thread, without
 * showing a table. Each test loads the plugin for a teryt, drops the rows held in memory and adds
 * rows the way the edit dialog's Add does. It then checks one job: storing rows with the PESEL
 * encrypted and reading them back, the saved flag, TYPG derived from STERST, the validation
 * symbols of each row, XML export, or import from XML, fixed-width text or DBF. Task results are
 * taken from the message each task sends with its done event.
 */
package stat.ols.offline.plugins.DW2_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;

import org.jdesktop.swingworker.SwingWorker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import stat.ols.offline.core.aplication.Directories;
import stat.ols.offline.core.crypt.Crypt;
import stat.ols.offline.core.plugin.dwPlugin.DWPluginPanel;
import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.simplePersistence.SimplePersistence;
import stat.ols.offline.core.validate.ErrorItem;
import stat.ols.offline.plugins.DW2_2020.xml.Dw2;

/**
 * The D-W2 jobs through DW2_2020Plugin and its import/export tasks (the plugin's own import and
 * export open modal progress dialogs, so the tasks are run directly). Each test uses its own gmina.
 */
public class DW2_2020PluginTest {

    private static final String PESEL = "90031501238"; // born 15.03.1990, male

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The plugin loaded for a gmina, with rows left by earlier runs cleared. */
    private static DW2_2020Plugin open(String teryt) {
        DW2_2020Plugin plugin = new DW2_2020Plugin();
        plugin.load(teryt);
        // Only the in-memory rows and removed numbers are cleared and nothing is saved, so stored
        // rows stay on disk until a test saves.
        plugin.getMultiRowData().getInternalCollection().removeAllElements();
        plugin.getMultiRowData().getRemovedLPUEs().clear();
        return plugin;
    }

    /**
     * A new row, added and bound as the edit dialog's Add does, with correct data: a Polish
     * citizen with permanent stay in Warszawa.
     */
    private static Dane addRow(DW2_2020Plugin plugin) {
        // bindNew with a panel that is not on screen appends one new row, and getLast returns it.
        // Its fields are then set so that the row passes validation, as row 1 of
        // validationListsTheErrorsOfEachRule shows.
        plugin.bindNew(new DWPluginPanel());
        Dane d = (Dane) plugin.getMultiRowData().getInternalCollection().getLast();
        d.setDATAUR("15031990");
        d.setOD("012020");
        d.setDO("122020");
        d.setSTERST("1465011");
        d.setPESEL(PESEL);
        return d;
    }

    /** Runs a task in this thread and returns the message of its "done" event. */
    private static String run(SwingWorker task) throws Exception {
        // A one-element array lets the listener hand the message back. The latch's countDown
        // happens-before await returns, so the value written there is visible to this thread.
        final String[] message = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        task.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The tasks report their end through a property named done, whose old value
                // carries the result message.
                if ("done".equals(evt.getPropertyName())) {
                    message[0] = (String) evt.getOldValue();
                    done.countDown();
                }
            }
        });
        // run executes the task in this thread, but SwingWorker may deliver property changes on
        // the event thread later, hence the latch and the bounded wait.
        task.run();
        // Fails if no done event came within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return message[0];
    }

    private static List<String> rows(DW2_2020Plugin plugin) {
        List<String> rows = new ArrayList<String>();
        for (IDWPluginData r : plugin.getMultiRowData().getInternalCollection()) {
            Dane d = (Dane) r;
            // Fields are joined in the table's column order. A null field prints as null, and an
            // empty PESEL leaves a trailing space.
            rows.add(d.getLPUE() + " " + d.getPLEC() + " " + d.getDATAUR() + " " + d.getSTANC() + " " + d.getOBYW() + " "
                    + d.getOD() + " " + d.getDO() + " " + d.getTYPG() + " " + d.getSTERST() + " " + d.getPESEL());
        }
        return rows;
    }

    @Test
    public void saveKeepsRowsWithPeselEncryptedOnDisk() throws Exception {
        DW2_2020Plugin plugin = open("0201011");
        addRow(plugin);
        // The second row has an empty PESEL.
        addRow(plugin).setPESEL("");
        plugin.save();
        assertTrue(plugin.isSaved());

        // The table name comes from SimplePersistence for the Dane class, and the directory is the
        // plugin's data folder under the startup directory.
        String dir = String.format("%s/Dane/DW2_2020/", Directories.getStartupDir());
        String table = SimplePersistence.getTableName(new Dane("", null));
        String stored = null;
        // Reads the stored rows directly, without the plugin, and keeps the PESEL of LPUE 1 for
        // this teryt.
        for (HashMap<String, Object> row : SimplePersistence.selectAll(dir, "OfflineUser", "", "select TERYT, LPUE, PESEL from " + table)) {
            if ("0201011".equals(row.get("TERYT")) && Integer.valueOf(1).equals(row.get("LPUE"))) {
                stored = (String) row.get("PESEL");
            }
        }
        // The stored text differs from the plain number and decrypts back to it with a Crypt keyed
        // by the plugin's package name.
        assertFalse(PESEL.equals(stored));
        assertEquals(PESEL, new Crypt("stat.ols.offline.plugins.DW2_2020").decrypt(stored));

        // A fresh plugin loading the same teryt reads the same rows in the same order. getLpue(1)
        // finds the row by its number, with the PESEL given back in plain form.
        DW2_2020Plugin reloaded = new DW2_2020Plugin();
        reloaded.load("0201011");
        assertEquals(rows(plugin), rows(reloaded));
        assertEquals(PESEL, ((Dane) reloaded.getMultiRowData().getInternalCollection().getLpue(1)).getPESEL());
    }

    @Test
    public void unchangedDataKeepsTheFormSaved() {
        DW2_2020Plugin plugin = open("0201011");
        Dane d = addRow(plugin);
        plugin.save();
        // what the binder does when the PESEL field loses focus
        d.setPESEL(d.getPESEL());
        // Setting a field to the value it already holds does not mark the form unsaved, and
        // neither does validation.
        assertTrue(plugin.isSaved());
        plugin.validate();
        assertTrue(plugin.isSaved());
    }

    @Test
    public void typgFollowsSterst() {
        DW2_2020Plugin plugin = open("0201022");
        Dane d = addRow(plugin);
        // Each setSTERST recomputes TYPG, here 0201022 giving 2 and 0000276 giving 0.
        d.setSTERST("0201022");
        assertEquals(Integer.valueOf(2), d.getTYPG());
        d.setSTERST("0000276");
        assertEquals(Integer.valueOf(0), d.getTYPG());
    }

    @Test
    public void validationListsTheErrorsOfEachRule() {
        DW2_2020Plugin plugin = open("0201032");
        addRow(plugin);                                   // 1: correct
        addRow(plugin).setOD("");                         // 2: empty required field
        addRow(plugin).setPESEL("90031501239");           // 3: bad check digit
        Dane d = addRow(plugin);                          // 4: born after OD
        // Rows 4 and 8 change DATAUR and PESEL together, and each expects only the one symbol of
        // the rule named in its comment.
        d.setDATAUR("15032020");
        d.setPESEL("20231501231");
        addRow(plugin).setSTERST("9999999");              // 5: no such gmina
        // The TYPG of row 6 is set on the next line, after STERST, because setSTERST recomputes
        // TYPG and would overwrite an earlier value.
        addRow(plugin).setSTERST("0201022");              // 6: TYPG 1 for a rural gmina
        ((Dane) plugin.getMultiRowData().getInternalCollection().getLast()).setTYPG(1);
        addRow(plugin).setOBYW(1);                        // 7: no such country
        d = addRow(plugin);                               // 8: married at 10
        d.setDATAUR("15032010");
        d.setPESEL("10231501232");
        d.setSTANC(2);
        addRow(plugin).setDO("062020");                   // 9: stay ends before 12.2020
        addRow(plugin).setSTERST("0000ab1");              // 10: no such country

        // One validation covers all ten rows, and getErrors(lpue) then gives each row's own
        // errors.
        plugin.validate();

        // A symbol is the five-digit LPUE, the field key and a rule suffix. The empty required OD
        // of row 2 yields both 00002OD and 00002ODdl, and the correct row 1 yields none.
        String[][] expected = {
            {},
            {"00002OD", "00002ODdl"},
            {"00003PESELpes_c"},
            {"00004ODum"},
            {"00005STERSTteryt"},
            {"00006TYPGtypg"},
            {"00007OBYWobyw"},
            {"00008STANCstan"},
            {"00009DOrr"},
            {"00010STERSTteryt"},
        };
        for (int lpue = 1; lpue <= expected.length; lpue++) {
            Set<String> symbols = new HashSet<String>();
            for (ErrorItem e : plugin.getErrors(lpue)) {
                symbols.add(e.getSymbol());
            }
            // Compared as sets, so the order and repeats of a row's errors do not matter.
            assertEquals("row " + lpue, new HashSet<String>(Arrays.asList(expected[lpue - 1])), symbols);
        }
        // Any error leaves the form not validated.
        assertFalse(plugin.isValidated());
    }

    @Test
    public void exportWritesOneRowPerPerson() throws Exception {
        DW2_2020Plugin plugin = open("0201052");
        addRow(plugin);
        addRow(plugin).setPESEL("");
        File file = tmp.newFile("dw2.xml");

        // The message names the file only, not its folder.
        assertEquals("Wyeksportowano plik: dw2.xml", run(new TaskExport(file, plugin.getMultiRowData(), "0201052")));

        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("<dw2>"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of row tags, one per row.
        assertEquals(2, xml.split("<row>", -1).length - 1);
        // The teryt 0201052 is written split as 02, 01, 05 and 2 in woj, powiat, gmi and rodz.
        assertTrue(xml.contains("<woj>02</woj><powiat>01</powiat><gmi>05</gmi><rodz>2</rodz>"));
        assertTrue(xml.contains("<pesel>" + PESEL + "</pesel>"));
        // The row with an empty PESEL is written with eleven N characters in its place.
        assertTrue(xml.contains("<pesel>NNNNNNNNNNN</pesel>"));
    }

    @Test
    public void importXmlReplacesTheRows() throws Exception {
        DW2_2020Plugin plugin = open("0201062");
        addRow(plugin);
        addRow(plugin).setSTANC(0);
        List<String> exported = rows(plugin);
        File file = tmp.newFile("dw2.xml");
        run(new TaskExport(file, plugin.getMultiRowData(), "0201062"));
        // This extra row is added after the export and must be gone once the file is imported.
        addRow(plugin);

        TaskImport task = new TaskImport(file, plugin.getMultiRowData(), "0201062");
        // Import replaces the whole collection with the file's rows, so the rows equal those taken
        // before the extra row was added.
        assertEquals("Zaimportowano plik: dw2.xml", run(task));
        assertTrue(task.getResult());
        assertEquals(exported, rows(plugin));
    }

    @Test
    public void importTxtReadsEachLineLength() throws Exception {
        DW2_2020Plugin plugin = open("3002022");
        // This row is not among the result, because the file's four lines replace it.
        addRow(plugin);
        File file = tmp.newFile("dw2.txt");
        PrintWriter out = new PrintWriter(file, "UTF-8");
        // Lines differ only in length: 57 and 56 characters carry the eleven PESEL digits, while
        // 46 (57 minus 11) and 45 (56 minus 11) are the same layouts without them.
        out.println("000013002022115031990196160120201220201146501190031501238"); // 57: with PESEL
        out.println("00002300202221503199016160120201220201146501190031501238");  // 56: no wyksz
        out.println("0000330020222150319901961601202012202011465011");            // 46: no PESEL
        out.println("000043002022115031990161601202012202011465011");             // 45: neither
        out.close();

        TaskImport task = new TaskImport(file, plugin.getMultiRowData(), "3002022");
        assertEquals("Zaimportowano plik: dw2.txt", run(task));
        // Each row keeps the LPUE of its line, and a line without PESEL gives an empty PESEL.
        assertEquals(Arrays.asList(
                "1 1 15031990 1 616 012020 122020 1 1465011 " + PESEL,
                "2 2 15031990 1 616 012020 122020 1 1465011 " + PESEL,
                "3 2 15031990 1 616 012020 122020 1 1465011 ",
                "4 1 15031990 1 616 012020 122020 1 1465011 "), rows(plugin));
    }

    @Test
    public void importDbfReadsTheTemplateStructure() throws Exception {
        DW2_2020Plugin plugin = open("3002032");
        File file = tmp.newFile("dw2.dbf");
        // Field names, types and sizes of the written file are copied from the template resource.
        DBFReader template = new DBFReader(getClass().getResourceAsStream("resources/DW2_STR_pesel.DBF"));
        DBFField[] fields = new DBFField[template.getFieldCount()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = template.getField(i);
        }
        DBFWriter writer = new DBFWriter();
        writer.setFields(fields);
        // Values follow the template's field order, and numeric fields take Double. After LPUE 7,
        // the four strings are 3002032 split as 30, 02, 03 and 2.
        writer.addRecord(new Object[]{7d, "30", "02", "03", "2", 1d, "15031990", 1d, 616d, "012020", "122020", 1d, "1465011", "", "", PESEL});
        FileOutputStream out = new FileOutputStream(file);
        writer.write(out);
        out.close();

        TaskImport task = new TaskImport(file, plugin.getMultiRowData(), "3002032");
        assertEquals("Zaimportowano plik: dw2.dbf", run(task));
        // The Double values come back as whole numbers, and LPUE 7 is kept from the file.
        assertEquals(Arrays.asList("7 1 15031990 1 616 012020 122020 1 1465011 " + PESEL), rows(plugin));
    }

    @Test
    public void importRefusesAnotherGminasFile() throws Exception {
        DW2_2020Plugin other = open("3002042");
        addRow(other);
        File file = tmp.newFile("dw2.xml");
        // The file is exported for teryt 3002042.
        run(new TaskExport(file, other.getMultiRowData(), "3002042"));

        DW2_2020Plugin plugin = open("3002052");
        addRow(plugin).setSTANC(0);
        List<String> before = rows(plugin);
        TaskImport task = new TaskImport(file, plugin.getMultiRowData(), "3002052");
        // Importing it under another teryt fails with the other-gmina message and a false result,
        // and the rows stay as they were.
        assertEquals("Błąd: Plik pochodzi z innej gminy!", run(task));
        assertFalse(task.getResult());
        assertEquals(before, rows(plugin));
    }

    @Test
    public void importXmlWithoutSterstIsReportedAsFailed() throws Exception {
        DW2_2020Plugin plugin = open("3002062");
        File file = tmp.newFile("dw2.xml");
        // A row with only LPUE and the teryt parts, with no STERST or other fields.
        Files.write(file.toPath(), "<dw2><row><lpue>1</lpue><woj>30</woj><powiat>02</powiat><gmi>06</gmi><rodz>2</rodz></row></dw2>".getBytes(StandardCharsets.UTF_8));

        TaskImport task = new TaskImport(file, plugin.getMultiRowData(), "3002062");
        // The failure gives a general import message and a false result.
        assertEquals("Bład importu pliku", run(task));
        assertFalse(task.getResult());
    }

    @Test
    public void xmlPackageContextReadsAFile() throws Exception {
        // A JAXB context built from the package name needs the package's ObjectFactory.
        Object dw2 = JAXBContext.newInstance("stat.ols.offline.plugins.DW2_2020.xml")
                .createUnmarshaller().unmarshal(new StringReader("<dw2><row><lpue>1</lpue></row></dw2>"));
        // The document unmarshals to a Dw2 root holding one row.
        assertEquals(1, ((Dw2) dw2).getRow().size());
    }
}
