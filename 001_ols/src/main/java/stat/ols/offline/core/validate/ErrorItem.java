/*
 * Holds one validation error: the field name, an index, the message, the error symbol, a
 * facultativ flag and an accepted flag. Only accepted can change after construction.
 */
package stat.ols.offline.core.validate;

public class ErrorItem {
    private String fieldName;
    private int index;
    private String errorMessage;
    private String symbol;
    private boolean facultativ;
    /**
     * Always starts false. setAccepted is its only writer, and getAccepted and isAccepted return
     * the same value.
     */
    private boolean accepted;

    public ErrorItem(String fieldName, int index, String errorMessage, String symbol, boolean facultativ) {
        this.fieldName = fieldName;
        this.index = index;
        this.errorMessage = errorMessage;
        this.symbol = symbol;
        this.facultativ = facultativ;
        this.accepted = false;
    }

    public boolean getAccepted() {
        return accepted;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getFacultativ() {
        return facultativ;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getIndex() {
        return index;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Returns the same value as getFacultativ. Validator's sort uses this form and
     * getErrorList(int) uses the other.
     */
    public boolean isFacultativ() {
        return facultativ;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

}
