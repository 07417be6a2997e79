/*
 * Checks the two dialogs that follow a SwingWorker. TasksGUILabel's setVisible, called on the
 * event thread, returns only after the task is done, and the dialog is then gone. TasksGUILabelOk
 * stays shown with the task's result until OK is pressed. The helper task fires its texts in the
 * event's old value, the way the dialogs read them.
 */
package stat.ols.offline.core.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;
import org.junit.Test;

public class TasksGUILabelTest {

    /** A task in the program's manner: its texts travel in the old value. */
    private static SwingWorker task(final Object result) {
        return new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // The text goes in the old value and 1 in the new one. The sleep keeps the task
                // running long enough for the dialog to show it before done fires.
                firePropertyChange("message", "Import pliku a.xml", 1);
                Thread.sleep(300);
                return null;
            }

            @Override
            protected void done() {
                // The result travels as the old value of "done": null for the plain dialog, a
                // report text for the OK variant.
                firePropertyChange("done", result, null);
            }
        };
    }

    @Test
    public void setVisibleReturnsOnlyOnceTheTaskIsDone() throws Exception {
        final SwingWorker task = task(null);
        // A one-element array lets the lambda hand the dialog back to the test thread.
        final TasksGUILabel[] dialog = new TasksGUILabel[1];
        // invokeAndWait returns only after setVisible has returned on the event thread, so the
        // checks below run after the dialog has finished.
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new TasksGUILabel(task);
            dialog[0].setVisible(true);
        });
        assertTrue(task.isDone());
        assertEquals("Import pliku a.xml", dialog[0].lblMessage.getText());
        assertFalse(dialog[0].isDisplayable());
    }

    @Test
    public void okVariantShowsTheResultUntilOkIsPressed() throws Exception {
        final TasksGUILabelOk dialog = new TasksGUILabelOk(task("Zaimportowano plik: a.xml"));
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        // Polls at most 100 times at 50 ms, five seconds in all, and treats the enabled OK button
        // as the sign that the task is done.
        for (int i = 0; i < 100 && !dialog.butOk.isEnabled(); i++) {
            Thread.sleep(50);
        }
        // The checks and the click run on the event thread, where Swing state may be read and
        // changed.
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Zaimportowano plik: a.xml", dialog.lblMessage.getText());
            assertTrue(dialog.isVisible());
            dialog.butOk.doClick();
        });
        assertFalse(dialog.isDisplayable());
    }
}
