/*
 * Finds a component by its Swing name inside a component tree, asks for keyboard focus on it, and
 * selects every enclosing tab so it is shown. The single shared instance keeps the found component
 * in dest while the recursive calls unwind.
 */
package stat.ols.offline.core.aplication;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class JComponentJumper {

    private static volatile JComponentJumper instance = null;
    private JComponent dest;

    public static JComponentJumper getInstance() {
        if (instance == null) {
            synchronized (JComponentJumper.class) {
                if (instance == null) {
                    instance = new JComponentJumper();
                }
            }
        }
        return instance;
    }

    private JComponentJumper() {
    }

    /**
     * Depth-first search that checks the component itself before its children; the first match
     * wins. It returns true when the name was found in this subtree, and children that are not
     * JComponents are not searched.
     */
    private boolean jump(JComponent component, String name) {
        String componentName = component.getName();

        if (componentName != null) {
            if (componentName.equals(name)) {
                dest = component;
                component.requestFocusInWindow();
                return true;
            }
        }

        int count = component.getComponentCount();
        for (int i = 0; i < count; i++) {
            if (component.getComponent(i) instanceof JComponent) {
                if (jump((JComponent) component.getComponent(i), name)) {
                    // While the recursion unwinds, each ancestor that sits directly in a
                    // JTabbedPane is selected as that pane's tab, so nested tabs open from inner
                    // to outer. Focus is requested again after each switch, now that the tab
                    // holding dest is selected.
                    if (component.getParent() instanceof JTabbedPane) {
                        ((JTabbedPane) component.getParent()).setSelectedComponent(component);
                        ((JTabbedPane) component.getParent()).doLayout();
                        dest.requestFocusInWindow();
                    }
                    return true;
                }
            }
        }

        return false;
    }

    public void jumpTo(JComponent component, String name) {
        jump(component, name);
    }

}
