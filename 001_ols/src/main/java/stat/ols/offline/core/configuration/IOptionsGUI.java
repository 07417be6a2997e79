/*
 * Contract for a Swing options tab that supplies its panel and holds a reference to the container
 * that shows it.
 */
package stat.ols.offline.core.configuration;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * Interfejs dynamicznej zakladki z opcjami
 */
public interface IOptionsGUI {
    public JPanel getPanel();

    public Container getParentContainer();
    public void setParentContainer(Container parentContainer);
}
