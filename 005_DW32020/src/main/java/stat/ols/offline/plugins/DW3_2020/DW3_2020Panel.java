package stat.ols.offline.plugins.DW3_2020;

import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginTablePanel;

/**
 * The D-W3 tab: the table of rows, one column per Dane field.
 */
public class DW3_2020Panel extends DWMultiRowPluginTablePanel {

    public DW3_2020Panel(IFormPlugin plugin, String teryt) {
        // The two arrays pair by index, field name to heading, so both must keep the same order
        // and length.
        super(plugin, teryt,
                new String[]{"LPUE", "PLEC", "DATAUR", "STANC", "KR", "OBYW", "OD", "DO", "PESEL"},
                new String[]{"Lp.", "Płeć", "Data urodzenia", "Stan cywilny", "Kraj pobytu", "Obywatelstwo", "Od", "Do", "PESEL"});
    }
}
