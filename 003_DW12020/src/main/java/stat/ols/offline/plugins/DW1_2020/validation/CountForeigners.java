/*
 * Validation rule that flags the form when the value in the target field is greater than the value
 * in the reference field. The group named by sex is used in the message.
 */
package stat.ols.offline.plugins.DW1_2020.validation;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;
import stat.ols.offline.core.validate.ValidationRule;

public class CountForeigners extends ValidationRule {

    private String referenceField;
    private String sex;

    public CountForeigners(String targetField, String referenceField, String sex) {
        this.targetControl = targetField;
        this.referenceField = referenceField;
        this.sex = sex;
    }

    @Override
    public void doTest() {
        ISimpleFormPluginData dataO = (ISimpleFormPluginData) val.getDane();
        Integer targetValue = (Integer) dataO.getValue(targetControl);
        Integer referenceValue = (Integer) dataO.getValue(referenceField);
        // Clears earlier messages first, so a value corrected since the last run leaves no stale
        // error; equal values pass.
        clearErrorList();
        if (targetValue.compareTo(referenceValue) > 0) {
            addIfNot(String.format("<html>Liczba <strong>%s z zagranicy (%d)</strong> nie może być większa od liczby <strong>%s ogółem (%d)</strong></html>", sex, targetValue, sex, referenceValue), false);
        }
    }
}
