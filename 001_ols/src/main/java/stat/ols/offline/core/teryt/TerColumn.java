/*
 * Seven int constants, 0 through 6, naming column positions from WOJ to STAN_NA.
 */
package stat.ols.offline.core.teryt;

public class TerColumn {
    public static final int WOJ = 0;
    public static final int POW = 1;
    public static final int GMI = 2;
    public static final int RODZ = 3;
    public static final int NAZWA = 4;
    public static final int NAZDOD = 5;
    public static final int STAN_NA = 6;

}
