/*
 * Runs the plugin manager against the plugin classes built by this checkout. Before the tests,
 * each module's target/classes folder is linked into the plugins folder of the startup directory,
 * and the plugins are loaded once. All tests then share that state through the singletons. The
 * tests check the listed descriptions, fresh plugin instances from the plugin class loader, the
 * reuse of an open form's tab and the start panel's lists. After the tests the links are removed.
 */
package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.java.plugin.PluginClassLoader;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.plugin.IFormPlugin;

/**
 * Lives in the last module of the build, so the classes folders of 002-005, each holding its
 * plugin.xml at the root as the plugin jars do, are there to stand in for dist/plugins.
 */
public class FormPluginManagerTest {

    /**
     * Each module's classes folder is linked under its own module name.
     */
    private static final String[] MODULES = {"002_aplication", "003_DW12020", "004_DW22020", "005_DW32020"};

    @BeforeClass
    public static void publishThePluginsOfTheBuild() throws Exception {
        // The tests run in <module>/target, so the checkout is two levels up.
        File root = new File(System.getProperty("user.dir")).getAbsoluteFile().getParentFile().getParentFile();
        // mkdirs creates the plugins folder if it is absent.
        File plugins = new File(Directories.getStartupDir(), "plugins");
        plugins.mkdirs();
        for (String module : MODULES) {
            Path link = new File(plugins, module).toPath();
            // createSymbolicLink fails when the link already exists, so a link left by an earlier
            // run is removed first.
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, new File(root, module + "/target/classes").toPath());
        }
        // Loaded once for the whole class, so every test sees the same plugin set.
        FormPluginManager.getInstance().loadPlugins();
    }

    @AfterClass
    public static void removeTheLinks() throws Exception {
        for (String module : MODULES) {
            Files.deleteIfExists(new File(Directories.getStartupDir(), "plugins/" + module).toPath());
        }
    }

    @Test
    public void listsTheThreeFormPluginsFromTheirManifests() {
        List<String> names = new ArrayList<String>();
        for (FormPluginDescryption d : FormPluginManager.getInstance().getFormPluginDescryptions()) {
            names.add(String.format("%s|%s|%s", d.getFormName(), d.getActualFormName(), d.getClassName()));
        }
        // The assertion compares whole lists, so the order of the descriptions matters as well as
        // their content.
        assertEquals(Arrays.asList(
                "D-W1|D-W1 2020|stat.ols.offline.plugins.DW1_2020.DW1_2020Plugin",
                "D-W2|D-W2 2020|stat.ols.offline.plugins.DW2_2020.DW2_2020Plugin",
                "D-W3|D-W3 2020|stat.ols.offline.plugins.DW3_2020.DW3_2020Plugin"), names);
    }

    @Test
    public void givesANewInstanceLoadedByThePluginsClassLoader() {
        // Two requests for the same form must give two distinct objects.
        IFormPlugin first = FormPluginManager.getInstance().getPluginInstance("D-W2");
        IFormPlugin second = FormPluginManager.getInstance().getPluginInstance("D-W2");
        assertNotSame(first, second);
        assertEquals("stat.ols.offline.plugins.DW2_2020.DW2_2020Plugin", first.getClass().getName());
        assertTrue(first.getClass().getClassLoader() instanceof PluginClassLoader);
    }

    @Test
    public void openingAnOpenFormAgainSelectsItsTab() throws Exception {
        final JTabbedPane tabs = new JTabbedPane();
        tabs.setUI(new CloseTabbedPanelUI());
        TabsManager.getInstance().setTabbedPanel(tabs);
        // invokeAndWait runs the actions on the Swing thread and waits, so the assertions below
        // see the finished tabs.
        SwingUtilities.invokeAndWait(() -> {
            ActionManager.getInstance().actionShowForm("D-W1 2020", "0201011");
            ActionManager.getInstance().actionShowForm("D-W2 2020", "0201011");
            // Opening D-W1 for the same teryt again adds no tab and selects the first one, hence
            // two tabs with index 0 selected.
            ActionManager.getInstance().actionShowForm("D-W1 2020", "0201011");
        });
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedIndex());
        assertEquals("D-W1 2020 0201011", tabs.getTitleAt(0));
        // measured before the main window is shown
        assertTrue(tabs.getPreferredSize().width > 0);
        // The tab manager reports the plugin of the selected tab, which is D-W1.
        assertEquals("stat.ols.offline.plugins.DW1_2020.DW1_2020Plugin", TabsManager.getInstance().getFormPlugin().getClass().getName());
        // Each opened form is closed so the tabs do not stay open after this test.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((FormPluginPanel) tabs.getComponentAt(i)).getFormPlugin().close();
        }
    }

    @Test
    public void theStartTabOffersFormsOnlyForASelectedGmina() throws Exception {
        // a town within a gmina: in the catalogue, but no login lists it
        ConfigurationManager.getInstance().setWebServiceUser("g0201044");
        StartPanel start = new StartPanel();
        JList gminy = list(start, "jliGminy");
        JList forms = list(start, "jliSystemy");
        assertEquals(0, gminy.getModel().getSize());

        // This login lists at least one gmina, so index 0 can be selected.
        ConfigurationManager.getInstance().setWebServiceUser("g0201043");
        start.refreshLists();
        gminy.setSelectedIndex(0);
        assertEquals("D-W1 2020", forms.getModel().getElementAt(0));
        // as after the configuration dialog, which leaves no gmina selected
        start.refreshLists();
        assertEquals(0, forms.getModel().getSize());
    }

    /**
     * Reads a private list field of StartPanel by reflection, since the panel offers no accessor
     * for it.
     */
    private static JList list(StartPanel start, String name) throws Exception {
        Field field = StartPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return (JList) field.get(start);
    }
}
