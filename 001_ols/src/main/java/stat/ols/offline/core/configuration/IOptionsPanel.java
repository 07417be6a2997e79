/*
 * Contract for a named options tab whose settings are loaded, saved and checked, with a message
 * that explains invalid data.
 */
package stat.ols.offline.core.configuration;

import javax.swing.JPanel;

/**
 * Interfejs dynamicznych zakladek
 */
public interface IOptionsPanel {

    public String getPanelName();

    public JPanel getPanel();

    public void load();

    public void save();

    public boolean isDataValid();

    public String getDataValidMessage();
}
