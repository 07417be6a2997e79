package stat.ols.offline.core.plugin;

import javax.swing.JComponent;

/**
 * Panel of a form plugin. Implementors are JPanels with a public (IFormPlugin, String teryt)
 * constructor.
 */
public interface IFormPluginPanel {

    /**
     * Przejdź do komponentu o podanej nazwie
     */
    public void jumpTo(JComponent component, String name);
}
