/*
 * Imports one DW2 data file (XML, DBF or fixed-width TXT) into the plugin's multi-row data on a
 * SwingWorker background thread. Each format reader builds an in-memory Dw2 with one Row per
 * record, then hands it to Xml2Dane. Xml2Dane first runs the two MSWiA country-code conversions,
 * which may ask the user in a dialog, then checks every row against the expected municipality
 * code. Only if every row passes does it replace the existing collection. The shared error field
 * carries the status text that done() reports, and getResult exposes the outcome.
 */
package stat.ols.offline.plugins.DW2_2020;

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
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.transform.stream.StreamSource;

import org.jdesktop.swingworker.SwingWorker;

import stat.ols.offline.core.aplication.TabsManager;
import stat.ols.offline.core.plugin.dwPlugin.DWDBFOperations;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginData;
import stat.ols.offline.core.teryt.KrajObyw;
import stat.ols.offline.core.teryt.KrajObywMSWiA;
import stat.ols.offline.core.teryt.KrajZamel;
import stat.ols.offline.core.teryt.TranslatorFromMSWiA;
import stat.ols.offline.plugins.DW2_2020.xml.Dw2;
import stat.ols.offline.plugins.DW2_2020.xml.Dw2.Row;

public class TaskImport extends SwingWorker{

    private File file;

    /**
     * Target collection; it is emptied and refilled only after every row has been validated.
     */
    private DWMultiRowPluginData multiRowData;

    /**
     * Expected code that each row's woj, powiat, gmi and rodz fields must concatenate to.
     */
    private String teryt;

    private Boolean result;

    /**
     * Doubles as the status message: it holds the success text unless an import step overwrites it
     * with an error.
     */
    private String error;

    private TranslatorFromMSWiA transMSWiA;

    public TaskImport(File srcFile, DWMultiRowPluginData multiRowData, String teryt) {
        file = srcFile;

        this.multiRowData = multiRowData;

        this.teryt = teryt;

        result = false;

        // Preset to the success text, so done() reports it whenever no step replaces it.
        error = String.format("Zaimportowano plik: %s", file.getName());

        transMSWiA = new TranslatorFromMSWiA();
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Announces the start of the import to listeners through the "message" property.
        firePropertyChange("message", String.format("Import pliku %s", file.getName()), 1);

        // The extension chooses the reader, ignoring case; an unknown extension leaves result
        // false and only sets the error text.
        if(file.getName().toLowerCase().endsWith(".xml")){
            result = importXML();
        }
        else if(file.getName().toLowerCase().endsWith(".dbf")){
            result = importDBF();
        }
        else if(file.getName().toLowerCase().endsWith(".txt")){
            result = importTXT();
        }
        else{
            error = String.format("Błąd: Nieprawidłowe rozszerzenie pliku!", file.getName());
        }

        // The outcome is exposed through getResult rather than through the worker's return value.
        return null;
    }

    @Override
    protected void done() {
        // Sends the final status text as the old value of the "done" property, so listeners read
        // it from there.
        firePropertyChange("done", error, null);
    }

    public Boolean getResult(){
        return result;
    }

    /**
     * Converts parsed rows into Dane records and loads them. Returns false, with error set, on a
     * cancelled recode, an empty file, a row from another municipality, or an exception.
     */
    private boolean Xml2Dane(Dw2 xml){
        ArrayList<Dane> ds = new ArrayList<Dane>();

        //jesli blad konwersji MSWiA to nie kontynuuj
        if(!MSWiA2obyw(xml) || !MSWiA2kraj(xml)) {
            error = "Import pliku przerwany.";
            return false;
        }

        try {
            List<Row> rows = xml.getRow();

            if (rows.size() == 0) {
                error = "Błąd: plik niezawiera danych!";
                return false;
            }

            for (Row row : rows) {

                // For example, woj "14", powiat "65", gmi "01" and rodz "1" give "1465011", which
                // must equal teryt exactly; one mismatch rejects the whole file.
                if (!String.format("%s%s%s%s", row.getWoj(), row.getPowiat(), row.getGmi(), row.getRodz()).equals(teryt)) {
                    error = "Błąd: Plik pochodzi z innej gminy!";
                    return false;
                }

                Dane dn = new Dane(teryt, row.getLpue());

                dn.setDATAUR(row.getDataur());

                try {
                    // Normalises the Do value before copying: 0 or 129999 become "122099", and a
                    // value that does not parse as an integer becomes "0".
                    int w =Integer.parseInt(row.getDo());

                    if(w == 0 || w == 129999)
                        row.setDo("122099");
                }
                catch(Exception ex){
                    row.setDo("0");
                }

                dn.setDO(row.getDo());
                dn.setOBYW(row.getObyw());
                dn.setOD(row.getOd());
                dn.setPLEC(row.getPlec());
                dn.setSTANC((int) row.getStanc());
                dn.setSTERST(row.getSterst());
                dn.setTYPG(row.getTypg());

                String pesel = row.getPesel();

                // A missing PESEL or the eleven-N placeholder is stored as an empty string.
                dn.setPESEL(pesel == null || pesel.equalsIgnoreCase("NNNNNNNNNNN") ? "" : pesel);

                ds.add(dn);
            }

            // Clearing happens only after the loop, so a rejected file leaves the previous
            // contents untouched.
            multiRowData.getInternalCollection().removeAllElements();

            for (Dane da : ds) {
                multiRowData.importRow(da);
            }

            // The refresh is skipped when nothing was imported, although the rows-size check above
            // already returns early for an empty list.
            if (ds.size() > 0)
                multiRowData.afterImportRefresh();

            return true;
        }
        catch(Exception e){
            error = "Bład importu pliku";
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Unmarshals the file into Dw2 through a StAX reader, then delegates to Xml2Dane.
     */
    private boolean importXML(){
        JAXBContext jc = null;
        Unmarshaller u = null;

        try{
            jc = JAXBContext.newInstance(Dw2.class);

            u = jc.createUnmarshaller();

            //bez DTD i encji zewnetrznych
            XMLInputFactory xif = XMLInputFactory.newInstance();
            // Turning off external entities and DTD processing stops the parser from resolving
            // references that point outside the file.
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);

            return Xml2Dane((Dw2) u.unmarshal(xif.createXMLStreamReader(new StreamSource(file))));
        }
        catch(JAXBException | XMLStreamException | RuntimeException e){
            error = "Bład importu pliku";
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads DBF records into Rows by fixed column position, then delegates to Xml2Dane.
     */
    private boolean importDBF(){
        try(InputStream inputStream = new FileInputStream(file)){
            // The file must match one of two template structures from resources; the second
            // template is the variant with a PESEL column.
            Boolean chkStr = DWDBFOperations.checkStructure(getClass().getResource("resources/DW2_STR.DBF").openStream(), new FileInputStream(file));
            Boolean chkStrPesel = DWDBFOperations.checkStructure(getClass().getResource("resources/DW2_STR_pesel.DBF").openStream(), new FileInputStream(file));

            if(!chkStr && !chkStrPesel){
                error = "Błąd: Zła struktura pliku DBF";
                return false;
            }

            DWDBFOperations.readStructure(new FileInputStream(file));

            DBFReader reader = new DBFReader(inputStream);

            Dw2 xml = new Dw2();

            List<Row> rows = xml.getRow();

            Object[] rowObjects;

            while((rowObjects = reader.nextRecord()) != null) {
                Row row = new Row();

                // Numeric DBF fields arrive as Double and go through getIntValue; text fields are
                // cast to String. Columns 13 and 14 are not read.
                row.setLpue(getIntValue(rowObjects[0]));
                row.setWoj((String) rowObjects[1]);
                row.setPowiat((String) rowObjects[2]);
                row.setGmi((String) rowObjects[3]);
                row.setRodz((String) rowObjects[4]);
                row.setPlec(getIntValue(rowObjects[5]));
                row.setDataur((String) rowObjects[6]);
                row.setStanc(getIntValue(rowObjects[7]).byteValue());
                row.setObyw(getIntValue(rowObjects[8]));
                row.setOd((String) rowObjects[9]);
                row.setDo((String) rowObjects[10]);
                row.setTypg(getIntValue(rowObjects[11]));
                row.setSterst((String) rowObjects[12]);

                // The PESEL column, index 15, is read only when the file matched the PESEL
                // template.
                if(chkStrPesel)
                    row.setPesel((String) rowObjects[15]); //W przypadku braku numeru PESEL na liste ladowany jest null

                rows.add(row);
            }

            inputStream.close();

            return Xml2Dane(xml);
        }
        catch(Exception e){
            error = "Bład importu pliku";
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Truncates toward zero, so 12.0 gives 12. A null field throws NullPointerException, which
     * importDBF's catch turns into the import error.
     */
    private Integer getIntValue(Object val){
        return (int)((Double) val).longValue();
    }

    /**
     * Parses fixed-width lines into Rows and delegates to Xml2Dane; nline tracks the current line
     * for error messages.
     */
    private boolean importTXT(){
        int nline = 0;

        try (BufferedReader input = new BufferedReader(new FileReader(file))) {
            String line = null;

            // Set to 1 only after the reader opens, so a failure to open the file keeps nline at 0
            // and yields the message without a line number.
            nline = 1;

            Dw2 dw2 = new Dw2();

            List<Row> rows = dw2.getRow();

            while ((line = input.readLine()) != null){
                // Accepted lengths are 46 or 45 without PESEL and 57 or 56 with PESEL; the shorter
                // form of each lacks one character after the stanc field.
                Boolean chkStr = line.length() == 46 || line.length() == 45;
                Boolean chkStrPesel = line.length() == 57 || line.length() == 56;

                // For example, on a 57-character line obyw is read from 23 to 26; on a
                // 56-character line it is read from 22 to 25. Position 22 of the full-length form
                // is never read.
                int wykszSlide = line.length() == 45 || line.length() == 56 ? -1 : 0; //przesuniecie kolumn dla linii krotszych o jeden znak

                if(!chkStr && !chkStrPesel){
                    error = String.format("Błąd (linia:%d): zła struktura pliku TXT. Długość lini wynosi: %d a powinna 57 znaki.", nline, line.length());
                    return false;
                }

                Row row = new Row();

                row.setLpue(Integer.parseInt(line.substring(0, 5)));
                row.setWoj(line.substring(5, 7));
                row.setPowiat(line.substring(7, 9));
                row.setGmi(line.substring(9, 11));
                row.setRodz(line.substring(11, 12));
                row.setPlec(Integer.parseInt(line.substring(12, 13)));
                row.setDataur(line.substring(13, 21));
                row.setStanc((byte) Integer.parseInt(line.substring(21, 22)));
                row.setObyw(Integer.parseInt(line.substring(23 + wykszSlide, 26 + wykszSlide)));
                row.setOd(line.substring(26 + wykszSlide, 32 + wykszSlide));
                row.setDo(line.substring(32 + wykszSlide, 38 + wykszSlide));
                row.setTypg(Integer.parseInt(line.substring(38 + wykszSlide, 39 + wykszSlide)));
                row.setSterst(line.substring(39 + wykszSlide, 46 + wykszSlide));

                if(chkStrPesel)
                    row.setPesel(line.substring(46 + wykszSlide, 57 + wykszSlide));

                rows.add(row);

                // Incremented only after a row is parsed, so an exception reports the number of
                // the line that failed.
                nline += 1;
            }

            input.close();

            return Xml2Dane(dw2);
        }
        catch(Exception ex){
            if(nline == 0)
                error = "Bład importu pliku";
            else
                error = String.format("Bład importu pliku (linia:%d)", nline);

            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Decides whether citizenship codes use the MSWiA dictionary and, if so, recodes them. Returns
     * false only when the user picks Anuluj import.
     */
    private Boolean MSWiA2obyw(Dw2 xml){
        Hashtable<Integer, String> obw = new KrajObyw().getKrajHashTable();
        Hashtable<Integer, String> msw = new KrajObywMSWiA().getKrajHashTable();

        List<Row> rows = xml.getRow();

        int ile = 0, ileMSWiA = 0, ileObyw = 0, ileZle = 0, ileStarySudan = 0;

        //zlicz ile bet konwersji ze sposobu kodowania MSWiA
        for(Row row : rows){
            int obyw = row.getObyw();

            if(obyw != 0){
                if(obyw == 736)//jesli takie niestandaradowe kodowanie Sudanu
                    ileStarySudan++;

                if(!msw.containsKey(obyw) && !obw.containsKey(obyw))
                    ileZle++;

                if(msw.containsKey(obyw) && !obw.containsKey(obyw))
                    ileMSWiA++;

                if(obw.containsKey(obyw) && !msw.containsKey(obyw))
                    ileObyw++;

                ile++;
            }
        }

        // With no code that exists only in the MSWiA dictionary, rows are left as they are.
        if(ileMSWiA == 0)
            return true;

        //jesli jedynymi kodami MSWiA sa stare kody Sudanu,
        //to przekoduj tylko Sudan bez pytania
        if(ileMSWiA == ileStarySudan) {
            for (Row row : rows) {
                if (row.getObyw() == 736)
                    row.setObyw(729); //Sudan nowe kodowanie
            }

            return true;
        }

        // The dialog appears only when MSWiA-only codes are mixed with GUS-only or unknown codes;
        // with MSWiA-only codes alone, translation runs without asking.
        if(ileObyw > 0 || ileZle > 0){
            int answ = JOptionPane.showOptionDialog(TabsManager.getInstance().getFormPluginPanel(), String.format("<HTML>Wykryto niespójny sposób kodowania krajów obywatelstwa.<BR>Wpisy z kodem kraju: %d<BR>Wpisy zgodne tylko ze słownikiem GUS: <b>%d</b><BR>Wpisy możliwe do przekodowania: <b>%d</b><BR>Wpisy niemożliwe do przekodowania: <b><font color=\"red\">%d</font></b><BR><BR>Czy przekodować kody krajów obywatelstwa?</HTML>", ile, ileObyw, ileMSWiA, ileZle),
                    "Import danych: przekodowywanie", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Tak", "Nie", "Anuluj import"}, "Anuluj import");

            if(answ == JOptionPane.NO_OPTION) //Nie
                return true;

            if(answ == JOptionPane.CANCEL_OPTION) //Anuluj
                return false;
        }

        // Reached on Tak or any answer other than Nie and Anuluj; every row, including those with
        // code 0, goes through translateObyw.
        for(Row row : rows)
            row.setObyw(transMSWiA.translateObyw(row.getObyw()));

        return true;
    }

    /**
     * Applies the same decision logic as MSWiA2obyw to the country code held in sterst, using the
     * KrajZamel dictionary on the GUS side.
     */
    private Boolean MSWiA2kraj(Dw2 xml){
        Hashtable<Integer, String> obw = new KrajZamel().getKrajHashTable();
        Hashtable<Integer, String> msw = new KrajObywMSWiA().getKrajHashTable();

        // Adding 616 makes Poland count as a GUS-side code, so entries with it are not classed as
        // MSWiA-only.
        obw.put(616, "Polska"); //dodanie kodu 616 = Polska

        List<Row> rows = xml.getRow();

        int ile = 0, ileMSWiA = 0, ileKraj = 0, ileZle = 0, ileStarySudan = 0;

        //zlicz ile bet konwersji ze sposobu kodowania MSWiA
        for(Row row : rows){
            int kraj = 0;

            // Only sterst values starting with "0000" are treated as country codes, for example
            // "0000276" parses to 276; any other value counts as 0 and is ignored.
            if(row.getSterst().startsWith("0000"))
                kraj = Integer.parseInt(row.getSterst());

            if(kraj != 0){
                if(kraj == 736)//jesli takie niestandaradowe kodowanie Sudanu
                    ileStarySudan++;

                if(!msw.containsKey(kraj) && !obw.containsKey(kraj))
                    ileZle++;

                if(msw.containsKey(kraj) && !obw.containsKey(kraj))
                    ileMSWiA++;

                if(obw.containsKey(kraj) && !msw.containsKey(kraj))
                    ileKraj++;

                ile++;
            }
        }

        if(ileMSWiA == 0)
            return true;

        if(ileMSWiA == ileStarySudan){
            for(Row row : rows){
                if(row.getSterst().startsWith("0000")) {
                    int kraj = Integer.parseInt(row.getSterst());
                    if (kraj == 736)
                        row.setSterst(String.format("%07d", 729)); //Sudan nowe kodowanie
                }
            }

            return true;
        }

        if(ileKraj > 0 || ileZle > 0){
            int answ = JOptionPane.showOptionDialog(TabsManager.getInstance().getFormPluginPanel(), String.format("<HTML>Wykryto niespójny sposób kodowania krajów.<BR>Wpisy z kodem kraju: %d<BR>Wpisy zgodne tylko ze słownikiem GUS: <b>%d</b><BR>Wpisy możliwe do przekodowania: <b>%d</b><BR>Wpisy niemożliwe do przekodowania: <b><font color=\"red\">%d</font></b><BR><BR>Czy przekodować kody krajów?</HTML>", ile, ileKraj, ileMSWiA, ileZle),
                    "Import danych: przekodowywanie", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{"Tak", "Nie", "Anuluj import"}, "Anuluj import");

            if(answ == JOptionPane.NO_OPTION) //Nie
                return true;

            if(answ == JOptionPane.CANCEL_OPTION) //Anuluj
                return false;
        }

        for(Row row : rows) {
            if (row.getSterst().startsWith("0000")) {
                int kraj = Integer.parseInt(row.getSterst());

                // Only rows holding a country code are translated; the result is padded back to
                // seven digits.
                row.setSterst(String.format("%07d", transMSWiA.translateKraj(kraj)));
            }
        }

        return true;
    }
}
