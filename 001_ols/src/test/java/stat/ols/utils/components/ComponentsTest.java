/*
 * Three checks on shared form components. CheckBoxSupervisior reports a click on one of its radio
 * buttons once, giving the selected key. NumericTextField refuses a removal that would leave more
 * integer digits than allowed. AutomaticScrollPane adds a focus listener to fields inside a panel
 * that is added to its view after setViewportView.
 */
package stat.ols.utils.components;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The form components as the D-W panels use them.
 */
public class ComponentsTest {

    @Test
    public void aClickOnACheckBoxIsReportedOnce() {
        CheckBoxSupervisior plec = new CheckBoxSupervisior();
        JRadioButton kobieta = new JRadioButton();
        plec.addButton(new JRadioButton(), "1");
        plec.addButton(kobieta, "2");
        List<String> heard = new ArrayList<String>();
        // The listener records getSelected at the moment the event arrives, so the list shows the
        // key as seen by listeners.
        plec.addActionListener(e -> heard.add(plec.getSelected()));

        // One click must leave exactly one entry, the key "2" of the clicked button.
        kobieta.doClick();
        assertEquals("[2]", heard.toString());
    }

    @Test
    public void deletingThePointMayNotLeaveTooManyIntegerDigits() throws Exception {
        // Offset 3 is the point in "123.45"; removing it would give "12345", five integer digits,
        // so the removal must be refused and the text must stay unchanged.
        NumericTextField field = new NumericTextField(3, 2);
        field.setText("123.45");
        field.getDocument().remove(3, 1);
        assertEquals("123.45", field.getText());
    }

    @Test
    public void fieldsOfAPanelAddedLaterScrollIntoViewOnFocus() {
        AutomaticScrollPane pane = new AutomaticScrollPane();
        JPanel view = new JPanel();
        pane.setViewportView(view);
        JPanel group = new JPanel();
        JTextField field = new JTextField();
        group.add(field);
        // The count is taken before the group is added, so the assertion measures only what adding
        // it to the view did.
        int listeners = field.getFocusListeners().length;

        // The field sits one level down inside group, so the pane has to reach descendants of the
        // added component and not just the component itself.
        view.add(group);
        assertEquals(listeners + 1, field.getFocusListeners().length);
    }
}
