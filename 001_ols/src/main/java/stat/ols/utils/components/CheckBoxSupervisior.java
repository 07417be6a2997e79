package stat.ols.utils.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * A wrapper over {@link CheckBoxButtonGroup} focusing on ActionListener
 * feedback and handling focus transition on deselection. Fundamentally it's a
 * custom {@link JComponent} that maps its children {@link AbstractButton}
 * events to the inner {@link CheckBoxButtonGroup}.
 *
 * For convenience, it controls the inner button group by associating its
 * buttons with specific keys and passing the current value through to the
 * listener as is appropriate.
 */
public class CheckBoxSupervisior extends JComponent implements FocusListener, ActionListener, KeyListener
{
    /**
     * Inner {@link CheckBoxButtonGroup}.
     */
    private CheckBoxButtonGroup checkBoxGroup;

    /**
     * {@link AbstractButton} values associated with internal keys.
     */
    private HashMap<String, AbstractButton> values;

    /**
     * Own list of ActionListeners.
     */
    private ArrayList<ActionListener> actionListeners;

    /**
     * Key meaning that no button is selected; selecting it deselects all
     * buttons and {@link CheckBoxSupervisior#getSelected()} returns it when
     * nothing is selected.
     */
    private String deselectedKey = "";

    /**
     * Key being selected, reported by {@link CheckBoxSupervisior#getSelected()}
     * while the listeners are notified in setSelected.
     */
    private String freshSelected;

    /**
     * First added key, whose button gets the focus in
     * {@link CheckBoxSupervisior#requestFocusInWindow()} when nothing is selected.
     */
    private String firstAddedKey;


    /**
     * Public getter.
     *
     * @return deselectedKey
     */
    public String getDeselectedKey() {
        return this.deselectedKey;
    }

    /**
     * Public setter.
     *
     * @param deselectedKey
     */
    public void setDeselecteKey(String deselectedKey) {
        this.deselectedKey = deselectedKey;
    }

    /**
     *  Constructor.
     *
     *  Create buttonGroup, listener lists and value map.
     */
    public CheckBoxSupervisior()
    {
        this.checkBoxGroup = new CheckBoxButtonGroup();
        this.values = new HashMap<>();
        this.actionListeners = new ArrayList<>();
    }

    /**
     *  Add a button to the group and bind it to a key in values.
     *
     * @param actionButton {@link AbstractButton} button to be added
     * @param key value used to identify that button
     */
    public void addButton(AbstractButton actionButton, String key)
    {
        // Only the first key is kept, for focus when nothing is selected; adding a key again
        // replaces its button in the map but leaves it in the group.
        if (firstAddedKey == null)
        {
            firstAddedKey = key;
        }
        this.values.put(key, actionButton);
        this.checkBoxGroup.add(actionButton);
        actionButton.addFocusListener(this);
        actionButton.addActionListener(this);
        actionButton.addKeyListener(this);
    }

    /**
     *  Select one of the group's buttons bound to a key. And call attached
     *  listeners (on a fresh event).
     *
     * @param key value used to identify the button to be selected
     */
    public void setSelected(String key)
    {
        // Clicks the button for key if it is not selected yet, or, when key is the deselected key,
        // the selected button so the group clears it.
        for (Map.Entry<String, AbstractButton> entry: this.values.entrySet())
        {
            // click the requested button, or the selected one to deselect it
            if ((entry.getKey().equals(key) && !entry.getValue().isSelected()) || (key.equals(this.deselectedKey) && entry.getValue().isSelected()))
            {
                // doClick has no effect on a disabled button
                if (!entry.getValue().isEnabled())
                {
                    // The button is enabled only for the click and then disabled again, since
                    // doClick does nothing on a disabled button.
                    entry.getValue().setEnabled(true);
                    entry.getValue().doClick();
                    entry.getValue().setEnabled(false);
                }
                else
                {
                    entry.getValue().doClick();
                }
            }
        }
        // While listeners run, getSelected falls back to the new key, so even the deselected key
        // or an unknown key is reported.
        this.freshSelected = key;
        for (ActionListener actionListener: this.actionListeners)
        {
            // Listeners get a new event with id 0 and the key as command, on top of the event
            // from a click itself.
            actionListener.actionPerformed(new ActionEvent(this, 0, key));
        }
        this.freshSelected = null;
    }

    /**
     * Get selected button's key
     *
     * @return selected
     */
    public String getSelected()
    {
        for (Map.Entry<String, AbstractButton> entry: this.values.entrySet())
        {
            if (entry.getValue().isSelected())
            {
                return entry.getKey();
            }
        }
        // With no button selected, reports the key being set during notification, otherwise the
        // deselected key.
        return this.freshSelected != null ? this.freshSelected : this.deselectedKey;
    }

    /**
     * Add action listener to the own list of listeners notified by this
     * component; the buttons' events reach it through actionPerformed.
     *
     * @param listener {@link ActionListener}
     */
    public void addActionListener(ActionListener listener)
    {
        this.actionListeners.add(listener);
    }

    /**
     * Remove action listener from our list.
     *
     * @param listener {@link ActionListener}
     */
    public void removeActionListener(ActionListener listener)
    {
        this.actionListeners.remove(listener);
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        // Forwards focus events from the buttons to this component's own focus listeners, with
        // this component as the source.
        for (FocusListener l : this.getFocusListeners())
        {
            e.setSource(this);
            l.focusGained(e);
        }
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        for (FocusListener l : this.getFocusListeners())
        {
            e.setSource(this);
            l.focusLost(e);
        }

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Forwards button action events to the own listener list.
        for (ActionListener actionListener: this.actionListeners)
        {
            e.setSource(this);
            actionListener.actionPerformed(e);
        }
    }

    @Override
    public boolean requestFocusInWindow()
    {
        // When nothing is selected, focus goes to the first added button; with no buttons there is
        // nothing to focus.
        if (this.getSelected().equals(this.deselectedKey))
        {
            if (this.values.isEmpty())
            {
                return false;
            }
            else
            {
                return this.values.get(this.firstAddedKey).requestFocusInWindow();
            }
        }

        for (Map.Entry<String, AbstractButton> entry : this.values.entrySet())
        {
            if (entry.getValue().isSelected())
            {
                return entry.getValue().requestFocusInWindow();
            }
        }
        return false;
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
        // do nothing
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // do nothing
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        // A typed character that matches a key selects its button, so single-character keys act as
        // shortcuts.
        String key = String.valueOf(e.getKeyChar());
        if (this.values.containsKey(key))
        {
            this.setSelected(key);
        }
    }
}
