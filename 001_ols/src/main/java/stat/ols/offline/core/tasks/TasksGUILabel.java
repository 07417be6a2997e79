package stat.ols.offline.core.tasks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Modal window that runs a task and shows its "message" text with an indeterminate progress bar.
 * setVisible(true) returns only after the task has fired "done", so callers can read the task's
 * results right after it.
 */
public class TasksGUILabel extends javax.swing.JDialog implements PropertyChangeListener {

    private SwingWorker task;

    public TasksGUILabel(SwingWorker task) {
        // No owner and modal, so setVisible(true) blocks the caller until dispose.
        super((java.awt.Frame) null, true);
        this.task = task;
        initComponents();
        // This window closes itself when the task is done, so Ok stays hidden. TasksGUILabelOk
        // shows it.
        butOk.setVisible(false);
        setLocationRelativeTo(null);
        // The listener is added before the window opens, so no event of the task is missed.
        task.addPropertyChangeListener(this);
    }

    private void initComponents() {
        lblMessage = new javax.swing.JLabel();
        prbProgress = new javax.swing.JProgressBar();
        butOk = new javax.swing.JButton();

        // The window closes only when the task is done.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Prosz\u0119 czeka\u0107");
        setResizable(false);
        // The task starts once the window is open, so its "done" always comes after the window
        // is shown.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                task.execute();
            }
        });

        // A space keeps the label's height before the first message, so pack sizes the window
        // correctly.
        lblMessage.setText(" ");
        prbProgress.setIndeterminate(true);

        butOk.setText("Ok");
        // Ok stays disabled until the task is done.
        butOk.setEnabled(false);
        butOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lblMessage, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .add(prbProgress, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, butOk))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblMessage)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(prbProgress, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(butOk)
                .addContainerGap())
        );
        pack();
    }

    /**
     * Tasks pass their text in the old value: ("message", text, 1) and ("done", result, null).
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Other properties, such as SwingWorker's own "state" and "progress", are ignored.
        if ("message".equals(evt.getPropertyName())) {
            // The old value must be a String, otherwise this throws ClassCastException.
            lblMessage.setText((String) evt.getOldValue());
        } else if ("done".equals(evt.getPropertyName())) {
            taskDone(evt.getOldValue());
        }
    }

    /**
     * Closing here lets setVisible(true) return. Subclasses may override this to keep the window
     * open.
     */
    protected void taskDone(Object result) {
        dispose();
    }

    protected javax.swing.JButton butOk;
    protected javax.swing.JLabel lblMessage;
    protected javax.swing.JProgressBar prbProgress;
}
