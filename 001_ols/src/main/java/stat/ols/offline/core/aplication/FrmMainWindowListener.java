package stat.ols.offline.core.aplication;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window exits the program the same way as the Exit menu item.
 */
public class FrmMainWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        // Exit handling is kept in one place, ActionManager.actionExit.
        ActionManager.getInstance().actionExit();
    }
}
