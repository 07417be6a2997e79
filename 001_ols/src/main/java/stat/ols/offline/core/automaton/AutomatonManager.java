/*
 * Keeps SimpleFormPluginAutomaton objects and dispatches property changes to them. run calls work
 * on each automaton that lists the event's property name among its activation fields, in the order
 * the automatons were added. While paused, run returns at once. isAutomatonField checks a
 * different list, the automaton fields, and ignores the pause flag.
 */
package stat.ols.offline.core.automaton;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;
import stat.ols.offline.core.plugin.simpleFormPlugin.automatons.SimpleFormPluginAutomaton;

/**
 * Runs the automatons whose activation fields hold the changed property.
 */
public class AutomatonManager {

    private List<SimpleFormPluginAutomaton> automatons = new ArrayList<SimpleFormPluginAutomaton>();
    /**
     * Read only by run; setPaused is the only way to change it.
     */
    private boolean paused = false;

    public void addAutomaton(SimpleFormPluginAutomaton automaton) {
        automatons.add(automaton);
    }

    public boolean isAutomatonField(String name) {
        for (SimpleFormPluginAutomaton automaton : automatons) {
            for (String field : automaton.getAutomatonFields()) {
                if (field.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void run(PropertyChangeEvent evt, ISimpleFormPluginData data) {
        if (paused) {
            return;
        }
        for (SimpleFormPluginAutomaton automaton : automatons) {
            for (String field : automaton.getActivationFields()) {
                if (field.equals(evt.getPropertyName())) {
                    automaton.work(evt, data);
                    // break stops after the first matching field, so an automaton that lists the
                    // same name twice still runs once per event.
                    break;
                }
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
