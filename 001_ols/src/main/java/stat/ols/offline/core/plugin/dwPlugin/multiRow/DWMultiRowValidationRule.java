package stat.ols.offline.core.plugin.dwPlugin.multiRow;

import java.util.Iterator;

import stat.ols.offline.core.validate.ErrorItem;
import stat.ols.offline.core.validate.ValidationRule;

/**
 * Rule of a multi-row form: its errors are keyed by the row's LPUE, zero-padded to five digits,
 * followed by the field name, for example "00042PLEC".
 */
public abstract class DWMultiRowValidationRule extends ValidationRule {

    protected String getName(int lpue, String field) {
        // Numbers up to 99999 give exactly five digits, for example 42 gives "00042". The table
        // panel reads back exactly five.
        return String.format("%05d", lpue) + field;
    }

    protected void addIfNot(String field, String message, String symbol, boolean facultativ) {
        // Field and symbol are matched ignoring case, so the same error is never added twice.
        for (ErrorItem error : val.getErrorList()) {
            if (error.getFieldName().equalsIgnoreCase(field) && error.getSymbol().equalsIgnoreCase(symbol)) {
                return;
            }
        }
        val.getErrorList().add(new ErrorItem(field, 1, message, symbol, facultativ));
    }

    protected void clearErrorList(String field, String symbol) {
        // Removal goes through the iterator, since removing inside a for-each over the list can
        // throw ConcurrentModificationException.
        Iterator<ErrorItem> i = val.getErrorList().iterator();
        while (i.hasNext()) {
            ErrorItem error = i.next();
            if (error.getFieldName().equalsIgnoreCase(field) && error.getSymbol().equalsIgnoreCase(symbol)) {
                i.remove();
            }
        }
    }
}
