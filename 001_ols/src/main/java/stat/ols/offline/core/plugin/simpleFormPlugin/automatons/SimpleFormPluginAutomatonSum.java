/*
 * Recomputes the target as an integer sum each time one of the source fields, which are also the
 * activation fields, changes.
 */
package stat.ols.offline.core.plugin.simpleFormPlugin.automatons;

import java.beans.PropertyChangeEvent;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;

/**
 * Writes the sum of the source fields into the target field; an empty source counts as 0.
 */
public class SimpleFormPluginAutomatonSum extends SimpleFormPluginAutomaton {

    public SimpleFormPluginAutomatonSum(String target, String[] sources) {
        activationFields = sources;
        automatonFields = new String[]{target};
    }

    @Override
    public void work(PropertyChangeEvent evt, ISimpleFormPluginData data) {
        int sum = 0;
        for (String source : activationFields) {
            Object value = data.getValue(source);
            // Anything not a Number, such as null or text, is skipped, and intValue drops
            // fractions: values 3, null and 2.9 give 5.
            if (value instanceof Number) {
                sum += ((Number) value).intValue();
            }
        }
        // The target is always written, even with 0 when no source holds a number.
        data.setValue(automatonFields[0], Integer.valueOf(sum));
    }
}
