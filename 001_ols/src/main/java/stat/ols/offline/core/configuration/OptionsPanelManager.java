/*
 * Keeps option panels in the order they were added; getPanels hands out the live list itself, so
 * changes made through it persist.
 */
package stat.ols.offline.core.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista zakladek okna opcji w kolejnosci dodania
 */
public class OptionsPanelManager {

    private List<IOptionsPanel> panels = new ArrayList<IOptionsPanel>();

    public void addConfigurationPanel(IOptionsPanel panel) {
        panels.add(panel);
    }

    public List<IOptionsPanel> getPanels() {
        return panels;
    }
}
