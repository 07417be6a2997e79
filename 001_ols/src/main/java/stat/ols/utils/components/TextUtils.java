package stat.ols.utils.components;

public class TextUtils {

    /**
     * Upper-cases the first character only, so "teryt" gives "Teryt" and "PLEC" stays "PLEC".
     */
    public static String toFirstUpperCase(String text) {
        // Null and empty text are returned unchanged.
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
