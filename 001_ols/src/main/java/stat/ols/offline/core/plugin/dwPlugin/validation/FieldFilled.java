/*
 * Reports a configured field of the current record as empty, and chooses its check by the runtime
 * type of the value.
 */
package stat.ols.offline.core.plugin.dwPlugin.validation;

import stat.ols.offline.core.plugin.dwPlugin.IDWPluginData;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowValidationRule;

public class FieldFilled extends DWMultiRowValidationRule {

    private String field;

    /**
     * target is stored in the inherited targetControl, and field names the value that doTest
     * reads.
     */
    public FieldFilled(String target, String field) {
        targetControl = target;
        this.field = field;
    }

    @Override
    public void doTest() {
        IDWPluginData dataO = (IDWPluginData)val.getDane();

        Object f = dataO.getValue(this.field);
        String pn = getName(dataO.getLPUE(),this.field);
        // A string counts as empty when it is "0", empty or shorter than 6 characters. Its key is
        // the LPUE padded to five digits followed by the field name, so 42 and F give 00042F.
        if(f instanceof String){
            String value = (String) f;
            if (value == null || value.equalsIgnoreCase("0") || value.isEmpty()||value.length()<6) {
                addIfNot(String.format("%05d",dataO.getLPUE())+this.field, "Pole " + field + " nie może być puste",String.format("%05d",dataO.getLPUE()) + field, false);
            } else {
                clearErrorList(String.format("%05d",dataO.getLPUE()) + field, String.format("%05d",dataO.getLPUE()) + field);
            }
        }
        // An integer counts as empty when it is negative, and its entry uses the getName key. A
        // null value, or a value of any other type, matches neither branch, so nothing is added or
        // cleared.
        if(f instanceof Integer){
            Integer value = (Integer)f;
            if (value==null||value<0) {
                addIfNot(pn, "Pole " + field + " nie może być puste", pn, false);
            } else {
                clearErrorList(pn,pn);
            }
        }
    }
}
