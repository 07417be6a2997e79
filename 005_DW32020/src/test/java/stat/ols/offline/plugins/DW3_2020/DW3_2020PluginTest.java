/*
 * Tests the DW3_2020 plugin end to end: saving rows and reading them back from the database files,
 * the error symbols that validation reports, and XML, fixed-width text and DBF import through
 * TaskImport, with export through TaskExport. Each test opens a plugin for its own teryt through
 * open(), fills rows with addGoodRow, and checks them with onlyRow and assertGoodRow. Every plugin
 * made by load is recorded in opened and closed after the test, so no plugin stays open into the
 * next one.
 */
package stat.ols.offline.plugins.DW3_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stat.ols.offline.core.aplication.Directories;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginData;
import stat.ols.offline.core.simplePersistence.SimplePersistence;
import stat.ols.offline.core.validate.ErrorItem;
import stat.ols.offline.plugins.DW3_2020.xml.Dw3;

public class DW3_2020PluginTest {

    private static final String PESEL = "90031512355"; // 15.03.1990, mężczyzna

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Plugins to close in closePlugins. The save test takes its plugin out of this list before
     * closing it itself, so that plugin is not closed a second time.
     */
    private final List<DW3_2020Plugin> opened = new ArrayList<DW3_2020Plugin>();

    @After
    public void closePlugins() {
        for (DW3_2020Plugin plugin : opened) {
            plugin.close();
        }
    }

    private DW3_2020Plugin load(String teryt) {
        DW3_2020Plugin plugin = new DW3_2020Plugin();
        opened.add(plugin);
        plugin.load(teryt);
        return plugin;
    }

    /** A plugin loaded for the teryt, with no rows left from an earlier run. */
    private DW3_2020Plugin open(String teryt) {
        DW3_2020Plugin plugin = load(teryt);
        // Saved rows survive between runs: the save test reloads them. Without this clearing,
        // onlyRow's size check would also count rows saved earlier under the same teryt. The
        // removed LPUEs are cleared too, so that no removal recorded before the test carries into
        // it.
        plugin.getMultiRowData().getInternalCollection().removeAllElements();
        plugin.getMultiRowData().getRemovedLPUEs().clear();
        return plugin;
    }

    /**
     * Sets every field that assertGoodRow compares, with values that the validation test shows
     * give no errors. The row is returned so that a test can spoil single fields.
     */
    private Dane addGoodRow(DW3_2020Plugin plugin) {
        Dane d = (Dane) plugin.getMultiRowData().addNewRow();
        d.setPLEC(1);
        d.setDATAUR("15031990");
        d.setSTANC(1);
        d.setKR(276);
        d.setOBYW(616);
        d.setOD("012020");
        d.setDO("122020");
        d.setPESEL(PESEL);
        return d;
    }

    private Dane onlyRow(DWMultiRowPluginData data) {
        // Checks for exactly one row before casting the first one, so a leftover row or a row
        // added twice shows up as a size mismatch.
        assertEquals(1, data.getInternalCollection().size());
        return (Dane) data.getInternalCollection().get(0);
    }

    private void assertGoodRow(Dane d) {
        // Compares the values as two lists, so a failure message shows all eight values at once.
        assertEquals(Arrays.asList(1, "15031990", 1, 276, 616, "012020", "122020", PESEL),
                Arrays.asList(d.getPLEC(), d.getDATAUR(), d.getSTANC(), d.getKR(), d.getOBYW(), d.getOD(), d.getDO(), d.getPESEL()));
    }

    private TaskImport importInto(DW3_2020Plugin plugin, File file, String teryt) throws Exception {
        TaskImport task = new TaskImport(file, plugin.getMultiRowData(), teryt);
        // Calls doInBackground directly on the test thread, so the import has finished before the
        // caller reads getResult.
        task.doInBackground();
        return task;
    }

    @Test
    public void savedRowsLoadAgainWithPeselEncryptedOnDisk() throws Exception {
        DW3_2020Plugin plugin = open("0201011");
        addGoodRow(plugin);
        plugin.save();
        assertTrue(plugin.isSaved());
        // Closing the last plugin on the database shuts it down, so what follows reads the files.
        opened.remove(plugin);
        plugin.close();

        // Reads the table straight from the files under the startup directory. The PESEL column
        // must not contain the plain value, yet reloading the row still gives it back, so the
        // value stored on disk differs from the value the plugin returns.
        List<HashMap<String, Object>> stored = SimplePersistence.selectAll(
                String.format("%s/Dane/DW3_2020/", Directories.getStartupDir()), "OfflineUser", "",
                "select PESEL from STAT_OLS_OFFLINE_PLUGINS_DW3_2020_DANE");
        assertFalse(stored.isEmpty());
        for (HashMap<String, Object> row : stored) {
            assertFalse(row.get("PESEL").toString().contains(PESEL));
        }

        // Uses load rather than open, because open would delete the saved row that this line
        // checks.
        assertGoodRow(onlyRow(load("0201011").getMultiRowData()));
    }

    @Test
    public void validationPassesAGoodRowAndReportsBadRows() {
        DW3_2020Plugin plugin = open("0201021");
        addGoodRow(plugin);
        plugin.validate();
        assertTrue(plugin.getErrors().isEmpty());

        // Row 2: a new row's KR 0 is no country, DO before 12.2020, the birth date is missing.
        Dane bad = addGoodRow(plugin);
        bad.setKR(0);
        bad.setDO("112020");
        bad.setDATAUR("");
        // Row 3: a foreigner who came in 2019 needs no PESEL on D-W3, but a Pole does.
        Dane foreigner = addGoodRow(plugin);
        foreigner.setOBYW(804);
        foreigner.setPESEL("");
        foreigner.setOD("012019");
        Dane pole = addGoodRow(plugin);
        pole.setPESEL("");
        plugin.validate();

        // Symbols go into a set because several rows can report the same one. Only containsAll is
        // asserted, so extra symbols from row 2 or row 4 do not fail the test.
        Set<String> symbols = new HashSet<String>();
        for (ErrorItem e : plugin.getErrors()) {
            symbols.add(e.getSymbol());
        }
        assertTrue(symbols.toString(), symbols.containsAll(Arrays.asList(
                "00002KRwypad", "00002DOrr", "00002DATAUR", "00002DATAURurb", "00004PESELpes_a1")));
        // Each expected symbol starts with the row number padded to five digits. The good row 1
        // and the foreign row 3 must report nothing.
        for (String s : symbols) {
            assertFalse(s, s.startsWith("00001") || s.startsWith("00003"));
        }
    }

    @Test
    public void exportedXmlImportsBack() throws Exception {
        DW3_2020Plugin plugin = open("0201031");
        addGoodRow(plugin);
        File xml = tmp.newFile("dw3.xml");
        new TaskExport(xml, plugin.getMultiRowData(), "0201031").doInBackground();
        assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains("<dw3>"));

        // Empties the rows so that the single row checked afterwards can only come from the
        // import.
        plugin.getMultiRowData().getInternalCollection().removeAllElements();
        assertTrue(importInto(plugin, xml, "0201031").getResult());
        assertGoodRow(onlyRow(plugin.getMultiRowData()));
    }

    @Test
    public void txtImportReplacesRows() throws Exception {
        DW3_2020Plugin plugin = open("0201041");
        addGoodRow(plugin);
        addGoodRow(plugin);
        File txt = tmp.newFile("dw3.txt");
        // lpue, teryt, plec, dataur, stanc, wyksz, kr, obyw, od, do, one unread character, pesel
        String line = "00007" + "0201041" + "1" + "15031990" + "1" + "9" + "276" + "616" + "012020" + "122020" + " " + PESEL;
        // Worked count of the widths: 5+7+1+8+1+1+3+3+6+6+1+11 = 53. The 9 in the wyksz position
        // is not compared by assertGoodRow.
        assertEquals(53, line.length());
        Files.write(txt.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8));

        // Two good rows existed before the import. onlyRow then finds one row, which shows that
        // the import replaced the rows instead of adding to them.
        assertTrue(importInto(plugin, txt, "0201041").getResult());
        Dane d = onlyRow(plugin.getMultiRowData());
        // The LPUE 7 comes from the leading "00007" of the line.
        assertEquals(Integer.valueOf(7), d.getLPUE());
        assertGoodRow(d);
    }

    @Test
    public void dbfImportReadsTheTemplateLayout() throws Exception {
        DW3_2020Plugin plugin = open("0201051");
        // Copies the field layout of the DBF template that TaskImport loads as a resource, so the
        // written file has the columns the import reads. The values below follow the template's
        // field order, and numeric fields take Double values.
        DBFReader template = new DBFReader(TaskImport.class.getResourceAsStream("resources/DW3_STR_pesel.DBF"));
        DBFField[] fields = new DBFField[template.getFieldCount()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = template.getField(i);
        }
        File dbf = tmp.newFile("dw3.dbf");
        DBFWriter writer = new DBFWriter();
        writer.setFields(fields);
        writer.addRecord(new Object[]{3.0, "02", "01", "05", "1", "", "", 1.0, "15031990", 1.0, 9.0,
            276.0, 616.0, "012020", "122020", "", "", PESEL});
        OutputStream out = new FileOutputStream(dbf);
        writer.write(out);
        out.close();

        assertTrue(importInto(plugin, dbf, "0201051").getResult());
        Dane d = onlyRow(plugin.getMultiRowData());
        // The LPUE 3 comes from the first field, written as 3.0.
        assertEquals(Integer.valueOf(3), d.getLPUE());
        assertGoodRow(d);
    }

    @Test
    public void importRefusesAnotherGminasFile() throws Exception {
        DW3_2020Plugin plugin = open("0201061");
        addGoodRow(plugin);
        File xml = tmp.newFile("other.xml");
        // The file is exported under teryt 0201071 but imported under 0201061. The import must
        // return false and leave the existing row unchanged.
        new TaskExport(xml, plugin.getMultiRowData(), "0201071").doInBackground();

        assertFalse(importInto(plugin, xml, "0201061").getResult());
        assertGoodRow(onlyRow(plugin.getMultiRowData()));
    }

    @Test
    public void xmlPackageContextReadsAFile() throws Exception {
        // A JAXB context built from the package name needs the package's ObjectFactory.
        Object dw3 = JAXBContext.newInstance("stat.ols.offline.plugins.DW3_2020.xml")
                .createUnmarshaller().unmarshal(new StringReader("<dw3><row><lpue>1</lpue></row></dw3>"));
        // The cast only succeeds if unmarshalling the dw3 root gives a Dw3 object. The size of 1
        // shows the single row element was read.
        assertEquals(1, ((Dw3) dw3).getRow().size());
    }
}
