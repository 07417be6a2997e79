/*
 * Turns the seventh character of a seven-character value into a code of 0, 1 or 2, and writes that
 * code to a form field whenever the activation field changes.
 */
package stat.ols.offline.core.plugin.dwPlugin.automatons;

import java.beans.PropertyChangeEvent;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;
import stat.ols.offline.core.plugin.simpleFormPlugin.automatons.SimpleFormPluginAutomaton;

public class Auto_typg extends SimpleFormPluginAutomaton {

    public Auto_typg(String activationField, String automatonField) {
        activationFields = new String[]{activationField};
        automatonFields = new String[]{automatonField};
    }

    @Override
    public void work(PropertyChangeEvent evt, ISimpleFormPluginData data) {
       data.setValue(automatonFields[0], getTypGminy(evt.getNewValue().toString()));
    }

    public static Integer getTypGminy(String teryt) {
        String typG;
        // Empty input, input of the wrong length and input starting with "00" fall back to 0.
        // Otherwise the seventh character is parsed, so a non-digit there throws
        // NumberFormatException.
        if (teryt.isEmpty() || teryt.length() != 7 || teryt.startsWith("00")) {
            typG = "0";
        } else {
            typG = teryt.substring(6, 7);
        }
        return getTypgFromRodzajGminy(Integer.parseInt(typG));
    }

    /**
     * Example: "1234564" gives 4, which maps to 1; "1234565" gives 5, which maps to 2; 3 maps to
     * 0.
     */
    private static Integer getTypgFromRodzajGminy(int rodzajGminy) {
        if (rodzajGminy == 1 || rodzajGminy == 4 || rodzajGminy == 8 || rodzajGminy == 9) {
            return 1;
        } else if (rodzajGminy == 2 || rodzajGminy == 5) {
            return 2;
        } else {
            return 0;
        }
    }
}
