/*
 * Checks that the help broker built from the test class loader accepts topic id zero and that the
 * combined help map resolves it to a URL.
 */
package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.help.HelpBroker;
import javax.help.Map;

import org.junit.Test;

public class OfflineHelpBrokerTest {

    @Test
    public void coreHelpSetOpensOnTopicZero() throws Exception {
        HelpBroker hb = OfflineHelpBroker.getHelpBroker(getClass().getClassLoader());
        hb.setCurrentID("zero");
        assertEquals("zero", hb.getCurrentID().getIDString());
        // A non-null URL means the map actually points the id at a page, not just that the id was
        // stored.
        assertNotNull(hb.getHelpSet().getCombinedMap().getURLFromID(Map.ID.create("zero", hb.getHelpSet())));
    }
}
