/*
 * Holds one bound property: the object that owns it, its reflective getter and setter, and the
 * Swing component showing it, which the binder fills in later. Values pass through this class as
 * strings: reads turn the getter's result into text, and writes turn text into the setter's
 * parameter type. Reflection failures are logged and swallowed, so a failed read looks like an
 * empty value and a failed write changes nothing.
 */
package stat.ols.offline.core.plugin.simpleFormPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Binder Field used by SimpleFormPluginBinder
 * 
 * It binds:
 * - JComponent (JTextField, JLabel, etc.)
 * - object - data in plugin
 * - get and set methods of diffrent object - data in plugin
 */
public class SimpleFormPluginBinderField {

    private Object data;
    private Method set;
    private Method get;
    private JComponent jComponent;

    public SimpleFormPluginBinderField() {
        data = null;
        set = null;
        get = null;
        jComponent = null;
    }

    public SimpleFormPluginBinderField(Object data, Method set, Method get, JComponent jComponent) {
        this.data = data;
        this.set = set;
        this.get = get;
        this.jComponent = jComponent;
    }

    /**
     * Returns the getter's result as text. It returns "" when the data or getter is missing, the
     * getter returns null, or the call fails, so callers cannot tell an empty value from a missing
     * one.
     */
    public String getValueAsString() {
        if (data != null && get != null) {
            try {
                Object resultObject = get.invoke(data);
                if (resultObject == null) {
                    return "";
                }
                return resultObject.toString();
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            } catch (InvocationTargetException ex) {
                Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            }
        }
        return "";
    }

    /**
     * Converts the text to the setter's first parameter type. BigDecimal, BigInteger, and both
     * boxed and primitive int, double, byte, short and long are parsed; any other type, such as
     * String, receives the text unchanged. For an int setter, "12" becomes 12 and "" becomes 0.
     * Text like "1.5" makes new Integer throw NumberFormatException, which is not caught here and
     * reaches the caller.
     */
    public void setValueAsString(String value) {
        if (data != null && set != null) {
            try {
                Object val = value;
                if (set.getParameterTypes()[0] == BigDecimal.class) {
                    // Empty text, a lone minus and a lone dot, which are what a user may have
                    // typed so far, count as zero so that a half-typed number does not fail to
                    // parse.
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new BigDecimal(value);
                } else if (set.getParameterTypes()[0] == BigInteger.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new BigInteger(value);
                } else if (set.getParameterTypes()[0] == Integer.class || set.getParameterTypes()[0] == int.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new Integer(value);
                } else if (set.getParameterTypes()[0] == Double.class || set.getParameterTypes()[0] == double.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new Double(value);
                } else if (set.getParameterTypes()[0] == Byte.class || set.getParameterTypes()[0] == byte.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new Byte(value);
                } else if (set.getParameterTypes()[0] == Short.class || set.getParameterTypes()[0] == short.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new Short(value);
                } else if (set.getParameterTypes()[0] == Double.class || set.getParameterTypes()[0] == double.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new Double(value);
                } else if (set.getParameterTypes()[0] == Long.class || set.getParameterTypes()[0] == long.class) {
                    if (value == null || value.equals("") || value.equals("-") || value.equals(".")) {
                        value = "0";
                    }
                    val = new Long(value);
                }


                // For a primitive parameter, reflection unboxes the boxed value that was built
                // above.
                set.invoke(data, val);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(SimpleFormPluginBinderField.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Method getSet() {
        return set;
    }

    public void setSet(Method set) {
        this.set = set;
    }

    public Method getGet() {
        return get;
    }

    public void setGet(Method get) {
        this.get = get;
    }

    public JComponent getJComponent() {
        return jComponent;
    }

    public void setJComponent(JComponent jComponent) {
        this.jComponent = jComponent;
    }
}
