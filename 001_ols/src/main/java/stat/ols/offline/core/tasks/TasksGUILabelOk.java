package stat.ols.offline.core.tasks;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Like TasksGUILabel, but when the task is done it shows the result text and stays open until the
 * user presses Ok.
 */
public class TasksGUILabelOk extends TasksGUILabel {

    public TasksGUILabelOk(SwingWorker task) {
        super(task);
        // Ok is shown here but enabled only in taskDone.
        butOk.setVisible(true);
        pack();
        setLocationRelativeTo(null);
    }

    @Override
    protected void taskDone(Object result) {
        // A null result keeps the last message.
        if (result != null) {
            lblMessage.setText(result.toString());
        }
        prbProgress.setIndeterminate(false);
        // The full bar replaces the indeterminate one to show the task has finished.
        prbProgress.setValue(prbProgress.getMaximum());
        butOk.setEnabled(true);
        pack();
    }
}
