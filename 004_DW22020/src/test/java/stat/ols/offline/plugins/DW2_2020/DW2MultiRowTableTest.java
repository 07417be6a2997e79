/*
 * Drives the ActionManager row actions against a real D-W2 tab and checks the table, the
 * selection, the saved flag and the row buttons afterwards. Each test first arms polling Swing
 * timers that wait for a modal window, then runs the action on the event thread with
 * invokeAndWait. While the action's modal dialog is open, the event thread keeps dispatching, so
 * the timers fire, find the dialog and answer or hide it. That lets the action finish and
 * invokeAndWait return, which is why every answer must be armed before the action starts. Each
 * test starts and ends with no stored rows for one fixed teryt.
 */
package stat.ols.offline.plugins.DW2_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stat.ols.offline.core.aplication.ActionManager;
import stat.ols.offline.core.aplication.FormPluginPanel;
import stat.ols.offline.core.aplication.GUIElementsVisableManager;
import stat.ols.offline.core.aplication.TabsManager;
import stat.ols.offline.core.plugin.dwPlugin.multiRow.DWMultiRowPluginTablePanel;
import stat.ols.offline.core.validate.ErrorItem;

/**
 * The row jobs of a D-W2 tab, run as the main window runs them; the modal dialogs they open are
 * answered by timers.
 */
public class DW2MultiRowTableTest {

    /**
     * Every test works on this one teryt, so openTab and closeTab clear its stored rows.
     */
    private static final String TERYT = "1465011";
    private DW2_2020Plugin plugin;
    private DWMultiRowPluginTablePanel panel;

    @BeforeClass
    public static void mainWindowControls() throws Exception {
        // Gives each control slot of the shared manager a fresh button or menu item that is not
        // placed in any window, so the actions can enable and disable them and the tests can read
        // isEnabled without a main window.
        GUIElementsVisableManager m = GUIElementsVisableManager.getInstance();
        for (Method setter : GUIElementsVisableManager.class.getMethods()) {
            Class<?>[] types = setter.getParameterTypes();
            // Matches any public method of the manager with a single JButton or JMenuItem
            // parameter, whatever its name.
            if (types.length == 1 && (types[0] == JButton.class || types[0] == JMenuItem.class)) {
                setter.invoke(m, types[0] == JButton.class ? new JButton() : new JMenuItem());
            }
        }
    }

    @Before
    public void openTab() throws Exception {
        plugin = new DW2_2020Plugin();
        plugin.load(TERYT);
        // Stored rows are cleared before the tab is built, so the panel starts with no rows.
        clearRows();
        // Swing components are built on the event thread, and the tabbed pane is registered with
        // TabsManager before the tab is added. The panel is read only after FormPluginPanel has
        // been constructed around the plugin.
        edt(() -> {
            JTabbedPane tabs = new JTabbedPane();
            TabsManager.getInstance().setTabbedPanel(tabs);
            tabs.addTab("D-W2 " + TERYT, new FormPluginPanel(plugin));
            panel = (DWMultiRowPluginTablePanel) plugin.getPanel();
        });
    }

    @After
    public void closeTab() throws Exception {
        clearRows();
        plugin.close();
    }

    /** Leaves no stored rows of the teryt behind, for the next test or run. */
    private void clearRows() throws Exception {
        // Both the rows and the list of removed LPUE numbers are emptied before saving, so the
        // emptied state is what gets stored.
        edt(() -> {
            plugin.getMultiRowData().getInternalCollection().clear();
            plugin.getMultiRowData().getRemovedLPUEs().clear();
            plugin.save();
        });
    }

    private static void edt(Runnable r) throws Exception {
        // Blocks the test thread until r has run on the event thread, including the whole life of
        // any modal dialog that r opens. An exception thrown by r comes back wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    /** Once a window holding a component of the given type shows, hands it to the answer. */
    private static void whenShown(Class<?> type, Consumer<Component> answer) {
        // A Swing timer fires on the event thread, which keeps dispatching while a modal dialog is
        // open. Polling every 100 ms therefore still works while the action that opened the dialog
        // is blocked inside it.
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                // Window.getWindows also lists hidden windows, such as dialogs already closed, so
                // only showing ones are searched.
                Component c = w.isShowing() ? find(w, type) : null;
                if (c != null) {
                    // Stopping on the first match makes each call answer exactly one window.
                    timer.stop();
                    // after the window's opening events already queued
                    SwingUtilities.invokeLater(() -> answer.accept(c));
                    return;
                }
            }
        });
        timer.start();
    }

    /**
     * Depth-first search that returns the first match, the root included, or null when nothing
     * matches. A Class matches by isInstance; any other value matches by equality with the
     * component's name.
     */
    private static Component find(Component c, Object typeOrName) {
        if (typeOrName instanceof Class ? ((Class<?>) typeOrName).isInstance(c) : typeOrName.equals(c.getName())) {
            return c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, typeOrName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the edit dialog as its OK button does, noting the row it showed. */
    private static void closeEditDialog(List<Integer> shown) {
        whenShown(DW2_2020Edit.class, c -> {
            shown.add(((DW2_2020Edit) c).getLPUE());
            // Hiding the modal dialog ends its event loop, so the action that opened it can go on
            // and its invokeAndWait can return.
            c.setVisible(false);
        });
    }

    /**
     * The value is what the pane reports as chosen, either an option constant or an option label.
     * The input is the text given to an input prompt, or null.
     */
    private static void answer(Object value, Object input) {
        // Input is set before value because setting the value closes the pane's dialog, after
        // which the action reads both.
        whenShown(JOptionPane.class, c -> {
            ((JOptionPane) c).setInputValue(input);
            ((JOptionPane) c).setValue(value);
        });
    }

    private JTable table() {
        // The first JTable inside the panel, searched anew on each call.
        return (JTable) find(panel, JTable.class);
    }

    private List<Integer> lpues() {
        List<Integer> l = new ArrayList<Integer>();
        // Column 0 of each view row holds the LPUE, read in display order.
        for (int i = 0; i < table().getRowCount(); i++) {
            l.add((Integer) table().getValueAt(i, 0));
        }
        return l;
    }

    @Test(timeout = 30000)
    public void insertAddsRowAndEditsIt() throws Exception {
        List<Integer> shown = new ArrayList<Integer>();
        // Armed before the action, since invokeAndWait does not return until the edit dialog is
        // closed.
        closeEditDialog(shown);
        edt(() -> ActionManager.getInstance().actionRowAdd(plugin));

        // With no rows, the first added row gets LPUE 1, and the edit dialog was opened on it.
        assertEquals("[1]", shown.toString());
        assertEquals("[1]", lpues().toString());
        // After the dialog closes, the new row stays selected, the form is unsaved and row editing
        // is enabled.
        assertEquals(1, panel.getSelectedLPUE());
        assertFalse(plugin.isSaved());
        assertTrue(GUIElementsVisableManager.getInstance().getButRowEdit().isEnabled());
    }

    @Test(timeout = 30000)
    public void altInsertTakesChosenNumberOffRemovedList() throws Exception {
        edt(() -> plugin.getMultiRowData().addNewRow());
        plugin.getMultiRowData().getRemovedLPUEs().add(4);
        List<Integer> shown = new ArrayList<Integer>();
        // Both answers are armed at once. The number prompt shows first and gets OK with input 4;
        // then the edit dialog opened on row 4 is closed.
        answer(JOptionPane.OK_OPTION, "4");
        closeEditDialog(shown);
        edt(() -> ActionManager.getInstance().actionRowAddLPUE(plugin));

        assertEquals("[4]", shown.toString());
        assertEquals("[1, 4]", lpues().toString());
        // Taking number 4 removed it from the removed list.
        assertTrue(plugin.getMultiRowData().getRemovedLPUEs().isEmpty());

        // A number in use is refused, so no two rows share a key.
        whenShown(JOptionPane.class, c -> {
            ((JOptionPane) c).setInputValue("1");
            ((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
            // Arms an answer for a further option pane that the refused attempt opens, so no modal
            // window is left blocking the action.
            answer(JOptionPane.OK_OPTION, null);
        });
        edt(() -> ActionManager.getInstance().actionRowAddLPUE(plugin));
        // The refused attempt added no row.
        assertEquals("[1, 4]", lpues().toString());
    }

    @Test(timeout = 30000)
    public void deleteRemovesSelectedRowAndLeavesFormUnsaved() throws Exception {
        edt(() -> {
            plugin.getMultiRowData().addNewRow();
            plugin.getMultiRowData().addNewRow();
            plugin.save();
            // View row 1 is the row with LPUE 2.
            table().setRowSelectionInterval(1, 1);
        });
        assertTrue(plugin.isSaved());
        // closing the question instead of answering it keeps the row
        whenShown(JOptionPane.class, c -> {
            Window w = SwingUtilities.getWindowAncestor(c);
            // WINDOW_CLOSING dismisses the pane as the title-bar close does, with no option
            // chosen.
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
        });
        edt(() -> ActionManager.getInstance().actionRowRemove(plugin));
        assertEquals("[1, 2]", lpues().toString());
        assertTrue(plugin.isSaved());

        edt(() -> table().setRowSelectionInterval(1, 1));
        // Tak is passed as the chosen value, the label of the option that goes on with the
        // removal.
        answer("Tak", null);
        edt(() -> ActionManager.getInstance().actionRowRemove(plugin));

        assertEquals("[1]", lpues().toString());
        // The removed row's number goes onto the removed list, from which the chosen-number insert
        // can take it, as altInsertTakesChosenNumberOffRemovedList shows.
        assertEquals("[2]", plugin.getMultiRowData().getRemovedLPUEs().toString());
        assertFalse(plugin.isSaved());
        // No row stays selected, so -1 is reported and the remove button is disabled.
        assertEquals(-1, panel.getSelectedLPUE());
        assertFalse(GUIElementsVisableManager.getInstance().getButRowRemove().isEnabled());
    }

    @Test(timeout = 30000)
    public void editedFieldIsOneUndoStep() throws Exception {
        edt(() -> {
            plugin.getMultiRowData().addNewRow();
            table().setRowSelectionInterval(0, 0);
        });
        List<Object> seen = new ArrayList<Object>();
        whenShown(DW2_2020Edit.class, c -> {
            JTextField dataur = (JTextField) find(c, "DATAUR");
            dataur.setText("01011990");
            // After setText, one KEY_RELEASED event, passed straight to each of the field's key
            // listeners, acts as the typing of the last digit.
            KeyEvent typed = new KeyEvent(dataur, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0');
            for (KeyListener l : dataur.getKeyListeners()) {
                l.keyReleased(typed);
            }
            // Undo runs inside the still-open dialog, on the event thread, before the dialog is
            // hidden.
            plugin.undo();
            seen.add(((Dane) plugin.getMultiRowData().getInternalCollection().get(0)).getDATAUR());
            seen.add(plugin.isUndo());
            c.setVisible(false);
        });
        edt(() -> ActionManager.getInstance().actionRowEdit(plugin));

        // One undo brings DATAUR back to the empty text of a new row and leaves no further undo
        // step, so the whole typed date counted as a single step.
        assertEquals("[, false]", seen.toString());
    }

    @Test(timeout = 30000)
    public void errorNameOpensItsRowAtTheField() throws Exception {
        edt(() -> {
            for (int i = 0; i < 3; i++) {
                plugin.getMultiRowData().addNewRow();
            }
            // Validating three new rows yields errors whose field names are the five-digit
            // zero-padded LPUE followed by the field key, as in 00002DATAUR for row 2.
            plugin.validate();
        });
        String name = null;
        for (ErrorItem e : plugin.getErrors()) {
            // If several errors match, the last one wins. If none does, name stays null and the
            // assertion below fails.
            if (e.getFieldName().equals("00002DATAUR")) {
                name = e.getFieldName();
            }
        }
        assertEquals("00002DATAUR", name);

        List<Object> seen = new ArrayList<Object>();
        whenShown(DW2_2020Edit.class, c -> {
            seen.add(((DW2_2020Edit) c).getLPUE());
            seen.add(panel.getSelectedLPUE());
            // The field takes the focus once the window has it.
            long end = System.currentTimeMillis() + 5000;
            // Polls every 50 ms until some component owns focus or 5 seconds pass, and records
            // null if none did.
            new Timer(50, e -> {
                Component field = ((Window) c).getFocusOwner();
                if (field != null || System.currentTimeMillis() > end) {
                    ((Timer) e.getSource()).stop();
                    c.setVisible(false);
                    seen.add(field == null ? null : field.getName());
                }
            }).start();
        });
        // A final copy is needed because name is reassigned above, and a lambda can only capture
        // effectively final locals.
        String errorName = name;
        edt(() -> panel.jumpTo(panel, errorName));

        // Given 00002DATAUR, jumpTo opened the edit dialog for LPUE 2, left row 2 selected and
        // focused the component named DATAUR.
        assertEquals("[2, 2, DATAUR]", seen.toString());
    }
}
