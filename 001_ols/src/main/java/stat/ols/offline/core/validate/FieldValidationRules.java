/*
 * Keeps the rules of one field name in two lists, full and partial. fullValid runs every full
 * rule, while partValid first drops each partial rule's earlier errors from the given list and
 * then runs that rule. Validator creates one of these per lowercased name and adds rules under
 * that same name.
 */
package stat.ols.offline.core.validate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FieldValidationRules {

    private String name;
    private List<ValidationRule> vrFull = new ArrayList<ValidationRule>(0);
    private List<ValidationRule> vrPartial = new ArrayList<ValidationRule>(0);

    public FieldValidationRules(String name) {
        // Upper-cased so the add methods match names ignoring case: "fee" is kept as "FEE" and
        // still accepts rules added under "Fee".
        this.name = name.toUpperCase();
    }

    public void addFullRule(String name, ValidationRule fullRule) {
        // A rule offered under another name is dropped without notice.
        if (this.name.equals(name.toUpperCase())) {
            vrFull.add(fullRule);
        }

    }

    public void addPartialRule(String name, ValidationRule partRule) {
        if (this.name.equals(name.toUpperCase())) {
            vrPartial.add(partRule);
        }

    }

    public void fullValid() {
        Iterator i = vrFull.iterator();
        while (i.hasNext()) {
            ValidationRule vr = (ValidationRule) i.next();
            vr.doTest();
        }
    }

    /**
     * Usuwa dotychczasowe błędy reguł cząstkowych i uruchamia je ponownie.
     *
     * @param errorList
     * @param work
     */
    public void partValid(List<ErrorItem> errorList, Boolean work) {
        Iterator j = vrPartial.iterator();
        // With work false, nothing is cleared or run.
        if (work==true) {
            while (j.hasNext()) {
                
                ValidationRule vr = (ValidationRule) j.next();
                Iterator i = errorList.iterator();
                while (i.hasNext()) {  
                    ErrorItem eI = (ErrorItem) i.next();
                    // Matches field and symbol exactly. Removing these first lets doTest add a
                    // fresh error, since addIfNot skips any symbol that is already listed.
                    if (eI.getFieldName().equals(vr.getTargetControl())) {
                        if (eI.getSymbol().equals(vr.getESymbol())) {
                            i.remove();
                        }
                    }
                }
                
                vr.doTest();            
            }
        }
    }
}
