/*
 * Validation rule requiring the target field to equal the reference count divided by 20 and
 * rounded up. When the two differ, the message reports all three numbers.
 */
package stat.ols.offline.plugins.DW1_2020.validation;

import java.math.BigDecimal;

import stat.ols.offline.core.plugin.simpleFormPlugin.ISimpleFormPluginData;
import stat.ols.offline.core.validate.ValidationRule;

public class CountForms extends ValidationRule {

    private String referenceField;

    public CountForms(String targetField, String referenceField) {
        this.targetControl = targetField;
        this.referenceField = referenceField;
    }

    @Override
    public void doTest() {
        ISimpleFormPluginData dataO = (ISimpleFormPluginData) val.getDane();
        BigDecimal targetValue = new BigDecimal((Integer) dataO.getValue(targetControl));
        BigDecimal referenceValue = new BigDecimal((Integer) dataO.getValue(referenceField));

        // ceiling rounding, scale of the reference value (0)
        BigDecimal correctValue = referenceValue.divide(BigDecimal.valueOf(20), BigDecimal.ROUND_CEILING);
        clearErrorList();
        // Both values come from Integers and have scale 0, so the quotient is a whole number. For
        // example, 41 people give 41/20 = 2.05, rounded up to 3, and the target must then be
        // exactly 3; 40 people give 2.
        if (correctValue.compareTo(targetValue) != 0) {
            addIfNot(String.format("<html>Liczba wypełnionych formularzy (%s) musi być równa <strong>liczbie osób (%s) podzielonej przez 20</strong> (zaokrąglenie w górę) = <strong>%s</strong>.</html>", targetValue.toPlainString(), referenceValue.toPlainString(), correctValue.toPlainString()), false);
        }
    }
}
