/*
 * Lazily builds one JavaHelp HelpBroker from a helpset located through a class loader and returns
 * that same broker to every later caller. The class has only static use.
 */
package stat.ols.offline.core.aplication;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * Klasa zapewnia dostęp do pomocy kontekstowej
 */
public class OfflineHelpBroker {

    public static final String DEFAULT_HELPSET = "stat/ols/offline/core/help/jhelpset.hs";
    public static final String DEFAULT_HELP_ID = "zero";
    private static HelpBroker broker = null;

    private OfflineHelpBroker() {
    }

    /**
     * Static and synchronized, so the broker is built at most once. cl matters only on the first
     * successful call. On HelpSetException it logs and returns null, and broker stays null, so the
     * next call tries again.
     */
    public synchronized static HelpBroker getHelpBroker(ClassLoader cl) {

        if (broker == null) {
            try {
                HelpSet hs = new HelpSet(null, HelpSet.findHelpSet(cl, DEFAULT_HELPSET));
                hs.setHomeID(DEFAULT_HELP_ID); //string from @id in helpset construction file.
                broker = hs.createHelpBroker();
            } catch (HelpSetException ex) {
                Logger.getLogger(OfflineHelpBroker.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return broker;
    }

    /**
     * Always throws, so no copy of this class can be made through clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
