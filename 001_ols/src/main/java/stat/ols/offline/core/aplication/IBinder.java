/*
 * Declares bind, taking a list of objects and a JPanel, plus unBind.
 */
package stat.ols.offline.core.aplication;

import java.util.List;

import javax.swing.JPanel;

public interface IBinder {
    public void bind(List<Object> imports, JPanel panel);
    public void unBind();
}
