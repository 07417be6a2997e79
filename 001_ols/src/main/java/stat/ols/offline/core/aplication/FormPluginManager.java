/*
 * Lazily created singleton that finds form plugins with JPF and keeps two collections: the loaded
 * plugin class for each form name, and a list of descriptions sorted by display name. loadPlugins
 * fills both; getFormPluginDescryptions and getPluginInstance only read them, so loadPlugins must
 * run first. Any failure during loading is logged, and entries added before it stay in both
 * collections, unsorted. A form name declared twice keeps the later class in the map but both
 * descriptions in the list.
 */
package stat.ols.offline.core.aplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.java.plugin.ObjectFactory;
import org.java.plugin.PluginManager;
import org.java.plugin.PluginManager.PluginLocation;
import org.java.plugin.registry.Extension;
import org.java.plugin.registry.PluginDescriptor;
import org.java.plugin.standard.StandardPluginLocation;

import stat.ols.offline.core.plugin.IFormPlugin;

/**
 * Loads the form plugins through JPF from the manifests in the program's plugins folder.
 */
public class FormPluginManager {

    private static final String CORE_PLUGIN_ID = "stat.ols.offline.core.aplication";
    private static final String EXTENSION_POINT_ID = "FormPlugin";
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile FormPluginManager instance = null;
    private Logger errorLog = Logger.getLogger(getClass().getName());
    private List<FormPluginDescryption> formPluginDescryptions = new ArrayList<FormPluginDescryption>();
    /**
     * Raw Class values, each loaded through the class loader of the plugin that declares it.
     */
    private Map<String, Class> formPluginClasses = new HashMap<String, Class>();

    public static FormPluginManager getInstance() {
        if (instance == null) {
            synchronized (FormPluginManager.class) {
                if (instance == null) {
                    instance = new FormPluginManager();
                }
            }
        }
        return instance;
    }

    private FormPluginManager() {
    }

    /**
     * Publishes every plugin folder or jar in <startup dir>/plugins and loads the class of each
     * extension of the core's FormPlugin point through its plugin's class loader.
     */
    public void loadPlugins() {
        try {
            PluginManager pluginManager = ObjectFactory.newInstance().createManager();
            List<PluginLocation> locations = new ArrayList<PluginLocation>();
            // listFiles returns null when the folder is missing or unreadable, hence the null
            // check; entries for which StandardPluginLocation.create returns null are skipped.
            File[] files = new File(Directories.getStartupDir(), "plugins").listFiles();
            if (files != null) {
                for (File file : files) {
                    PluginLocation location = StandardPluginLocation.create(file);
                    if (location != null) {
                        locations.add(location);
                    }
                }
            }
            pluginManager.publishPlugins(locations.toArray(new PluginLocation[locations.size()]));
            for (Extension extension : pluginManager.getRegistry().getExtensionPoint(CORE_PLUGIN_ID, EXTENSION_POINT_ID).getConnectedExtensions()) {
                PluginDescriptor descriptor = extension.getDeclaringPluginDescriptor();
                // The declaring plugin is activated before its class is looked up through that
                // plugin's own class loader.
                pluginManager.activatePlugin(descriptor.getId());
                FormPluginDescryption formPluginDescryption = new FormPluginDescryption(
                        extension.getParameter("class").valueAsString(),
                        extension.getParameter("formName").valueAsString(),
                        extension.getParameter("actualFormName").valueAsString());
                // The class is only loaded here; getPluginInstance creates the objects later.
                formPluginClasses.put(formPluginDescryption.getFormName(),
                        pluginManager.getPluginClassLoader(descriptor).loadClass(formPluginDescryption.getClassName()));
                formPluginDescryptions.add(formPluginDescryption);
            }
            // The registry gives no fixed order; the start list shows D-W1, D-W2, D-W3.
            formPluginDescryptions.sort((a, b) -> a.getActualFormName().compareTo(b.getActualFormName()));
        } catch (Exception ex) {
            errorLog.error("B\u0142\u0105d \u0142adowania wtyczek", ex);
        }
    }

    public List<FormPluginDescryption> getFormPluginDescryptions() {
        return formPluginDescryptions;
    }

    /**
     * A new instance on each call, since every tab keeps its own data; null for an unknown name.
     */
    public IFormPlugin getPluginInstance(String formName) {
        try {
            // For an unknown name get() gives null, so the call throws NullPointerException, which
            // is caught and logged like any instantiation failure before null is returned.
            return (IFormPlugin) formPluginClasses.get(formName).newInstance();
        } catch (Exception ex) {
            errorLog.error(String.format("B\u0142\u0105d tworzenia wtyczki %s", formName), ex);
        }
        return null;
    }
}
