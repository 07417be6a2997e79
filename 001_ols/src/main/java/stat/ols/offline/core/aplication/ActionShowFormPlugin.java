/*
 * ActionListener holding a form name and a teryt fixed at construction; on any event it asks the
 * ActionManager singleton to open that form.
 */
package stat.ols.offline.core.aplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionShowFormPlugin implements ActionListener {

    private String formName;
    private String teryt;

    public ActionShowFormPlugin(String formName, String teryt) {
        this.formName = formName;
        this.teryt = teryt;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        ActionManager.getInstance().actionShowForm(formName, teryt);


    }

}
