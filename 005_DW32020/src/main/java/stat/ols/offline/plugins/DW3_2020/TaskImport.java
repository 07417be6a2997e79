/*
 * Imports one DW3 data file chosen by the user into a multi-row plugin table, running off the
 * event thread as a SwingWorker. doInBackground picks a reader by file extension: XML through
 * JAXB, DBF checked against bundled template structures, or fixed-width TXT lines. Each reader
 * fills a Dw3 object and passes it to Xml2Dane. Xml2Dane recodes country codes (asking the user
 * when needed), checks every row against the expected area code, normalises fields and replaces
 * the table contents. The readers share the error field, which done publishes, so a caller reads
 * the outcome from the "done" event and getResult after the worker finishes.
 */
package stat.ols.offline.plugins.DW3_2020;

import com.linuxense.javadbf.DBFReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.jdesktop.swingworker.SwingWorker;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import stat.ols.offline.core.aplication.TabsManager;
import stat.ols.offline.core.plugin.dwPlugin.DWDBFOperations;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginData;
import stat.ols.offline.core.teryt.KrajObyw;
import stat.ols.offline.core.teryt.KrajObywMSWiA;
import stat.ols.offline.core.teryt.KrajZamel;
import stat.ols.offline.core.teryt.TranslatorFromMSWiA;
import stat.ols.offline.plugins.DW3_2020.xml.Dw3;

public class TaskImport extends SwingWorker {

    /**
     * Source file; its extension alone selects the import path.
     */
    private File file;
    /**
     * Target table, cleared and refilled only after every row has been converted.
     */
    private DWMultiRowPluginData multiRowData;
    /**
     * Expected area code that each row's woj, powiat, gmi and rodz fields must join to exactly.
     */
    private String teryt;
    /**
     * Stays false unless a reader returns true, so an unsupported extension or any failure reports
     * false.
     */
    private Boolean result;
    /**
     * Starts as the success message, so done reports success unless a failing branch overwrites
     * it.
     */
    private String error;
    /**
     * Used by the two recoding methods when the user accepts translation or no conflict needs a
     * question.
     */
    private TranslatorFromMSWiA transMSWiA;

    public TaskImport(File file, DWMultiRowPluginData multiRowData, String teryt) {
        this.file = file;
        this.multiRowData = multiRowData;
        this.teryt = teryt;
        this.result = false;
        this.error = String.format("Zaimportowano plik: %s", file.getName());
        transMSWiA = new TranslatorFromMSWiA();
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Announces the start to property listeners, with the status text as the old value and 1
        // as the new value.
        firePropertyChange("message", String.format("Import pliku %s", file.getName()), 1);
        // The extension is lower-cased first, so "DATA.XML" also takes this branch.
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
        // Sends the final message as the event's old value, with null as the new value.
        firePropertyChange("done", error, null);
    }
    
    public Boolean getResult() {
        return result;
    }

    /**
     * Citizenship recoding runs before country recoding, and && skips the second when the first is
     * cancelled. Both edit the rows in place before the area check, so their dialogs can appear
     * even for a file that is later rejected.
     */
    private boolean Xml2Dane(Dw3 xml) {
        ArrayList<Dane> ds = new ArrayList<Dane>();
        if (MSWiA2obyw(xml) && MSWiA2kraj(xml)) {
            try {
                List<Dw3.Row> rows = xml.getRow();
                // An empty file is rejected here, before the table is touched.
                if (rows.size() == 0) {
                    error = "Błąd: plik niezawiera danych!";
                    return false;
                }

                for (Dw3.Row row : rows) {
                    // Example: woj "02", powiat "64", gmi "01", rodz "1" gives "0264011", which
                    // must equal teryt. One mismatching row aborts the whole import.
                    if (!String.format("%s%s%s%s", row.getWoj(), row.getPowiat(), row.getGmi(), row.getRodz()).equals(teryt)) {
                        error = "Błąd: Plik pochodzi z innej gminy!";
                        return false;
                    }

                    Dane dn = new Dane(teryt, row.getLpue());

                    dn.setDATAUR(row.getDataur());

                    // DO normalisation: a numeric 0 or 129999 becomes "122099", a non-numeric
                    // empty string also becomes "122099", and any other non-numeric text becomes
                    // "0". For example "000000" parses to 0 and becomes "122099", while "ab12"
                    // becomes "0". A null DO throws in the catch branch and lands in the outer
                    // catch.
                    try {
                        int w = Integer.parseInt(row.getDo());
                        if (w == 0 || w == 129999) {
                            row.setDo("122099");
                        }
                    } catch (Exception ex) {
                        if (row.getDo().equals("")) {
                            row.setDo("122099");
                        } else {
                            row.setDo("0");
                        }
                    }
                    dn.setDO(row.getDo());

                    dn.setOBYW(row.getObyw());
                    dn.setOD(row.getOd());
                    dn.setPLEC(row.getPlec());
                    dn.setSTANC((int) row.getStanc());
                    dn.setKR(row.getKr());
                    String pesel = row.getPesel();
                    // A null PESEL, or one equal (ignoring case) to the eleven-N string, is stored
                    // as an empty string.
                    dn.setPESEL((pesel != null && !pesel.equalsIgnoreCase("NNNNNNNNNNN")) ? pesel : "");

                    ds.add(dn);
                }

                // The table is cleared only once every row has been built, so a rejection above
                // leaves the existing data in place.
                multiRowData.getInternalCollection().removeAllElements();
                for (Dane da : ds) {
                    multiRowData.importRow(da);
                }
                if (ds.size() > 0) {
                    multiRowData.afterImportRefresh();
                }
                return true;
            } catch (Exception e) {
                error = "Bład importu pliku";
                e.printStackTrace();
                return false;
            }
        }
        // Reached only when a recoding method returned false, that is, the user chose to cancel
        // the import.
        error = "Import pliku przerwany.";
        return false;
    }

    private boolean importXML() {
        JAXBContext jc = null;
        Unmarshaller u = null;
        try {
            jc = JAXBContext.newInstance(Dw3.class);
            u = jc.createUnmarshaller();
            // parser with external entities and external DTD loading disabled
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader xmlReader = spf.newSAXParser().getXMLReader();
            // The file is read by URI through the SAX reader configured above, and the
            // unmarshalled Dw3 goes straight to Xml2Dane.
            return Xml2Dane((Dw3) u.unmarshal(new SAXSource(xmlReader, new InputSource(file.toURI().toString()))));
        } catch (JAXBException | ParserConfigurationException | SAXException e) {
            error = "Bład importu pliku";
            e.printStackTrace();
            return false;
        }

    }

    private boolean importDBF() {
        try (InputStream inputStream = new FileInputStream(file)) {
            // The file is compared with two bundled template DBFs, one without and one with a
            // PESEL column. Each comparison opens its own stream on the file, so inputStream is
            // still at the start for the reader below.
            Boolean chkStr = DWDBFOperations.checkStructure(this.getClass().getResource("resources/DW3_STR.DBF").openStream(), new FileInputStream(file));
            Boolean chkStrPesel = DWDBFOperations.checkStructure(this.getClass().getResource("resources/DW3_STR_pesel.DBF").openStream(), new FileInputStream(file));
            if (chkStr || chkStrPesel) {
                DWDBFOperations.readStructure(new FileInputStream(file));

                DBFReader reader = new DBFReader(inputStream);
                Dw3 dw3 = new Dw3();
                List<Dw3.Row> rows = dw3.getRow();

                Object[] rowObjects;
                // Columns are read by position: 0 to 4, 7 to 9 and 11 to 14, while 5, 6, 10, 15
                // and 16 are skipped. Column 17 holds the PESEL only when the file matched the
                // PESEL template.
                while ((rowObjects = reader.nextRecord()) != null) {
                    Dw3.Row row = new Dw3.Row();
                    row.setLpue(getIntValue(rowObjects[0]));
                    row.setWoj((String) rowObjects[1]);
                    row.setPowiat((String) rowObjects[2]);
                    row.setGmi((String) rowObjects[3]);
                    row.setRodz((String) rowObjects[4]);

                    row.setPlec(getIntValue(rowObjects[7]));
                    row.setDataur((String) rowObjects[8]);
                    row.setStanc(getIntValue(rowObjects[9]).byteValue());

                    row.setKr(getIntValue(rowObjects[11]));
                    row.setObyw(getIntValue(rowObjects[12]));
                    row.setOd((String) rowObjects[13]);
                    row.setDo((String) rowObjects[14]);
                    if (chkStrPesel) {
                        row.setPesel((String) rowObjects[17]);
                    }

                    rows.add(row);
                }
                inputStream.close();
                return Xml2Dane(dw3);
            } else {
                error = "Błąd: Zła struktura pliku DBF";
                return false;
            }
        } catch (Exception e) {
            error = "Bład importu pliku";
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Expects a Double and truncates toward zero, so 12.9 becomes 12. A null or non-Double value
     * throws, and the caller's catch turns that into the generic import error.
     */
    private Integer getIntValue(Object val) {
        return (int) ((Double) val).longValue();
    }

    private boolean importTXT() {
        // Stays 0 only if opening the file fails. After that it holds the number of the line being
        // parsed, because it grows once per accepted line, and the catch below reports it.
        int nline = 0;
        try (BufferedReader input = new BufferedReader(new FileReader(file))) {
            String line = null; //not declared within while loop

            nline = 1;
            Dw3 dw3 = new Dw3();
            List<Dw3.Row> rows = dw3.getRow();

            while ((line = input.readLine()) != null) {
                // Lines of 41 or 42 characters carry no PESEL, and 52 or 53 carry one. The shorter
                // length of each pair is one character shorter at the end.
                Boolean chkStr = line.length() == 42 || line.length() == 41;
                Boolean chkStrPesel = line.length() == 53 || line.length() == 52;
                // Only the PESEL offset moves for short lines. Example: a 52-character line gets
                // -1 and reads the PESEL from substring(41, 52), while a 53-character line reads
                // substring(42, 53).
                int wykszSlide = (line.length() == 41 || line.length() == 52) ? -1 : 0; //przesunięcie dla linii krótszych o jeden znak
                if (chkStr || chkStrPesel) {
                    Dw3.Row row = new Dw3.Row();
                    row.setLpue(Integer.parseInt(line.substring(0, 5)));
                    row.setWoj(line.substring(5, 7));
                    row.setPowiat(line.substring(7, 9));
                    row.setGmi(line.substring(9, 11));
                    row.setRodz(line.substring(11, 12));

                    row.setPlec(Integer.parseInt(line.substring(12, 13)));
                    row.setDataur(line.substring(13, 21));
                    // Position 22 is skipped between STANC and KR.
                    row.setStanc((byte) Integer.parseInt(line.substring(21, 22)));

                    row.setKr(Integer.parseInt(line.substring(23, 26)));
                    row.setObyw(Integer.parseInt(line.substring(26, 29)));
                    row.setOd(line.substring(29, 35));
                    // DO always ends at index 41, which is also the full length of the shortest
                    // accepted line.
                    row.setDo(line.substring(35, 41));
                    if (chkStrPesel) {
                        row.setPesel(line.substring(42 + wykszSlide, 53 + wykszSlide));
                    }

                    rows.add(row);
                    nline++;
                } else {
                    // Any line with an unaccepted length rejects the whole file before Xml2Dane
                    // runs.
                    error = String.format("Błąd (linia:%d): zła struktura pliku TXT. Długość lini wynosi: %d a powinna 53 znaki.", nline, line.length());
                    return false;
                }
            }
            input.close();
            return Xml2Dane(dw3);
        } catch (Exception ex) {
            if (nline == 0) {
                error = "Bład importu pliku";
            } else {
                error = String.format("Bład importu pliku (linia:%d)", nline);
            }
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Nonzero citizenship codes are sorted by whether they are known to the MSWiA table only, to
     * the other table only, or to neither. Codes in both tables count only toward the total.
     */
    private Boolean MSWiA2obyw(Dw3 xml) {
        Hashtable<Integer, String> obw = new KrajObyw().getKrajHashTable();
        Hashtable<Integer, String> msw = new KrajObywMSWiA().getKrajHashTable();

        List<Dw3.Row> rows = xml.getRow();

        int ile = 0;
        int ileMSWiA = 0;
        int ileObyw = 0;
        int ileZle = 0;
        int ileStarySudan = 0;

        for (Dw3.Row row : rows) {
            int obyw = row.getObyw();
            if (obyw != 0) {
                if (obyw == 736) {
                    ileStarySudan++;
                }
                if (!msw.containsKey(obyw) && !obw.containsKey(obyw)) {
                    ileZle++;
                }
                if (msw.containsKey(obyw) && !obw.containsKey(obyw)) {
                    ileMSWiA++;
                }
                if (obw.containsKey(obyw) && !msw.containsKey(obyw)) {
                    ileObyw++;
                }
                ile++;
            }
        }

        // With no MSWiA-only codes the rows are left unchanged.
        if (ileMSWiA == 0) {
            return true;
        }

        // Code 736 is counted whatever table holds it. When the MSWiA-only count equals that
        // count, only 736 is rewritten to 729 and nothing else is translated.
        if (ileMSWiA == ileStarySudan) {
            for (Dw3.Row row : rows) {
                if (row.getObyw() == 736) {
                    row.setObyw(729);
                }
            }
            return true;
        }

        // The user is asked only when MSWiA-only codes mix with other-table-only or unknown codes.
        // "Nie" keeps the codes, "Anuluj import" aborts, and any other result, including "Tak",
        // falls through to translation.
        if (ileObyw > 0 || ileZle > 0) {
            int answ = JOptionPane.showOptionDialog(
                    TabsManager.getInstance().getFormPluginPanel(),
                    String.format("<HTML>Wykryto niespójny sposób kodowania krajów obywatelstwa.<BR>Wpisy z kodem kraju: %d<BR>Wpisy zgodne tylko ze słownikiem GUS: <b>%d</b><BR>Wpisy możliwe do przekodowania: <b>%d</b><BR>Wpisy niemożliwe do przekodowania: <b><font color=\"red\">%d</font></b><BR><BR>Czy przekodować kody krajów obywatelstwa?</HTML>", ile, ileObyw, ileMSWiA, ileZle),
                    "Import danych: przekodowywanie",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    new String[]{"Tak", "Nie", "Anuluj import"},
                    "Anuluj import");
            if (answ == JOptionPane.NO_OPTION) {
                return true;
            }
            if (answ == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        }

        // Every row is translated, including rows whose code is 0, which were left out of the
        // counts.
        for (Dw3.Row row : rows) {
            row.setObyw(transMSWiA.translateObyw(row.getObyw()));
        }
        return true;
    }

    /**
     * Same decision steps as MSWiA2obyw, applied to the KR country field with a different
     * reference table.
     */
    private Boolean MSWiA2kraj(Dw3 xml) {
        Hashtable<Integer, String> obw = new KrajZamel().getKrajHashTable();
        Hashtable<Integer, String> msw = new KrajObywMSWiA().getKrajHashTable();
        // Adds 616 to the reference table, so rows with that code count as known to it.
        obw.put(616, "Polska");

        List<Dw3.Row> rows = xml.getRow();

        int ile = 0;
        int ileMSWiA = 0;
        int ileKraj = 0;
        int ileZle = 0;
        int ileStarySudan = 0;

        for (Dw3.Row row : rows) {
            int kraj = row.getKr();
            if (kraj != 0) {
                if (kraj == 736) {
                    ileStarySudan++;
                }
                if (!msw.containsKey(kraj) && !obw.containsKey(kraj)) {
                    ileZle++;
                }
                if (msw.containsKey(kraj) && !obw.containsKey(kraj)) {
                    ileMSWiA++;
                }
                if (obw.containsKey(kraj) && !msw.containsKey(kraj)) {
                    ileKraj++;
                }
                ile++;
            }
        }

        if (ileMSWiA == 0) {
            return true;
        }

        if (ileMSWiA == ileStarySudan) {
            for (Dw3.Row row : rows) {
                if (row.getKr() == 736) {
                    row.setKr(729);
                }
            }
            return true;
        }

        if (ileKraj > 0 || ileZle > 0) {
            int answ = JOptionPane.showOptionDialog(
                    TabsManager.getInstance().getFormPluginPanel(),
                    String.format("<HTML>Wykryto niespójny sposób kodowania krajów.<BR>Wpisy z kodem kraju: %d<BR>Wpisy zgodne tylko ze słownikiem GUS: <b>%d</b><BR>Wpisy możliwe do przekodowania: <b>%d</b><BR>Wpisy niemożliwe do przekodowania: <b><font color=\"red\">%d</font></b><BR><BR>Czy przekodować kody krajów?</HTML>", ile, ileKraj, ileMSWiA, ileZle),
                    "Import danych: przekodowywanie",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    new String[]{"Tak", "Nie", "Anuluj import"},
                    "Anuluj import");
            if (answ == JOptionPane.NO_OPTION) {
                return true;
            }
            if (answ == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        }

        for (Dw3.Row row : rows) {
            row.setKr(transMSWiA.translateKraj(row.getKr()));
        }
        return true;
    }
}
