/*
 * Imports one DW1 report row from an XML, DBF or fixed-width TXT file into the shared Dane object,
 * running in the background as a SwingWorker. doInBackground picks a reader by file extension.
 * Each reader detects whether the file uses the older layout (with D1W1 and D1W8) or the newer one
 * without them, and builds a Dw1.Row in the older layout. It then hands that row to Xml2Dane,
 * which checks the row's area code against teryt before writing anything into dane. The outcome is
 * kept in result and error, and done() sends error to listeners as a "done" property change.
 */
package stat.ols.offline.plugins.DW1_2020;

import com.linuxense.javadbf.DBFReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.plugin.dwPlugin.DWDBFOperations;
import stat.ols.offline.plugins.DW1_2020.xml.Dw1;
import stat.ols.offline.plugins.DW1_2020.xml.Dw1_bez_1i8;

public class TaskImport extends SwingWorker {

    private File file;
    private Dane dane;
    private String teryt;
    /**
     * Stays false unless the chosen import method returns true; callers read it through getResult
     * once the worker has finished.
     */
    private Boolean result;
    /**
     * Status text sent with the done event. It starts as the success message and is replaced by an
     * error message whenever a step fails.
     */
    private String error;

    public TaskImport(File file, Dane dane, String teryt) {
        this.file = file;
        this.dane = dane;
        this.teryt = teryt;
        this.result = false;
        this.error = String.format("Zaimportowano plik: %s", file.getName());
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Tells listeners which file is being imported before any parsing starts.
        firePropertyChange("message", String.format("Import pliku %s", file.getName()), 1);
        // Extension matching ignores case, so "DATA.XML" takes the XML path; an unknown extension
        // leaves result false.
        if (file.getName().toLowerCase().endsWith(".xml")) {
            result = importXML();
        } else if (file.getName().toLowerCase().endsWith(".dbf")) {
            result = importDBF();
        } else if (file.getName().toLowerCase().endsWith(".txt")) {
            result = importTXT();
        } else {
            error = String.format("Błąd: Nieprawidłowe rozszerzenie pliku!", file.getName());
        }
        return null;
    }

    @Override
    protected void done() {
        // SwingWorker calls done on the event dispatch thread after doInBackground returns. The
        // status text travels as the event's old value, with null as the new value.
        firePropertyChange("done", error, null);
    }

    public Boolean getResult() {
        return result;
    }

    /**
     * Makes two passes over the file: a line scan to choose the structure, then a JAXB unmarshal
     * into the matching class. If the scan itself fails, newStructure stays true and the unmarshal
     * still runs.
     */
    private boolean importXML() {
        Boolean newStructure = true;
        JAXBContext jc = null;
        Unmarshaller u = null;
        Dw1 dw1 = null;
        try (BufferedReader input = new BufferedReader(new FileReader(file))) {
            //Check whether the xml to import has the old or the new structure
            String line = null;
            while ((line = input.readLine()) != null) {
                // Only the older layout has D1W10 or D1W11 tags. The first line containing either
                // tag, in any letter case, ends the scan.
                if (line.toLowerCase().contains("<d1w10>") || line.toLowerCase().contains("<d1w11>")) {
                    newStructure = false;
                    System.out.println("Stara struktura sprzed 2014");
                    break;
                }
            }
        } catch (Exception ex) {
            error = "Bład importu pliku";
            ex.printStackTrace();
        }
        try {
            if (newStructure) {
                jc = JAXBContext.newInstance(Dw1_bez_1i8.class);
                u = jc.createUnmarshaller();
                Dw1_bez_1i8 d = (Dw1_bez_1i8) u.unmarshal(file);
                Dw1_bez_1i8.Row r = d.getRow();
                dw1 = new Dw1();
                Dw1.Row dw1Row = new Dw1.Row();
                dw1Row.setWoj(r.getWoj());
                dw1Row.setPowiat(r.getPowiat());
                dw1Row.setGmi(r.getGmi());
                dw1Row.setRodz(r.getRodz());
                dw1Row.setTypg(r.getTypg());
                // The newer layout has no D1W1 or D1W8, so both are set to 0 and the file's fields
                // move up by position. For example, the file's D1W1 becomes D1W2, its D1W7 becomes
                // D1W9, and its D1W9 becomes D1W11.
                dw1Row.setD1W1(0);
                dw1Row.setD1W2(r.getD1W1());
                dw1Row.setD1W3(r.getD1W2());
                dw1Row.setD1W4(r.getD1W3());
                dw1Row.setD1W5(r.getD1W4());
                dw1Row.setD1W6(r.getD1W5());
                dw1Row.setD1W7(r.getD1W6());
                dw1Row.setD1W8(0);
                dw1Row.setD1W9(r.getD1W7());
                dw1Row.setD1W10(r.getD1W8());
                dw1Row.setD1W11(r.getD1W9());

                dw1.setRow(dw1Row);

                System.out.println("ARGH. NEW");
                return Xml2Dane(dw1);
            } else {
                // The older layout already matches Dw1, so it is passed on unchanged.
                jc = JAXBContext.newInstance(Dw1.class);
                u = jc.createUnmarshaller();
                dw1 = (Dw1) u.unmarshal(file);
                return Xml2Dane(dw1);

            }
        } catch (JAXBException | RuntimeException e) {
            error = "Bład importu pliku";
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks the file header against two bundled template DBFs, the older layout first. It then
     * reads the single data record into a Dw1.Row, using the same column shift as the XML path.
     */
    private boolean importDBF() {
        try (InputStream inputStream = new FileInputStream(file)) {
            Boolean newStructure = false;
            //Check against the old structure first
            if (!DWDBFOperations.checkStructure(getClass().getResource("resources/DW1_STR.DBF").openStream(), new FileInputStream(file))) {
                //then against the new structure
                if (!DWDBFOperations.checkStructure(getClass().getResource("resources/DW1_STR2.DBF").openStream(), new FileInputStream(file))) {
                    error = "Błąd: Zła struktura pliku DBF";
                    return false;
                } else {
                    newStructure = true;
                }
            }

            DWDBFOperations.readStructure(new FileInputStream(file));
            // The reader uses the stream opened in the try header. The structure checks leave that
            // stream untouched because they open their own streams on the file.
            DBFReader reader = new DBFReader(inputStream);
            Dw1 dw1 = new Dw1();
            Dw1.Row dw1Row = new Dw1.Row();

            Object[] rowObjects = reader.nextRecord();
            // Reading a second record confirms that the file has exactly one. Otherwise no field
            // of the row is set before it is passed on.
            if (rowObjects != null && reader.nextRecord() == null) {

                dw1Row.setWoj((String) rowObjects[0]);
                dw1Row.setPowiat((String) rowObjects[1]);
                dw1Row.setGmi((String) rowObjects[2]);
                dw1Row.setRodz((String) rowObjects[3]);
                dw1Row.setTypg(getIntValue(rowObjects[4]));

                // In the newer layout, columns 5 to 13 hold D1W2–D1W7 and D1W9–D1W11, with D1W1
                // and D1W8 set to zero. In the older layout, columns 5 to 15 hold D1W1–D1W11.
                if (newStructure) {
                    dw1Row.setD1W1(0);
                    dw1Row.setD1W2(getIntValue(rowObjects[5]));
                    dw1Row.setD1W3(getIntValue(rowObjects[6]));
                    dw1Row.setD1W4(getIntValue(rowObjects[7]));
                    dw1Row.setD1W5(getIntValue(rowObjects[8]));
                    dw1Row.setD1W6(getIntValue(rowObjects[9]));
                    dw1Row.setD1W7(getIntValue(rowObjects[10]));
                    dw1Row.setD1W8(0);
                    dw1Row.setD1W9(getIntValue(rowObjects[11]));
                    dw1Row.setD1W10(getIntValue(rowObjects[12]));
                    dw1Row.setD1W11(getIntValue(rowObjects[13]));
                } else {
                    dw1Row.setD1W1(getIntValue(rowObjects[5]));
                    dw1Row.setD1W2(getIntValue(rowObjects[6]));
                    dw1Row.setD1W3(getIntValue(rowObjects[7]));
                    dw1Row.setD1W4(getIntValue(rowObjects[8]));
                    dw1Row.setD1W5(getIntValue(rowObjects[9]));
                    dw1Row.setD1W6(getIntValue(rowObjects[10]));
                    dw1Row.setD1W7(getIntValue(rowObjects[11]));
                    dw1Row.setD1W8(getIntValue(rowObjects[12]));
                    dw1Row.setD1W9(getIntValue(rowObjects[13]));
                    dw1Row.setD1W10(getIntValue(rowObjects[14]));
                    dw1Row.setD1W11(getIntValue(rowObjects[15]));
                }

            }
            inputStream.close();

            dw1.setRow(dw1Row);
            return Xml2Dane(dw1);
        } catch (Exception e) {
            error = "Bład importu pliku";
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Expects the DBF numeric value as a Double. longValue drops the fraction (12.7 becomes 12)
     * before the value is narrowed to int. Any other type throws, and the DBF import reports that
     * as an import error.
     */
    private Integer getIntValue(Object val) {
        return (int) ((Double) val).longValue();
    }

    /**
     * Reads only the first line, as a fixed-width record; any later lines are ignored.
     */
    private boolean importTXT() {

        try (BufferedReader input = new BufferedReader(new FileReader(file))) {
            Boolean newStructure = false;
            String line = null;
            Dw1 dw1 = new Dw1();
            Dw1.Row dw1Row = new Dw1.Row();

            if ((line = input.readLine()) != null) {

                //We test for structure
                if (line.length() < 62 || line.length() > 198) {
                    error = "Błąd: Zła struktura pliku TXT";
                    return false;
                }
                //we test for new
                try {
                    Integer.parseInt(line.substring(62, 70));
                } catch (Exception e) {
                    newStructure = true;
                }

                dw1Row.setWoj(line.substring(0, 2));
                dw1Row.setPowiat(line.substring(2, 4));
                dw1Row.setGmi(line.substring(4, 6));
                dw1Row.setRodz(line.substring(6, 7));
                dw1Row.setTypg(Integer.parseInt(line.substring(7, 8)));

                // The newer layout uses six-digit fields from position 8 to 62. The older layout
                // adds a four-digit D1W1 at 8–12 and a four-digit D1W8 at 48–52, and ends at 70.
                if (newStructure) {

                    dw1Row.setD1W1(0);
                    dw1Row.setD1W2(Integer.parseInt(line.substring(8, 14)));
                    dw1Row.setD1W3(Integer.parseInt(line.substring(14, 20)));
                    dw1Row.setD1W4(Integer.parseInt(line.substring(20, 26)));
                    dw1Row.setD1W5(Integer.parseInt(line.substring(26, 32)));
                    dw1Row.setD1W6(Integer.parseInt(line.substring(32, 38)));
                    dw1Row.setD1W7(Integer.parseInt(line.substring(38, 44)));
                    dw1Row.setD1W8(0);
                    dw1Row.setD1W9(Integer.parseInt(line.substring(44, 50)));
                    dw1Row.setD1W10(Integer.parseInt(line.substring(50, 56)));
                    dw1Row.setD1W11(Integer.parseInt(line.substring(56, 62)));
                } else {
                    dw1Row.setD1W1(Integer.parseInt(line.substring(8, 12)));
                    dw1Row.setD1W2(Integer.parseInt(line.substring(12, 18)));
                    dw1Row.setD1W3(Integer.parseInt(line.substring(18, 24)));
                    dw1Row.setD1W4(Integer.parseInt(line.substring(24, 30)));
                    dw1Row.setD1W5(Integer.parseInt(line.substring(30, 36)));
                    dw1Row.setD1W6(Integer.parseInt(line.substring(36, 42)));
                    dw1Row.setD1W7(Integer.parseInt(line.substring(42, 48)));
                    dw1Row.setD1W8(Integer.parseInt(line.substring(48, 52)));
                    dw1Row.setD1W9(Integer.parseInt(line.substring(52, 58)));
                    dw1Row.setD1W10(Integer.parseInt(line.substring(58, 64)));
                    dw1Row.setD1W11(Integer.parseInt(line.substring(64, 70)));
                }
            }
            input.close();

            dw1.setRow(dw1Row);
            return Xml2Dane(dw1);
        } catch (Exception ex) {
            error = "Bład importu pliku";
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Shared final step of all three import paths: it validates the row's origin and then copies
     * its values into dane.
     */
    private boolean Xml2Dane(Dw1 xml) {
        try {
            Dw1.Row row = xml.getRow();
            // The joined woj, powiat, gmi and rodz must equal teryt exactly; for example, "02",
            // "64", "01" and "1" give "0264011". A mismatch stops here, before dane is
            // initialized, so dane is left untouched.
            if (!String.format("%s%s%s%s", row.getWoj(), row.getPowiat(), row.getGmi(), row.getRodz()).equals(teryt)) {
                error = "Błąd: Plik pochodzi z innej gminy!";
                return false;
            }

            dane.initialize(teryt);

            // D1W2, D1W5 and D1W9 are set to 0 rather than copied from the row. The other fields
            // are copied by name through setValue.
            dane.setD1W2(0);
            dane.setD1W5(0);
            dane.setD1W9(0);
            dane.setValue("D1W1", row.getD1W1());
            dane.setValue("D1W3", row.getD1W3());
            dane.setValue("D1W4", row.getD1W4());
            dane.setValue("D1W6", row.getD1W6());
            dane.setValue("D1W7", row.getD1W7());
            dane.setValue("D1W8", row.getD1W8());
            dane.setValue("D1W10", row.getD1W10());
            dane.setValue("D1W11", row.getD1W11());
            // TYPG is stored in dane as a byte, not an int.
            dane.setValue("TYPG", (byte) row.getTypg());
            return true;

        } catch (Exception e) {
            error = "Bład importu pliku";
            e.printStackTrace();
            return false;
        }
    }
}
