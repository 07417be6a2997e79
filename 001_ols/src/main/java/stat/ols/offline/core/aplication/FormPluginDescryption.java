package stat.ols.offline.core.aplication;

/**
 * One form plugin as its JPF manifest declares it.
 */
public class FormPluginDescryption {

    private String className;
    private String formName;
    private String actualFormName;

    /**
     * All three values come from the "class", "formName" and "actualFormName" parameters of one
     * manifest extension.
     */
    public FormPluginDescryption(String className, String formName, String actualFormName) {
        this.className = className;
        this.formName = formName;
        this.actualFormName = actualFormName;
    }

    /**
     * Full name of the form plugin class.
     */
    public String getClassName() {
        return className;
    }

    /**
     * Short form name, for example "D-W1"; the key of FormPluginManager.getPluginInstance.
     */
    public String getFormName() {
        return formName;
    }

    /**
     * Name shown in the start list and as the tab title, for example "D-W1 2020".
     */
    public String getActualFormName() {
        return actualFormName;
    }
}
