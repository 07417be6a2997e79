/*
 * Declares the D-W2 row table by passing the base multi-row table ten field keys and, in the same
 * order, ten column headings.
 */
package stat.ols.offline.plugins.DW2_2020;

import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginTablePanel;

/**
 * Table of the D-W2 rows, one column per Dane field.
 */
public class DW2_2020Panel extends DWMultiRowPluginTablePanel {

    public DW2_2020Panel(IFormPlugin plugin, String teryt) {
        // The two arrays are parallel, so the heading at each index labels the field at that
        // index, and both must keep the same length and order.
        super(plugin, teryt,
                new String[]{"LPUE", "PLEC", "DATAUR", "STANC", "OBYW", "OD", "DO", "TYPG", "STERST", "PESEL"},
                new String[]{"Lp.", "Płeć", "Data urodzenia", "Stan cywilny", "Obywatelstwo", "Od", "Do", "Typ gminy", "Gmina pobytu stałego", "PESEL"});
    }
}
