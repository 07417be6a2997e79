/*
 * Loads a TERC territorial register from the classpath XML resource through JAXB into a lazily
 * created single instance, then answers every query by a linear scan of its catalog rows. Columns
 * are read by TerColumn indexes. A row with an empty POW is a wojewodztwo row, a row with a POW
 * but an empty GMI is a powiat row, and a row with a GMI is a gmina entry that a one-digit RODZ
 * tells apart. A seven-character teryt splits into woj (2), pow (2), gmi (2) and rodz (1). Most
 * getters first run the chain isWojValid, isPowValid, full row match, and return an empty result
 * when it fails.
 */
package stat.ols.offline.core.teryt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.teryt.Teryt.Catalog.Row;
import stat.ols.offline.core.teryt.Teryt.Catalog.Row.Col;

/**
 * Acts as a raw Comparator over String entries so that getGminyByName can sort its own results
 * with this instance.
 */
public class TerytFace implements Comparator {

    /**
     * Holds the single shared instance, created on the first getInstance call.
     */
    private static TerytFace teryt;
    /**
     * Holds the parsed register. It stays null when the constructor's JAXB load fails, because
     * that exception is only logged.
     */
    Teryt xmlTeryt = null;

    private TerytFace() {
        try {
            // The context is built from the package of the generated Teryt classes, so the
            // unmarshaller can map the XML onto Teryt, Catalog, Row and Col.
            JAXBContext jc = JAXBContext.newInstance("stat.ols.offline.core.teryt");
            Unmarshaller u = jc.createUnmarshaller();
            xmlTeryt = (Teryt) u.unmarshal(getClass().getResourceAsStream("/stat/ols/offline/core/teryt/TERC2020.xml"));
        } catch (JAXBException ex) {
            Logger.getLogger(TerytFace.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates the instance on the first call and returns the stored one after that, so the XML is
     * parsed when the instance is created rather than on each query.
     */
    public static TerytFace getInstance() {
        if (teryt == null) {
            teryt = new TerytFace();
            return teryt;
        } else {
            return teryt;
        }
    }

    /**
     * Get list of Wojewodztwas
     *
     * @return Vector contains whole list
     */
    public Vector<String> getWoj() {
        Vector<String> ret = new Vector<String>(16);
        List<Row> rows = xmlTeryt.getCatalog().getRow();
        for (Row row : rows) {
            List<Col> col = row.getCol();
            // An empty POW marks a wojewodztwo row. For example, a row with WOJ "02" adds "02 "
            // followed by its NAZWA.
            if (col.get(TerColumn.POW).getValue().isEmpty()) {
                ret.add(col.get(TerColumn.WOJ).getValue() + " " + col.get(TerColumn.NAZWA).getValue());
            }
        }
        return ret;
    }

    /**
     * Get list of wojewodztwa names with an extra "00 ZAGRANICA" entry for foreign
     */
    public Vector<String> getWojWithF() {
        Vector<String> ret = new Vector<String>(17);
        // The fixed entry is always at index 0, ahead of all register entries. Its code "00" fails
        // isWojValid, because 0 is below 2.
        ret.add("00 ZAGRANICA");
        List<Row> rows = xmlTeryt.getCatalog().getRow();
        for (Row row : rows) {
            List<Col> col = row.getCol();
            if (col.get(TerColumn.POW).getValue().isEmpty()) {
                ret.add(col.get(TerColumn.WOJ).getValue() + " " + col.get(TerColumn.NAZWA).getValue());
            }
        }
        return ret;
    }

    /**
     * Get name of Wojewodztwo for given code
     */
    public String getWojName(String woj) {

        String retValue = "";

        // A full teryt such as "0201011" is cut to its first two characters, "02", so both a
        // wojewodztwo code and a full code can be passed.
        if (woj.length() > 2) {
            woj = woj.substring(0, 2);
        }
        if (isWojValid(woj)) {

            List<Row> rows = xmlTeryt.getCatalog().getRow();
            for (Row row : rows) {
                List<Col> col = row.getCol();

                // Matching ignores case. If several rows match, the last one scanned sets the
                // result.
                if (col.get(TerColumn.WOJ).getValue().equalsIgnoreCase(woj) && col.get(TerColumn.POW).getValue().isEmpty()) {
                    retValue = col.get(TerColumn.NAZWA).getValue();
                }
            }
        }
        // Returns an empty string when the code is invalid or no wojewodztwo row matches.
        return retValue;
    }

    /**
     * Check if string is valid teryt for Wojewodztwo
     */
    public boolean isWojValid(String woj) {
        int w = 0;
        boolean retValue = false;
        try {
            // The check is numeric only, so "2" and "02" both parse to 2 and pass. Text that is
            // not a number returns false.
            w = Integer.parseInt(woj);
        } catch (NumberFormatException ex) {
            return retValue;
        }
        // Accepts only even values from 2 to 32. For example, 14 passes, while 15 and 34 fail.
        if (w >= 2 && w <= 32 && w % 2 == 0) {
            retValue = true;
            return retValue;
        } else {
            return retValue;
        }
    }

    /**
     * Check if string is valid teryt for Powiat
     */
    public boolean isPowValid(String woj, String pow) {
        boolean ret = false;
        if (!isWojValid(woj)) {
            return ret;
        }
        // Any row of the wojewodztwo with that POW counts, whether it is a powiat row or a gmina
        // row. The scan stops at the first match.
        List<Row> rows = xmlTeryt.getCatalog().getRow();
        for (Row row : rows) {
            List<Col> col = row.getCol();
            if (col.get(TerColumn.WOJ).getValue().equalsIgnoreCase(woj)) {
                if (col.get(TerColumn.POW).getValue().equalsIgnoreCase(pow)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Check if teryt is valid for login. Rodzaj above 3 is rejected except for a few powiaty.
     */
    public boolean isTerytValidAsLogin(String teryt) {
        // In debug mode the literal "glog0001" is accepted before any format check.
        if (ConfigurationManager.getInstance().getIsDebugMode() && teryt.equals("glog0001")) {
            return true;
        }

        try {
            // A rodzaj digit above 3 is rejected unless the first four digits are 1465, 1061 or
            // 1261. A code shorter than 7 characters is rejected too.
            if (Integer.parseInt(teryt.substring(6, 7)) > 3 && !teryt.substring(0, 4).equals("1465") && !teryt.substring(0, 4).equals("1061") && !teryt.substring(0, 4).equals("1261")) {
                // For example, "1201054" has rodzaj 4 and prefix "1201", so it is rejected here.
                // "1465054" skips this rule and goes on to full validation.
                return false;
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
            return false;
        }
        // A code that passes the rodzaj rule must still match a register row, and it must be seven
        // characters long.
        return this.isTerytValid(teryt);
    }

    public boolean isTerytValid(String t) {
        if (ConfigurationManager.getInstance().getIsDebugMode() && t.equals("glog0001")) {
            return true;
        }
        // Any other length returns false, apart from the debug literal above.
        if (t.length() == 7) {
            return this.isTerytValid(t.substring(0, 2), t.substring(2, 4), t.substring(4, 6), t.substring(6, 7));
        }
        return false;
    }

    /**
     * The wojewodztwo and powiat are checked first. After that, all four parts must match a single
     * row, ignoring case.
     */
    public boolean isTerytValid(String woj, String pow, String gmi, String rodz) {
        boolean ret = false;
        if (isWojValid(woj)) {
            if (isPowValid(woj, pow)) {
                List<Row> rows = xmlTeryt.getCatalog().getRow();
                for (Row row : rows) {
                    List<Col> col = row.getCol();
                    if (col.get(TerColumn.WOJ).getValue().equalsIgnoreCase(woj)) {
                        if (col.get(TerColumn.POW).getValue().equalsIgnoreCase(pow)) {
                            if (col.get(TerColumn.GMI).getValue().equalsIgnoreCase(gmi)) {
                                if (col.get(TerColumn.RODZ).getValue().equalsIgnoreCase(rodz)) {
                                    ret = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                return ret;
            }

        } else {
            return ret;
        }
        return ret;
    }

    /**
     * Get list of GminaData
     */
    public List<GminaData> getGminaList(String teryt) {
        List<GminaData> ret = new ArrayList<GminaData>();

        // Debug mode ignores the argument. It returns the entries of the fixed gmina "3002044"
        // (woj 30, pow 02, gmi 04), leaving out rodzaj 3.
        if (ConfigurationManager.getInstance().getIsDebugMode()) {
            ret = this.getGListExceptThree("3002044", "3");
            return ret;
        }

        if (isTerytValid(teryt)) {
            // The seventh character is the rodzaj. isTerytValid has already confirmed the length
            // is 7, so substring cannot go out of range.
            int rodz = Integer.parseInt(teryt.substring(6, 7));
            switch (rodz) {
                case 1:

                    // For these two codes the result is every gmina of the whole powiat except
                    // rodzaj 1 rows, not just the one gmina. For example, "3064011" lists the rows
                    // of woj 30, pow 64.
                    if (teryt.equals("3064011") || teryt.equals("0264011")) {
                        ret = this.getGListExcept(teryt, "1");
                        break;
                    }
                    // Any other rodzaj 1 code lists the entries of its own gmina, leaving out
                    // rodzaj 3.
                    ret = this.getGListExceptThree(teryt, "3");
                    break;
                case 3:
                    ret = this.getGListExceptThree(teryt, "3");
                    break;
                default:

                    // With an empty exclusion, only rows whose RODZ is empty are skipped, so every
                    // rodzaj entry of the gmina is returned.
                    ret = this.getGListExceptThree(teryt, "");


            }
        }
        // Returns an empty list when the code is invalid.
        return ret;
    }

    public Vector<String> getPowiat(String woj) {
        Vector<String> ret = new Vector<String>();
        if (isWojValid(woj)) {
            List<Row> rows = xmlTeryt.getCatalog().getRow();
            for (Row row : rows) {
                List<Col> col = row.getCol();
                // Unlike most lookups, WOJ is compared case-sensitively here. A powiat row has a
                // POW but an empty GMI, and it is added as "pow name".
                if (col.get(TerColumn.WOJ).getValue().equals(woj) && col.get(TerColumn.GMI).getValue().isEmpty() && !col.get(TerColumn.POW).getValue().isEmpty()) {
                    ret.add(col.get(TerColumn.POW).getValue() + " " + col.get(TerColumn.NAZWA).getValue());
                }
            }
        }
        return ret;
    }

    /**
     * Get Powiat Name from Specified woj and pow codes
     */
    public String getPowiatName(String woj, String pow) {
        String ret = "";
        if (isPowValid(woj, pow)) {
            List<Row> rows = xmlTeryt.getCatalog().getRow();
            for (Row row : rows) {
                List<Col> col = row.getCol();
                // If several powiat rows match, the last one scanned sets the name.
                if (col.get(TerColumn.WOJ).getValue().equals(woj) && col.get(TerColumn.POW).getValue().equals(pow) && col.get(TerColumn.GMI).getValue().isEmpty()) {
                    ret = col.get(TerColumn.NAZWA).getValue();
                }
            }
        }
        return ret;
    }

    /**
     * Get Powiat Name for full teryt
     */
    public String getPowiatName(String teryt) {
        if (isTerytValid(teryt)) {
            return this.getPowiatName(teryt.substring(0, 2), teryt.substring(2, 4));
        }

        return "";
    }

    /**
     * Get Name of gmina for full teryt
     */
    public String getGminaName(String teryt) {
        if (isTerytValid(teryt)) {
            // The teryt is split as woj 0-2, pow 2-4, gmi 4-6, rodz 6-7, the same way as in
            // isTerytValid.
            return this.getGminaName(teryt.substring(0, 2), teryt.substring(2, 4), teryt.substring(4, 6), teryt.substring(6, 7));
        } else {
            return "";
        }
    }

    /**
     * Get Short Name of gmina for full Teryt
     */
    public String getGminaShortName(String teryt) {
        if (isTerytValid(teryt)) {
            return this.getGminaShortName(teryt.substring(0, 2), teryt.substring(2, 4), teryt.substring(4, 6), teryt.substring(6, 7));
        } else {
            return "";
        }
    }

    /**
     * Get Only Gmina's name
     */
    public String getGminaShortName(String woj, String pow, String gmi, String rod) {
        String ret = "";
        if (isTerytValid(woj, pow, gmi, rod)) {
            List<Row> rows = xmlTeryt.getCatalog().getRow();
            for (Row row : rows) {
                List<Col> col = row.getCol();
                if (col.get(TerColumn.WOJ).getValue().equals(woj)) {
                    if (col.get(TerColumn.POW).getValue().equals(pow)) {
                        if (col.get(TerColumn.GMI).getValue().equals(gmi)) {
                            if (col.get(TerColumn.RODZ).getValue().equals(rod)) {
                                // Returns NAZWA alone, without the NAZDOD suffix that getGminaName
                                // adds.
                                ret = col.get(TerColumn.NAZWA).getValue();
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Get gmina name for specified teryt codes
     */
    public String getGminaName(String woj, String pow, String gmi, String rod) {
        String ret = "";
        if (isTerytValid(woj, pow, gmi, rod)) {
            List<Row> rows = xmlTeryt.getCatalog().getRow();
            for (Row row : rows) {
                List<Col> col = row.getCol();
                if (col.get(TerColumn.WOJ).getValue().equals(woj)) {
                    if (col.get(TerColumn.POW).getValue().equals(pow)) {
                        if (col.get(TerColumn.GMI).getValue().equals(gmi)) {
                            if (col.get(TerColumn.RODZ).getValue().equals(rod)) {
                                // For example, NAZWA "X" with NAZDOD "Y" gives "X (Y)". The last
                                // matching row wins.
                                ret = col.get(TerColumn.NAZWA).getValue() + " (" + col.get(TerColumn.NAZDOD).getValue() + ")";
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Get Vector of Gminy for Specifed Wojewodztwo and Powiat
     */
    public Vector<String> getGmina(String woj, String powiat) {
        Vector<String> ret = new Vector<String>();
        if (isPowValid(woj, powiat)) {

            List<Row> rows = xmlTeryt.getCatalog().getRow();
            for (Row row : rows) {
                List<Col> col = row.getCol();
                if (col.get(TerColumn.WOJ).getValue().equalsIgnoreCase(woj)) {
                    if (col.get(TerColumn.POW).getValue().equalsIgnoreCase(powiat)) {
                        if (!col.get(TerColumn.GMI).getValue().isEmpty()) {
                            // Rodzaj 3 rows are left out. An entry such as "011 X (Y)" joins gmi,
                            // rodz, name and NAZDOD.
                            if (!col.get(TerColumn.RODZ).getValue().equalsIgnoreCase("3")) {
                                String toAdd = col.get(TerColumn.GMI).getValue() + col.get(TerColumn.RODZ).getValue() + " " + col.get(TerColumn.NAZWA).getValue() + " (" + col.get(TerColumn.NAZDOD).getValue() + ")";
                                // Only the last added entry is compared, so only consecutive
                                // duplicates are dropped.
                                if (!ret.isEmpty() && toAdd.equalsIgnoreCase(ret.lastElement())) {
                                    continue;
                                }
                                ret.add(toAdd);
                            }
                        }
                    }
                }
            }

        }
        return ret;
    }

    /**
     * Get gminy of the powiat from full teryt, skipping rodzaj ex
     */
    private List<GminaData> getGListExcept(String teryt, String ex) {
        return this.getGListExcept(teryt.substring(0, 2), teryt.substring(2, 4), teryt.substring(4, 6), ex);
    }

    /**
     * Get all gminy of the powiat, skipping rodzaj ex; gmi is not used
     */
    private List<GminaData> getGListExcept(String woj, String pow, String gmi, String ex) {
        // Lists every gmina row of the powiat. The gmi argument plays no part in the filter.
        List<GminaData> ret = new ArrayList<GminaData>();

        List<Row> rows = xmlTeryt.getCatalog().getRow();
        for (Row row : rows) {
            List<Col> col = row.getCol();
            if (col.get(TerColumn.WOJ).getValue().equalsIgnoreCase(woj)) {
                if (col.get(TerColumn.POW).getValue().equalsIgnoreCase(pow)) {
                    if (!col.get(TerColumn.GMI).getValue().isEmpty()) {
                        if (!col.get(TerColumn.RODZ).getValue().equalsIgnoreCase(ex)) {
                            // The code is rebuilt from the woj and pow arguments plus the row's
                            // GMI and RODZ, giving a seven-character teryt.
                            ret.add(new GminaData(woj + pow + col.get(TerColumn.GMI).getValue() + col.get(TerColumn.RODZ).getValue(), col.get(TerColumn.NAZWA).getValue(), col.get(TerColumn.NAZDOD).getValue()));
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Get entries of the gmina from full teryt, skipping rodzaj ex
     */
    private List<GminaData> getGListExceptThree(String teryt, String ex) {
        return this.getGListExceptThree(teryt.substring(0, 2), teryt.substring(2, 4), teryt.substring(4, 6), ex);
    }

    /**
     * Get entries of the given gmina, skipping rodzaj ex
     */
    private List<GminaData> getGListExceptThree(String woj, String pow, String gmi, String ex) {
        // One gmina can have rows with several rodzaj values, and each row that is not excluded
        // becomes its own GminaData.
        List<GminaData> ret = new ArrayList<GminaData>();
        List<Row> rows = xmlTeryt.getCatalog().getRow();
        for (Row row : rows) {
            List<Col> col = row.getCol();
            if (col.get(TerColumn.WOJ).getValue().equalsIgnoreCase(woj)) {
                if (col.get(TerColumn.POW).getValue().equalsIgnoreCase(pow)) {
                    if (!col.get(TerColumn.GMI).getValue().isEmpty()) {
                        if (col.get(TerColumn.GMI).getValue().equalsIgnoreCase(gmi)) {
                            if (!col.get(TerColumn.RODZ).getValue().equalsIgnoreCase(ex)) {
                                ret.add(new GminaData(woj + pow + col.get(TerColumn.GMI).getValue() + col.get(TerColumn.RODZ).getValue(), col.get(TerColumn.NAZWA).getValue(), col.get(TerColumn.NAZDOD).getValue()));
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Get sorted gminy whose name starts with filtr
     */
    public Vector<String> getGminyByName(String filtr) {

        Vector<String> ret = new Vector<String>();

        List<Row> rows = xmlTeryt.getCatalog().getRow();
        for (Row row : rows) {
            List<Col> col = row.getCol();
            // Searches the whole register, leaving out rodzaj 3. The prefix match ignores case
            // through toLowerCase, so an empty filtr matches every gmina row.
            if (!col.get(TerColumn.GMI).getValue().isEmpty()) {
                if (!col.get(TerColumn.RODZ).getValue().equalsIgnoreCase("3")) {
                    if (col.get(TerColumn.NAZWA).getValue().toLowerCase().startsWith(filtr.toLowerCase())) {

                        // Each entry is a seven-character code, a space and the name. compare
                        // depends on this layout.
                        String toAdd = col.get(TerColumn.WOJ).getValue() + col.get(TerColumn.POW).getValue() + col.get(TerColumn.GMI).getValue() + col.get(TerColumn.RODZ).getValue() + " " + col.get(TerColumn.NAZWA).getValue();

                        ret.add(toAdd);
                    }
                }
            }
        }

        // The entries start with their codes, so they are ordered by name with compare below.
        Collections.sort(ret, this);
        return ret;
    }

    /**
     * Get line with gmina, wojewodztwo and powiat names for teryt.
     */
    public String getTerytReverseName(String teryt) {
        if (isTerytValid(teryt)) {
            String woj = teryt.substring(0, 2);
            String pow = teryt.substring(2, 4);
            // For example, this gives "X (Y) woj. W pow. P", where each part comes from its own
            // lookup.
            return this.getGminaName(teryt) + " woj. " + this.getWojName(woj) + " pow. " + this.getPowiatName(woj, pow);
        } else {
            return "";
        }
    }

    /**
     * Get line with gmina, wojewodztwo and powiat names in HTML format
     */
    public String getTerytReverseNameHTML(String teryt) {
        if (isTerytValid(teryt)) {
            String woj = teryt.substring(0, 2);
            String pow = teryt.substring(2, 4);
            // Holds the same parts as getTerytReverseName, with the gmina name in bold and the
            // wojewodztwo and powiat on separate lines through <br>.
            return "<html><strong>" + this.getGminaName(teryt) + "</strong><br>woj. " + this.getWojName(woj) + "<br>pow. " + this.getPowiatName(woj, pow);
        } else {
            return "";
        }
    }

    /**
     * Drops the first seven characters of each entry, which are the code, so entries are ordered
     * by the leading space plus name. String.compareTo compares UTF-16 code units and is
     * case-sensitive. An entry shorter than seven characters throws
     * StringIndexOutOfBoundsException, and an entry that is not a String throws
     * ClassCastException.
     */
    @Override
    public int compare(Object firstEntry, Object secondEntry) {
        String left = ((String) firstEntry).substring(7);
        String rigth = ((String) secondEntry).substring(7);
        return left.compareTo(rigth);
    }
}
