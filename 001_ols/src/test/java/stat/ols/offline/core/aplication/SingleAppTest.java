/*
 * Moves the SingleApp singleton's lock through delete, create and delete, checking isLocked after
 * each step.
 */
package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SingleAppTest {

    @Test
    public void aSecondStartSeesTheLockUntilTheFirstRemovesIt() throws Exception {
        SingleApp app = SingleApp.getInstance();
        // Deleted first so that a lock left by an earlier run cannot fail the first assertion.
        app.deleteLock();
        assertFalse(app.isLocked());
        app.createLock();
        assertTrue(app.isLocked());
        app.deleteLock();
        assertFalse(app.isLocked());
    }
}
