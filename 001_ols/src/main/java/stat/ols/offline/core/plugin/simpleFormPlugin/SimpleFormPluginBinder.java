/*
 * Connects the Column-annotated properties of a data object to the Swing components of a form
 * panel, matching them by name, and keeps both sides in step. The constructor scans the data
 * object by reflection and records a getter and setter for each annotated field name. bind then
 * walks the panel's component tree, attaches each component whose name matches a field, fills it
 * from the data and registers this object as a listener. Edits flow from component to data through
 * key, focus and action events, and from data to component through property change events. unbind
 * undoes the registrations and clears the components.
 */
package stat.ols.offline.core.plugin.simpleFormPlugin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import stat.ols.offline.core.automaton.AutomatonManager;
import stat.ols.offline.core.plugin.IFormPluginPanel;
import stat.ols.offline.core.simplePersistence.Column;
import stat.ols.utils.components.CheckBoxSupervisior;
import stat.ols.utils.components.TextUtils;

/**
 * Binder for SimpleFormPluginPanel.
 * 
 * This class binds:
 * - JTextField
 * - JLabel
 * - etc.
 * 
 * to SimpleFormPluginData.
 */
public class SimpleFormPluginBinder implements ActionListener, PropertyChangeListener, FocusListener, KeyListener {

    /**
     * The panel last passed to bind or unbind; it is stored but only read inside those two calls.
     */
    private JComponent jComponent;
    protected Object data;
    /**
     * One entry per annotated field, keyed by the Java field name. That name must equal a Swing
     * component's name for the component to be bound.
     */
    private Hashtable<String, SimpleFormPluginBinderField> fields;
    /**
     * Data objects that have been scanned; bind and unbind add or remove this listener on each one
     * that implements ISimpleFormPluginData.
     */
    private HashSet<Object> datas;
    /**
     * True only while keyReleased writes a text field's value, so that propertyChange skips the
     * resulting event for lockField instead of rewriting the text being typed.
     */
    private boolean lock;
    private String lockField;
    /**
     * May be null, as with the one-argument constructor; getDataFromSprawozdanieDokument then
     * pauses nothing.
     */
    private AutomatonManager automatonManager;

    public SimpleFormPluginBinder(Object data) {
        this(data, null);
    }

    /**
     * Scanning happens here, so every field entry exists before bind tries to attach components to
     * it.
     */
    public SimpleFormPluginBinder(Object data, AutomatonManager automatonManager) {
        this.data = data;
        fields = new Hashtable<String, SimpleFormPluginBinderField>();
        datas = new HashSet<Object>();
        lock = false;
        lockField = "";
        this.automatonManager = automatonManager;
        // scan data.
        scanData();
    }

    private void scanData() {
        scanForFields(data);
    }

    /**
     * Appends the declared fields of type, then those of each superclass up to Object, all into
     * the same list. Subclass fields come first, and private and static fields are included.
     */
    private static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            fields.add(field);
        }

        if (type.getSuperclass() != null) {
            fields = getAllFields(fields, type.getSuperclass());
        }

        return fields;
    }

    /**
     * Collects methods in the same subclass-first order, so an overriding method is listed before
     * the one it overrides.
     */
    private static List<Method> getAllMethods(List<Method> methods, Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            methods.add(method);
        }

        if (type.getSuperclass() != null) {
            methods = getAllMethods(methods, type.getSuperclass());
        }

        return methods;
    }

    /**
     * Returns the first method, in subclass-first order, whose name matches and whose parameter
     * types are exactly equal; it returns null when none matches. A null parameterTypes accepts
     * only a method with no parameters. For example, ("setTeryt", cls, String.class) finds
     * setTeryt(String) but not setTeryt(Object).
     */
    private Method getAllMethod(String name, Class<?> type, Class<?>... parameterTypes) throws NoSuchMethodException, SecurityException {
        for (Method method : getAllMethods(new LinkedList<Method>(), type)) {
            if (method.getName().equals(name)) {
                boolean match = true;

                // Same arity, so the types are compared position by position.
                if (parameterTypes != null && parameterTypes.length == method.getParameterTypes().length) {
                    int index = 0;
                    for (Class<?> parameterType : parameterTypes) {
                        if (!parameterType.equals(method.getParameterTypes()[index])) {
                            match = false;
                            break;
                        }

                        index++;
                    }
                } else if (parameterTypes != null || method.getParameterTypes().length != 0) {
                    // Reached when the arity differs, or when parameterTypes is null and the
                    // method takes arguments.
                    match = false;
                }

                if (match) {
                    return method;
                }
            }
        }

        return null;
    }

    private void scanForFields(Object data) {
        if (data == null) {
            return;
        }

        datas.add(data);

        Method getter, setter;
        SimpleFormPluginBinderField field;
        for (Field f : getAllFields(new LinkedList<Field>(), data.getClass())) {
            f.setAccessible(true);
            if (f.isAnnotationPresent(Column.class)) {
                try {
                    // the woj field of this form is not bound
                    if (data.getClass().getName().equals("stat.ols.offline.plugins.R10m_2009.Dane") && f.getName().equals("woj")) {
                        continue;
                    }

                    // Accessor names come from the field name with its first letter upper-cased:
                    // field teryt gives getTeryt() and setTeryt(<declared field type>). A missing
                    // accessor comes back as null rather than throwing, and
                    // SimpleFormPluginBinderField then treats that side as a no-op.
                    getter = getAllMethod("get" + TextUtils.toFirstUpperCase(f.getName()), data.getClass(), (Class<?>[]) null);
                    setter = getAllMethod("set" + TextUtils.toFirstUpperCase(f.getName()), data.getClass(), f.getType());
                    // A name seen before, for example a superclass field shadowed by a subclass
                    // field of the same name, keeps its entry and only has its methods replaced.
                    // Both lookups run against data.getClass(), so the same methods result.
                    field = fields.get(f.getName());
                    if (field == null) {
                        fields.put(f.getName(), new SimpleFormPluginBinderField(data, setter, getter, null));
                    } else {
                        field.setGet(getter);
                        field.setSet(setter);
                    }
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SecurityException ex) {
                    Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Depth-first search. A component with a name that does not start with "$" is treated as a
     * leaf: it is bound if a field has that name, and its children are not searched either way.
     * Unnamed or "$"-named containers are descended into, visiting only JComponent children.
     */
    private void scanForJComponents(JComponent component) {
        String componentName = component.getName();
        if (componentName != null && !componentName.startsWith("$")) {
            SimpleFormPluginBinderField field = fields.get(componentName);
            if (field == null) {
                return;
            }

            field.setJComponent(component);
        } else {
            // checking subChildren...
            int count = component.getComponentCount();
            for (int i = 0; i < count; i++) {
                if (component.getComponent(i) instanceof JComponent) {
                    scanForJComponents((JComponent) component.getComponent(i));
                }
            }
        }
    }

    /**
     * Components must be attached before the loop below, which only handles entries that already
     * have a component. Each of those gets a focus listener and its initial value from the data.
     */
    public void bind(IFormPluginPanel panel) {
        jComponent = (JComponent) panel;

        scanForJComponents(jComponent);

        // Listening on the data lets changes made in code, not only in the UI, reach the
        // components.
        Iterator it = datas.iterator();
        Object da;
        ISimpleFormPluginData idata;
        while (it.hasNext()) {
            da = it.next();
            if (da instanceof ISimpleFormPluginData) {
                idata = (ISimpleFormPluginData) da;
                idata.addPropertyChangeListener(this);
            }
        }

        Iterator it1 = fields.keySet().iterator();
        String name;
        SimpleFormPluginBinderField field;
        JComponent co;
        while (it1.hasNext()) {
            name = (String) it1.next();
            field = fields.get(name);
            co = field.getJComponent();
            if (co != null) {
                co.addFocusListener(this);

                // Text fields also get a key listener so each keystroke is written to the data at
                // once.
                if (co instanceof JTextField) {
                    ((JTextField) co).addKeyListener(this);
                    ((JTextField) co).setText(field.getValueAsString());
                    // run the verifier against the loaded value
                    InputVerifier iv= ((JTextField) co).getInputVerifier();
                    if(iv!=null)
                        ((JTextField) co).getInputVerifier().verify(co);
                } else if (co instanceof JLabel) {
                    ((JLabel) co).setText(field.getValueAsString());
                } else if (co instanceof CheckBoxSupervisior) {
                    ((CheckBoxSupervisior) co).addActionListener(this);
                    
                    // An empty string (a null value or no getter) leaves the current selection as
                    // it is instead of selecting by "".
                    if(!field.getValueAsString().equals(""))
                        ((CheckBoxSupervisior) co).setSelected(field.getValueAsString());
                    
                }
            }
        }
    }

    /**
     * Reverses bind: text fields and labels are set to "", and check boxes are reset to their
     * deselected key. The component references stay in the entries, so a later bind reuses them
     * after rescanning.
     */
    public void unbind(IFormPluginPanel panel) {
        jComponent = (JComponent) panel;

        Object da;
        ISimpleFormPluginData idata;
        for (Iterator it = datas.iterator(); it.hasNext();) {
            da = it.next();
            if (da instanceof ISimpleFormPluginData) {
                idata = (ISimpleFormPluginData) da;
                idata.removePropertyChangeListener(this);
            }
        }

        SimpleFormPluginBinderField field;
        JComponent co;
        for (Iterator<SimpleFormPluginBinderField> it1 = fields.values().iterator(); it1.hasNext();) {
            field = it1.next();
            co = field.getJComponent();
            if (co != null) {
                co.removeFocusListener(this);

                if (co instanceof JTextField) {
                    ((JTextField) co).removeKeyListener(this);
                    ((JTextField) co).setText("");
                } else if (co instanceof JLabel) {
                    ((JLabel) co).setText("");
                } else if (co instanceof CheckBoxSupervisior) {
                    ((CheckBoxSupervisior) co).removeActionListener(this);
                    ((CheckBoxSupervisior) co).setSelected(((CheckBoxSupervisior) co).getDeselectedKey());
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Reached through the action listener that bind adds to check boxes. Components with a
        // null or empty name are ignored.
        JComponent co = (JComponent) e.getSource();
        
        if(co.getName()!=null && !co.getName().equals("")){
            SimpleFormPluginBinderField field = fields.get(co.getName());
        
            if (co instanceof JTextField) {
                field.setValueAsString(((JTextField) co).getText());
            } else if (co instanceof JLabel) {
                field.setValueAsString(((JLabel) co).getText());
            } else if (co instanceof CheckBoxSupervisior) {
                field.setValueAsString(((CheckBoxSupervisior) co).getSelected());
            }
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Writes the whole current text to the data on every key release.
        JComponent co = (JComponent) e.getSource();
        SimpleFormPluginBinderField field = fields.get(co.getName());
        if (co instanceof JTextField) {
            // The lock is raised before the setter because the data may fire its change event
            // synchronously; propertyChange then leaves this same text field untouched.
            lock = true;
            lockField = co.getName();
            field.setValueAsString(((JTextField) co).getText());
            lock = false;
        } else if (co instanceof JLabel) {
            field.setValueAsString(((JLabel) co).getText());
        } else if (co instanceof CheckBoxSupervisior) {
            field.setValueAsString(((CheckBoxSupervisior) co).getSelected());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the field currently being typed into is skipped; changes to other properties fired
        // during the same write still reach their components.
        if (lock && lockField.equals(evt.getPropertyName())) {
            return;
        }
        String name = evt.getPropertyName();
        String val = "";
        // The event's property name is used as the field key; names without a bound entry are
        // ignored.
        SimpleFormPluginBinderField field = fields.get(name);
        if (field == null) {
            return;
        }
        JComponent co = field.getJComponent();
        val = evt.getNewValue().toString();

        if (co != null) {
            if (co instanceof JTextField) {
                ((JTextField) co).setText(val);
            } else if (co instanceof JLabel) {
                ((JLabel) co).setText(val);
            } else if (co instanceof CheckBoxSupervisior) {
                ((CheckBoxSupervisior) co).setSelected(val);
            }
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {

        JComponent co = (JComponent) e.getSource();
        // Leaving a component writes its current value once more. For check boxes, the selection
        // is converted with toString before it is stored.
        SimpleFormPluginBinderField field = fields.get(co.getName());
        if (co instanceof JTextField) {
            field.setValueAsString(((JTextField) co).getText());
        } else if (co instanceof JLabel) {
            field.setValueAsString(((JLabel) co).getText());
        } else if (co instanceof CheckBoxSupervisior) {
            field.setValueAsString(((CheckBoxSupervisior) co).getSelected().toString());
        }
    }

    /**
     * Returns a new empty list on each call.
     */
    public List<String> getSprawozdanieDocument() {
        List<String> sprawozdanieDocument = new ArrayList<String>();
        return sprawozdanieDocument;
    }

    /**
     * Returns true whatever the arguments are.
     */
    public boolean testSprawozdanieDokumentForData(List<String> sprawozdanieDocument, String symbolFormularza, String wersjaFormularza) {
        return true;
    }

    /**
     * Only the data object passed to the constructor is initialized, and the list argument is not
     * read. If an automaton manager is present, it is paused for the duration of initialize and
     * resumed afterwards.
     */
    public void getDataFromSprawozdanieDokument(List<String> sprawozdanieDocument, String teryt) {
        if (data instanceof ISimpleFormPluginData) {
            if (automatonManager != null) {
                automatonManager.setPaused(true);
            }

            ((ISimpleFormPluginData) data).initialize(teryt);

            if (automatonManager != null) {
                automatonManager.setPaused(false);
            }
        }
    }

    public void jumpToJComponent(String name) {
        // An unknown name, or a field that has no bound component, leaves focus where it is.
        SimpleFormPluginBinderField field = fields.get(name);
        if (field != null && field.getJComponent() != null) {
            field.getJComponent().grabFocus();
        }
    }
}
