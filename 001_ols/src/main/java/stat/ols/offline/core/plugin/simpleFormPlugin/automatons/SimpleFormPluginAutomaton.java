package stat.ols.offline.core.plugin.simpleFormPlugin.automatons;

import java.beans.PropertyChangeEvent;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;

/**
 * Automaton: a change of one of the activation fields recomputes the automaton fields.
 */
public abstract class SimpleFormPluginAutomaton {

    /**
     * Set by subclass constructors; they stay null otherwise.
     */
    protected String[] activationFields;
    protected String[] automatonFields;

    public String[] getActivationFields() {
        return activationFields;
    }

    public String[] getAutomatonFields() {
        return automatonFields;
    }

    /**
     * evt is the change of one of activationFields; data is the object whose automaton fields are
     * recomputed.
     */
    public abstract void work(PropertyChangeEvent evt, ISimpleFormPluginData data);
}
