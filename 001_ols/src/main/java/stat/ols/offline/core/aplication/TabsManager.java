/*
 * Holds the application's main JTabbedPane and opens, finds and selects tabs in it. Start and
 * history panels are found by class; form tabs are found by the title "<formName> <teryt>", so a
 * second request for the same form and teryt only selects the existing tab. setTabbedPanel must be
 * called before any method that reads the pane. It also reports which plugin sits in the selected
 * tab and whether any open form is unsaved.
 */
package stat.ols.offline.core.aplication;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import stat.ols.offline.core.plugin.IFormPlugin;
import stat.ols.offline.core.tasks.TasksGUILabel;

public class TabsManager {

    /**
     * With double-checked locking in getInstance, the second null check inside the lock stops two
     * threads from creating two instances. volatile makes the assigned reference visible to other
     * threads.
     */
    private static volatile TabsManager instance = null;

    private JTabbedPane tabbedPanel = null;

    public static TabsManager getInstance() {
        if (instance == null) {
            synchronized (TabsManager.class) {
                if (instance == null) {
                    instance = new TabsManager();
                }
            }
        }
        return instance;
    }

    private TabsManager() {
    }

    public JTabbedPane getTabbedPanel() {
        return tabbedPanel;
    }

    public void setTabbedPanel(JTabbedPane tabbedPanel) {
        this.tabbedPanel = tabbedPanel;
    }

    public void showStartPanel() {
        showClass(StartPanel.class, "Start");
    }

    /**
     * Refreshes the start tab's lists if one is open; otherwise it does nothing.
     */
    public void reftrshStratPanel() {
        int index = firstIndexOfClass(StartPanel.class);
        if (index == -1) {
            return;
        } else {
            ((StartPanel) tabbedPanel.getComponentAt(index)).refreshLists();
        }
    }

    public void showHistoryPanel() {
        showClass(HistoryPanel.class, "Historia");
    }

    public void showForm(String formName, String teryt) {
        // For example, formName "F1" and teryt "0201011" give "F1 0201011". This title is the key
        // firstIndexOfName looks up.
        String name = String.format("%s %s", formName, teryt);
        int index = firstIndexOfName(name);
        if (index == -1) {

            for (FormPluginDescryption formPluginDescryption : FormPluginManager.getInstance().getFormPluginDescryptions()) {
                // Descriptions are matched by actual form name; null names are skipped, and only
                // the first match opens a tab.
                if (formPluginDescryption.getActualFormName() != null && formPluginDescryption.getActualFormName().equals(formName)) {
                    TaskShowForm taskShowForm = new TaskShowForm(formPluginDescryption, teryt);
                    TasksGUILabel tasksGUILabel = new TasksGUILabel(taskShowForm);
                    tasksGUILabel.setVisible(true);
                    FormPluginPanel panel = taskShowForm.getPanel();
                    tabbedPanel.addTab(name, panel);
                    index = tabbedPanel.indexOfComponent(panel);
                    break;
                }
            }

            tabbedPanel.setSelectedIndex(index);
        } else {
            tabbedPanel.setSelectedIndex(index);
        }
    }

    /**
     * cls must have an accessible no-argument constructor and produce a JPanel. Instantiation
     * failures are logged.
     */
    private void showClass(Class cls, String title) {
        int index = firstIndexOfClass(cls);
        if (index == -1) {
            try {
                JPanel panel;
                tabbedPanel.addTab(title, panel = (JPanel) cls.newInstance());
                index = tabbedPanel.indexOfComponent(panel);
            } catch (InstantiationException ex) {
                Logger.getLogger(TabsManager.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(TabsManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        tabbedPanel.setSelectedIndex(index);
    }

    /**
     * Returns the first tab whose component is an instance of cls, subclasses included, or -1 if
     * there is none.
     */
    private int firstIndexOfClass(Class cls) {
        int count = tabbedPanel.getTabCount();
        for (int i = 0; i < count; i++) {
            if (cls.isInstance(tabbedPanel.getComponentAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Exact, case-sensitive title match; returns the first hit or -1.
     */
    private int firstIndexOfName(String name) {
        int count = tabbedPanel.getTabCount();
        for (int i = 0; i < count; i++) {
            if (tabbedPanel.getTitleAt(i).compareTo(name) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when no tab is selected or the selected tab is not a FormPluginPanel.
     */
    public IFormPlugin getFormPlugin() {
        Component component = tabbedPanel.getSelectedComponent();
        if (component == null) {
            return null;
        }
        if (component instanceof FormPluginPanel) {
            return ((FormPluginPanel) component).getFormPlugin();
        }
        return null;
    }

    public FormPluginPanel getFormPluginPanel() {
        Component component = tabbedPanel.getSelectedComponent();
        if (component == null) {
            return null;
        }
        if (component instanceof FormPluginPanel) {
            return (FormPluginPanel) component;
        }
        return null;
    }

    /**
     * Returns true at the first form panel that reports unsaved; tabs of other types are ignored.
     */
    public Boolean isPluginsToSave() {
        int count = tabbedPanel.getTabCount();
        for (int i = 0; i < count; i++) {
            if (tabbedPanel.getComponentAt(i) instanceof FormPluginPanel) {
                if (!((FormPluginPanel) tabbedPanel.getComponentAt(i)).getFormPlugin().isSaved()) {
                    return true;
                }
            }
        }
        return false;
    }
}
