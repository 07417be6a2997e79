/*
 * Collects ValidationRules in a map keyed by lowercased control name and holds the error list that
 * the rules write into. addRules registers a rule as full under one name, as partial under several
 * names, or both. doFullTest runs every full rule and then orders the errors, while doPartialTest
 * reruns the partial rules of one name. errorList is null until setErrorList is called, so that
 * call must come before any test, clearErrors or showE.
 */
package stat.ols.offline.core.validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Klasa Validator gromadzi zbiór reguł sprawdzających
 */
public class Validator {

    private Object dane;
    /**
     * Passed to partValid as its work flag; while it is false, doPartialTest changes nothing.
     */
    private Boolean vsingle = false;
    private List<ErrorItem> errorList;
    private HashMap<String, FieldValidationRules> fieldValidationRuleContainer = new HashMap<String, FieldValidationRules>();

    public Validator(boolean VSingle) {
        this.vsingle = VSingle;
    }

    /**
     * Rejestruje regułę walidacyjną pod nazwą pełną oraz pod nazwami
     * cząstkowymi (dla gridu)
     *
     * @param ErrorSymbol Nazwa błędu
     * @param fullName Nazwa kontrolki
     * @param partialName Nazwy dla sprawdzania cząstkowego
     * @param validationRule Reguła walidacyjna
     */
    public void addRules(String ErrorSymbol, String fullName, String[] partialName, ValidationRule validationRule) {
        // The back reference lets addIfNot and clearErrorList reach this validator's error list.
        validationRule.setVal(this);
        // When both name kinds are given, the same rule object goes into both lists. A call with
        // neither name leaves the rule unregistered.
        if (partialName != null && partialName.length > 0) {
            validationRule.setESymbol(ErrorSymbol);
            addPartRule(partialName, validationRule);
        }
        if (fullName != null && !fullName.equals("")) {
            validationRule.setESymbol(ErrorSymbol);
            addFullRule(fullName, validationRule);
        }
    }

    private void addFullRule(String fullName, ValidationRule valRule) {
        // Creates the container on first use under the lowercased name. Passing that same name to
        // it means its own name check always succeeds.
        if (fieldValidationRuleContainer.get(fullName.toLowerCase()) == null) {
            fieldValidationRuleContainer.put(fullName.toLowerCase(), new FieldValidationRules(fullName.toLowerCase()));
            fieldValidationRuleContainer.get(fullName.toLowerCase()).addFullRule(fullName.toLowerCase(), valRule);
        } else {
            fieldValidationRuleContainer.get(fullName.toLowerCase()).addFullRule(fullName.toLowerCase(), valRule);
        }

    }

    private void addPartRule(String[] partialNameList, ValidationRule valRule) {
        // Every partial name gets the same rule instance. A name repeated in the array adds the
        // rule twice, so it runs twice per partial test.
        for (String partialNameElement : partialNameList) {
            if (fieldValidationRuleContainer.get(partialNameElement.toLowerCase()) == null) {
                fieldValidationRuleContainer.put(partialNameElement.toLowerCase(), new FieldValidationRules(partialNameElement.toLowerCase()));
                fieldValidationRuleContainer.get(partialNameElement.toLowerCase()).addPartialRule(partialNameElement.toLowerCase(), valRule);
            } else {
                fieldValidationRuleContainer.get(partialNameElement.toLowerCase()).addPartialRule(partialNameElement.toLowerCase(), valRule);
            }
        }

    }

    public void clearErrors() {
        // Empties the shared list in place, so anyone holding it sees the change. A null list
        // throws NullPointerException.
        errorList.clear();
    }

    public void doFullTest() {
        // HashMap order is unspecified, so rules run and append errors in no fixed order. The sort
        // below gives the list its final order.
        Set set = fieldValidationRuleContainer.entrySet();
        Iterator i = set.iterator();

        while (i.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) i.next();
            FieldValidationRules valRule = (FieldValidationRules) mapEntry.getValue();
            valRule.fullValid();
        }

        // non-facultative errors first, then by 5-character prefix and the rest of the field name
        Collections.sort(errorList, new Comparator<ErrorItem>() {
            public int compare(ErrorItem e1, ErrorItem e2) {
                if (e1.isFacultativ() == true && e2.isFacultativ() == false) {
                    return 1;
                } else if (e1.isFacultativ() == false && e2.isFacultativ() == true) {
                    return -1;
                } 
                    // A name shorter than five characters is its own prefix. The prefix compares
                    // case-sensitively and the rest ignoring case, so "00012abc" sorts before
                    // "00012ABD", which sorts before "00013aaa".
                    String e1lp = e1.getFieldName().substring(0, Math.min(5, e1.getFieldName().length()));
                    String e2lp = e2.getFieldName().substring(0, Math.min(5, e2.getFieldName().length()));
                    if (e1lp.equals(e2lp)) {
                        return e1.getFieldName().substring(e1lp.length()).compareToIgnoreCase(e2.getFieldName().substring(e2lp.length()));
                    } else {
                        return e1lp.compareTo(e2lp);
                    }
                
            }
        });

    }

    /**
     * Runs and sorts exactly as doFullTest() does.
     */
    public void doFullTest(int code) {
        Set set = fieldValidationRuleContainer.entrySet();
        Iterator i = set.iterator();

        while (i.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) i.next();
            FieldValidationRules valRule = (FieldValidationRules) mapEntry.getValue();
            valRule.fullValid();
        }

        Collections.sort(errorList, new Comparator<ErrorItem>() {
            public int compare(ErrorItem e1, ErrorItem e2) {
                if (e1.isFacultativ() == true && e2.isFacultativ() == false) {
                    return 1;
                } else if (e1.isFacultativ() == false && e2.isFacultativ() == true) {
                    return -1;
                } 
                    String e1lp = e1.getFieldName().substring(0, Math.min(5, e1.getFieldName().length()));
                    String e2lp = e2.getFieldName().substring(0, Math.min(5, e2.getFieldName().length()));
                    if (e1lp.equals(e2lp)) {
                        return e1.getFieldName().substring(e1lp.length()).compareToIgnoreCase(e2.getFieldName().substring(e2lp.length()));
                    } else {
                        return e1lp.compareTo(e2lp);
                    }
                
            }
        });

    }

    /**
     * Names registered only as full rules, or not at all, leave the errors untouched. A name with
     * partial rules reruns them when vsingle is true.
     */
    public void doPartialTest(String testedFieldName) {
        FieldValidationRules valRule = fieldValidationRuleContainer.get(testedFieldName.toLowerCase());
        if (valRule == null) {
            return;
        }
        valRule.partValid(errorList, vsingle);
    }

    public Object getDane() {
        return dane;
    }

    public void setDane(Object dane) {
        this.dane = dane;
    }

    public List<ErrorItem> getErrorList() {
        return errorList;
    }

    /**
     * Stored by reference, so the caller sees every addition, removal and sort made here and by
     * the rules.
     */
    public void setErrorList(List<ErrorItem> error) {
        this.errorList = error;
    }

    public Boolean getVsingle() {
        return vsingle;
    }

    public void setVsingle(Boolean vsingle) {
        this.vsingle = vsingle;
    }

    public void showE() {
        StringBuilder errorS = new StringBuilder();
        if (!errorList.isEmpty()) {
            Iterator i = errorList.iterator();
            while (i.hasNext()) {
                ErrorItem ei = (ErrorItem) i.next();
            }
        }
    }

    /**
     * Returns copies of errors whose field name begins with the five-digit number lpue, with those
     * five characters removed: lpue 12 picks "00012abc" and yields field "abc". Every field name
     * must be at least five characters long with a numeric prefix, or substring or parseInt
     * throws. Copies start with accepted false. A null or empty list gives an empty result.
     */
    public List<ErrorItem> getErrorList(int lpue) {
        List<ErrorItem> result = new ArrayList<ErrorItem>(0);
        if (errorList != null && !errorList.isEmpty()) {
            for (ErrorItem error : errorList) {
                if (Integer.parseInt(error.getFieldName().substring(0, 5)) == lpue) {
                    ErrorItem modifiedError = new ErrorItem(error.getFieldName().substring(5), error.getIndex(), error.getErrorMessage(), error.getSymbol(), error.getFacultativ());
                    result.add(modifiedError);
                }
            }

        }
        return result;
    }
}
