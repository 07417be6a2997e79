package stat.ols.utils.components;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * A custom ButtonGroup that emulates the effect of "button that can deselect
 * itself" in a group of checkboxes. This effect can be achieved by clicking
 * on a selected button.
 */
public class CheckBoxButtonGroup extends ButtonGroup
{
    /**
     * Local list of action listeners attached to every button of the group.
     */
    private ArrayList<ActionListener> listenerList = new ArrayList<>();

    /**
     * Model that was just deselected by a press on itself; the next isSelected query for it
     * reports false once and clears it.
     */
    private ButtonModel deselected;

    /**
     * Override. Hook into selection changes to ensure we track what isSelected()
     * needs to know. Note deselection may be short-lived but still shows up as
     * a change, that we must not take as an attempt to select the button.
     * @param model the model to select
     * @param isSelected true/false select/deselect
     */
    @Override
    public void setSelected(ButtonModel model, boolean isSelected)
    {
        // Only a deselection while the button is pressed counts as the user clicking a selected
        // button to clear it.
        if (!isSelected && model.isPressed() && (model != deselected))
        {
            deselected = model;
        }
        super.setSelected(model, isSelected);
    }

    /**
     * Override. Ensure that the return value of the group selection query
     * reflects the button's attempt to deselect itself (e.g. has been clicked
     * on).
     * @param model the model to be checked
     * @return isSelected(model)
     */
    @Override
    public boolean isSelected(ButtonModel model)
    {
        // One-shot flag: the first query after a self-deselection returns false, later queries
        // fall back to the group state.
        if (model == deselected)
        {
            deselected = null;
            return false;
        }
        return super.isSelected(model);
    }

    /**
     * Override to add all actionListeners.
     *
     * @param b {@link AbstractButton}
     */
    @Override
    public void add(AbstractButton b)
    {
        // Buttons added later also get every listener already registered on the group.
        super.add(b);
        for (ActionListener a : listenerList)
        {
            b.addActionListener(a);
        }
    }

    /**
     * Override to remove all actionListeners.
     *
     * @param b {@link AbstractButton}
     */
    @Override
    public void remove(AbstractButton b)
    {
        super.remove(b);
        for (ActionListener a : listenerList)
        {
            b.removeActionListener(a);
        }
    }

    /**
     * Add an action listener to all current and future buttons of the group.
     *
     * @param a {@link ActionListener}
     */
    public void addActionListener(ActionListener a) {
        listenerList.add(a);
        // buttons is the group's inherited list, so this covers only buttons added so far; later
        // ones are handled in add.
        for (AbstractButton b : buttons)
        {
            b.addActionListener(a);
        }
    }

    /**
     * Remove an action listener from all buttons of the group.
     *
     * @param a {@link ActionListener}
     */
    public void removeActionListener(ActionListener a) {
        listenerList.remove(a);
        for (AbstractButton b : buttons)
        {
            b.removeActionListener(a);
        }
    }
}
