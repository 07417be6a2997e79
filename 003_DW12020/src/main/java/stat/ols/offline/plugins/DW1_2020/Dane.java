/*
 * Holds the D-W1 form values for one teryt as persistable columns: a Byte TYPG and eleven Integer
 * fields D1W1 to D1W11. Each setter stores the value and fires a property change named after the
 * field, so listeners on propertyChangeSupport see every edit, including the zeroing done by
 * initialize. getValue and setValue give access by name: they build the accessor name from a token
 * and call it through reflection, which is how the plugin reads fields such as "D1W3" when
 * building its XML.
 */
package stat.ols.offline.plugins.DW1_2020;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import stat.ols.offline.core.plugin.simpleFormPlugin.SimpleFormPluginData;
import stat.ols.offline.core.simplePersistence.Column;
import stat.ols.offline.core.simplePersistence.Table;
import stat.ols.utils.components.TextUtils;

@Table
public class Dane extends SimpleFormPluginData implements Serializable,
		PropertyChangeListener {

	/**
	 * TYPG is a Byte, unlike the Integer value fields; because setValue matches setters by the
	 * exact runtime class, it must be given a Byte.
	 */
	@Column
	private Byte TYPG;
	@Column
	private Integer D1W1;
	@Column
	private Integer D1W2;
	@Column
	private Integer D1W3;
	@Column
	private Integer D1W4;
	@Column
	private Integer D1W5;
	@Column
	private Integer D1W6;
	@Column
	private Integer D1W7;
	@Column
	private Integer D1W8;
	@Column
	private Integer D1W9;
	@Column
	private Integer D1W10;
	@Column
	private Integer D1W11;

	/**
	 * Only the teryt is set here; all value fields stay null until initialize or the setters fill
	 * them.
	 */
	public Dane(String teryt) {
		super();
		super.teryt = teryt;
		addPropertyChangeListener(this);
	}

	/**
	 * @return the TYPG
	 */
	public Byte getTYPG() {
		return TYPG;
	}

	/**
	 * @param TYPG
	 *            the TYPG to set
	 */
	public void setTYPG(Byte TYPG) {
		// The old value is captured before assignment so the event carries both;
		// PropertyChangeSupport skips firing when old and new are equal and non-null.
		Byte oldTYPG = this.TYPG;
		this.TYPG = TYPG;
		propertyChangeSupport.firePropertyChange("TYPG", oldTYPG, TYPG);
	}

	/**
	 * @return the D1W1
	 */
	public Integer getD1W1() {
		return D1W1;
	}

	/**
	 * @param D1W1
	 *            the D1W1 to set
	 */
	public void setD1W1(Integer D1W1) {
		Integer oldD1W1 = this.D1W1;
		this.D1W1 = D1W1;
		propertyChangeSupport.firePropertyChange("D1W1", oldD1W1, D1W1);
	}

	/**
	 * @return the D1W2
	 */
	public Integer getD1W2() {
		return D1W2;
	}

	/**
	 * @param D1W2
	 *            the D1W2 to set
	 */
	public void setD1W2(Integer D1W2) {
		Integer oldD1W2 = this.D1W2;
		this.D1W2 = D1W2;
		propertyChangeSupport.firePropertyChange("D1W2", oldD1W2, D1W2);
	}

	/**
	 * @return the D1W3
	 */
	public Integer getD1W3() {
		return D1W3;
	}

	/**
	 * @param D1W3
	 *            the D1W3 to set
	 */
	public void setD1W3(Integer D1W3) {
		Integer oldD1W3 = this.D1W3;
		this.D1W3 = D1W3;
		propertyChangeSupport.firePropertyChange("D1W3", oldD1W3, D1W3);
	}

	/**
	 * @return the D1W4
	 */
	public Integer getD1W4() {
		return D1W4;
	}

	/**
	 * @param D1W4
	 *            the D1W4 to set
	 */
	public void setD1W4(Integer D1W4) {
		Integer oldD1W4 = this.D1W4;
		this.D1W4 = D1W4;
		propertyChangeSupport.firePropertyChange("D1W4", oldD1W4, D1W4);
	}

	/**
	 * @return the D1W5
	 */
	public Integer getD1W5() {
		return D1W5;
	}

	/**
	 * @param D1W5
	 *            the D1W5 to set
	 */
	public void setD1W5(Integer D1W5) {
		Integer oldD1W5 = this.D1W5;
		this.D1W5 = D1W5;
		propertyChangeSupport.firePropertyChange("D1W5", oldD1W5, D1W5);
	}

	/**
	 * @return the D1W6
	 */
	public Integer getD1W6() {
		return D1W6;
	}

	/**
	 * @param D1W6
	 *            the D1W6 to set
	 */
	public void setD1W6(Integer D1W6) {
		Integer oldD1W6 = this.D1W6;
		this.D1W6 = D1W6;
		propertyChangeSupport.firePropertyChange("D1W6", oldD1W6, D1W6);
	}

	/**
	 * @return the D1W7
	 */
	public Integer getD1W7() {
		return D1W7;
	}

	/**
	 * @param D1W7
	 *            the D1W7 to set
	 */
	public void setD1W7(Integer D1W7) {
		Integer oldD1W7 = this.D1W7;
		this.D1W7 = D1W7;
		propertyChangeSupport.firePropertyChange("D1W7", oldD1W7, D1W7);
	}

	/**
	 * @return the D1W8
	 */
	public Integer getD1W8() {
		return D1W8;
	}

	/**
	 * @param D1W8
	 *            the D1W8 to set
	 */
	public void setD1W8(Integer d1W8) {
		Integer oldD1W8 = D1W8;
		D1W8 = d1W8;
		propertyChangeSupport.firePropertyChange("D1W8", oldD1W8, D1W8);
	}

	/**
	 * @return the D1W9
	 */
	public Integer getD1W9() {
		return D1W9;
	}

	/**
	 * @param D1W9
	 *            the D1W9 to set
	 */
	public void setD1W9(Integer D1W9) {
		Integer oldD1W9 = this.D1W9;
		this.D1W9 = D1W9;
		propertyChangeSupport.firePropertyChange("D1W9", oldD1W9, D1W9);
	}

	/**
	 * @return the D1W10
	 */
	public Integer getD1W10() {
		return D1W10;
	}

	/**
	 * @param D1W10
	 *            the D1W10 to set
	 */
	public void setD1W10(Integer D1W10) {
		Integer oldD1W10 = this.D1W10;
		this.D1W10 = D1W10;
		propertyChangeSupport.firePropertyChange("D1W10", oldD1W10, D1W10);
	}

	/**
	 * @return the D1W11
	 */
	public Integer getD1W11() {
		return D1W11;
	}

	/**
	 * @param D1W11
	 *            the D1W11 to set
	 */
	public void setD1W11(Integer D1W11) {
		Integer oldD1W11 = this.D1W11;
		this.D1W11 = D1W11;
		propertyChangeSupport.firePropertyChange("D1W11", oldD1W11, D1W11);
	}

	/**
	 * Inicjalizacja
	 */
	public void initialize(final String teryt) {
		// Resets the record to zeros for the given teryt through the setters, so each change fires
		// its event; afterwards every getter returns a non-null value, which the unboxing in the
		// plugin's getSprawozdanieDocument relies on.
		this.teryt = teryt;
		setD1W1(0);
		setD1W2(0);
		setD1W3(0);
		setD1W4(0);
		setD1W5(0);
		setD1W6(0);
		setD1W7(0);
		setD1W8(0);
		setD1W9(0);
		setD1W10(0);
		setD1W11(0);
		setTYPG((byte) 0);
	}

	@Override
	public Object getValue(String token) {
		if (token != null) {
			try {
				// The accessor name is "get" plus the token with its first letter upper-cased,
				// e.g. "D1W3" resolves to getD1W3(); a token with no matching getter raises
				// NoSuchMethodException, which is logged.
				return this.getClass()
						.getMethod(
								"get"
										+ TextUtils.toFirstUpperCase(token),
								(Class[]) null).invoke(this);
			} catch (IllegalAccessException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (IllegalArgumentException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (InvocationTargetException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (NoSuchMethodException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (SecurityException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			}
		}
		// Reached for a null token or after any logged reflection failure, so callers get null
		// rather than an exception.
		return null;
	}

	public void setValue(String token, Object toSet) {
		if (token != null) {
			try {
				// The setter is looked up by the exact runtime class of toSet: setValue("D1W3", 5)
				// finds setD1W3(Integer) after autoboxing, but setValue("TYPG", 5) looks for
				// setTYPG(Integer) and only logs; a null toSet throws NullPointerException from
				// getClass(), which none of the catches handle.
				this.getClass()
						.getMethod(
								"set" + TextUtils.toFirstUpperCase(token),
								toSet.getClass())
						.invoke(this, toSet);
			} catch (IllegalAccessException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (IllegalArgumentException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (InvocationTargetException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (NoSuchMethodException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			} catch (SecurityException ex) {
				Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null,
						ex);
			}
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}
}
