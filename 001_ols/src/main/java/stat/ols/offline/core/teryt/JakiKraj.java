/*
 * Holds two static int codes, WYJ = 0 and OBY = 1; neither is final.
 */
package stat.ols.offline.core.teryt;

public class JakiKraj {
    public static int WYJ = 0;
    public static int OBY = 1;
}
