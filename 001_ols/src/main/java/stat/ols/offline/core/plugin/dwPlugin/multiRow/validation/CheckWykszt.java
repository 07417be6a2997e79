/*
 * Checks one record's education code (WYKSZ) against an age worked out from its DATAUR value and
 * the fixed form year. The code is validated first, under a key ending in "wart". Then, if DATAUR
 * gives a year, entries under a key ending in "wyksz" are cleared and re-added by the age check.
 * For codes 1 to 6, an age below the code's minimum adds an entry with false, and an age exactly
 * at the minimum adds one with true. Codes 1 to 6 are the only ones that get an age check.
 */
package stat.ols.offline.core.plugin.dwPlugin.multiRow.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

/**
 * Sprawdza zgodność wykształcenia z wiekiem osoby
 */
public class CheckWykszt extends DWMultiRowValidationRule {

    /**
     * Base year for the age: wiek is 2020 minus the parsed birth year, so a year of 1999 gives 21.
     */
    private static int ROK_FORMUALRZA = 2020;
    private String field = "WYKSZ";

    @Override
    public void doTest() {
        IDWPluginData dataO = (IDWPluginData) val.getDane();

        String pn = getName(dataO.getLPUE(), field);

        // The value must be an Integer, because it is unboxed straight into an int.
        int wyksz = (Integer) dataO.getValue(field);
        String rokur = (String) dataO.getValue("DATAUR");

        // The accepted values are -1, 9 and 1 to 7. For example, 0 or 8 add the entry, while -1
        // clears it.
        if (wyksz != -1 && wyksz != 9 && (wyksz < 1 || wyksz > 7)) {
            addIfNot(pn, "Nie wypełnione wykształcenie", pn + "wart", false);
        } else {
            clearErrorList(pn, pn + "wart");
        }

        int wiek;

        try {
            // The characters from index 4 onward must parse as an int. A null, too short or
            // non-numeric DATAUR returns before the "wyksz" key is cleared, so its entries from an
            // earlier run stay.
            int roku = Integer.parseInt(rokur.substring(4));
            wiek = ROK_FORMUALRZA - roku;
        } catch (Exception ex) {
            return;
        }

        // This is cleared on each run that parses a year, so an entry from an earlier age or code
        // is dropped once the data agree.
        clearErrorList(pn, pn + "wyksz");
        switch (wyksz) {
            case 1://wyższe
                if (wiek < 21) {
                    addIfNot(pn, "Niezgodny wiek osoby < 21 z wyksz. wyższym", pn + "wyksz", false);
                }
                if (wiek == 21) {
                    addIfNot(pn, "Niezgodny wiek osoby (21 lat) z wyksz. wyższym", pn + "wyksz", true);
                }
                break;
            case 2://policealne
                if (wiek < 20) {
                    addIfNot(pn, "Niezgodny wiek osoby < 20 z wyksz. policealnym", pn + "wyksz", false);
                }
                if (wiek == 20) {
                    addIfNot(pn, "Niezgodny wiek osoby (20 lat) z wyksz. policealnym", pn + "wyksz", true);
                }
                break;
            case 3://srednie
                if (wiek < 18) {
                    addIfNot(pn, "Niezgodny wiek osoby < 18 z wyksz. średnim", pn + "wyksz", false);
                }
                if (wiek == 18) {
                    addIfNot(pn, "Niezgodny wiek osoby (18 lat) z wyksz. średnim", pn + "wyksz", true);
                }
                break;
            case 4://zawodowe
                if (wiek < 17) {
                    addIfNot(pn, "Niezgodny wiek osoby < 17 z wyksz. zasad.zawod.", pn + "wyksz", false);
                }
                if (wiek == 17) {
                    addIfNot(pn, "Niezgodny wiek osoby (17 lat) z wyksz. zasad.zawod.", pn + "wyksz", true);
                }
                break;
            case 5://gimnazjalne
                // With the year 2020 this range is 35 to 43 inclusive. The check below for ages
                // above 34 also fires here, so an age of 40 gets both the true and the false
                // entry.
                if (wiek >= ROK_FORMUALRZA - 1985 && wiek <= 25 + ROK_FORMUALRZA - 2002) {
                    addIfNot(pn, "Niezgodny wiek osoby &gt; " + (ROK_FORMUALRZA - 1985) + " z wyksz. gimnazjalnym", pn + "wyksz", true);
                }
                if (wiek < 15) {
                    addIfNot(pn, "Niezgodny wiek osoby < 15 z wyksz. gimnazjalnym", pn + "wyksz", false);
                }
                if (wiek > ROK_FORMUALRZA - 1986) {
                    addIfNot(pn, "Niezgodny wiek osoby wiek > " + (ROK_FORMUALRZA - 1986) + " z wyksz. gimnazjalnym", pn + "wyksz", false);
                }
                if (wiek == 15) {
                    addIfNot(pn, "Niezgodny wiek osoby (15 lat) z wyksz. gimnazjalnym", pn + "wyksz", true);
                }
                break;
            case 6://podstawowe
                if (wiek < 12) {
                    addIfNot(pn, "Niezgodny wieku osoby < 12 z wyksz. podstawowym", pn + "wyksz", false);
                }
                if (wiek == 12) {
                    addIfNot(pn, "Niezgodny wieku osoby <&lt; 12 z wyksz. podstawowym", pn + "wyksz", true);
                }
                break;
            default:
                break;
        }
    }
}
