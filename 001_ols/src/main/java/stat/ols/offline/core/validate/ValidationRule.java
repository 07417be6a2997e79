/*
 * Base for one validation check whose doTest is supplied by a subclass. Validator.addRules sets
 * val and eSymbol. doTest can then read values from dataObject through the reflective getDataValue
 * methods and report through addIfNot and clearErrorList. Both of those work on the error list
 * shared by val, so that list must be set before any rule runs.
 */
package stat.ols.offline.core.validate;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;

import org.apache.log4j.Logger;

import stat.ols.utils.components.TextUtils;

public abstract class ValidationRule {

    /**
     * Named after the runtime subclass, so each rule type logs under its own name.
     */
    Logger log = Logger.getLogger(this.getClass().getName());
    protected Object dataObject;
    protected String targetControl;
    protected String[] toFormula;
    // symbol of error
    protected String eSymbol;
    protected Validator val;

    public Validator getVal() {
        return val;
    }

    public void setVal(Validator val) {
        this.val = val;
    }

    public String getESymbol() {
        return eSymbol;
    }

    public void setESymbol(String eSymbol) {
        this.eSymbol = eSymbol;
    }

    public String getTargetControl() {
        return targetControl;
    }

    /**
     * Calls, on dataObject, the no-argument getter named "get" plus methodName passed through
     * TextUtils.toFirstUpperCase. The result is cast unchecked to whatever type the caller
     * expects, so a mismatch shows up only where the value is used.
     */
    public <T> T getDataValue(String methodName)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return (T) dataObject.getClass().getMethod("get" + TextUtils.toFirstUpperCase(methodName), (Class<?>[]) null).invoke(dataObject, (Object[]) null);
    }

    /**
     * The liczba argument is overwritten unread; it only selects this overload. The cast throws
     * ClassCastException when the getter returns another type.
     */
    public BigInteger getDataValue(BigInteger liczba, String methodName)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        liczba = (BigInteger) dataObject.getClass().getMethod("get" + TextUtils.toFirstUpperCase(methodName), (Class<?>[]) null).invoke(dataObject, (Object[]) null);
        return liczba;
    }

    public BigDecimal getDataValue(BigDecimal liczba, String methodName)
            throws NoSuchMethodException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        liczba = (BigDecimal) dataObject.getClass().getMethod("get" + TextUtils.toFirstUpperCase(methodName), (Class<?>[]) null).invoke(dataObject, (Object[]) null);
        return liczba;
    }

    public String[] getToFormula() {
        return toFormula;
    }

    public abstract void doTest();

    /**
     * Adds nothing if any listed error already has this symbol, compared ignoring case and
     * whatever its field. A new error always gets index 1.
     */
    protected void addIfNot(String msg, boolean fc) {
        Iterator i = val.getErrorList().iterator();
        while (i.hasNext()) {
            ErrorItem error = (ErrorItem) i.next();
            if (error.getSymbol().equalsIgnoreCase(this.eSymbol)) {
                return;
            }
        }
        val.getErrorList().add(new ErrorItem(this.targetControl, 1, msg, this.eSymbol, fc));

    }

    /**
     * Removes only errors matching both target control and symbol, ignoring case. Using the
     * iterator's remove keeps the loop from failing with ConcurrentModificationException.
     */
    protected void clearErrorList() {
        Iterator i = val.getErrorList().iterator();
        while (i.hasNext()) {
            ErrorItem error = (ErrorItem) i.next();
            if (error.getFieldName().equalsIgnoreCase(this.targetControl) && error.getSymbol().equalsIgnoreCase(this.eSymbol)) {
                i.remove();
            }
        }
    }
}
