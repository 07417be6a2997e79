/*
 * Holds one D-W3 row: eight persisted fields plus the teryt and LPUE inherited from DWPluginData.
 * PESEL is kept encrypted with a Crypt built on the package name, while its getter and setter work
 * in plain text. getValue and setValue reach any property by reflection, building the getter or
 * setter name from the given field name. That is how the plugin reads values by key, such as
 * "PLEC" or "teryt".
 */
package stat.ols.offline.plugins.DW3_2020;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import stat.ols.offline.core.crypt.Crypt;
import stat.ols.offline.core.plugin.dwPlugin.DWPluginData;
import stat.ols.offline.core.simplePersistence.Column;
import stat.ols.offline.core.simplePersistence.Table;
import stat.ols.utils.components.TextUtils;

/**
 * One D-W3 row, stored through simplePersistence; every setter fires a property change under the
 * field's name so bound views update.
 */
@Table
public class Dane extends DWPluginData {

    /**
     * The field names must match the getter and setter suffixes, because getValue and setValue
     * find them by name.
     */
    @Column
    private Integer PLEC;
    @Column
    private String DATAUR;
    @Column
    private Integer STANC;
    @Column
    private Integer KR;
    @Column
    private Integer OBYW;
    @Column
    private String OD;
    @Column
    private String DO;
    @Column
    private String PESEL;

    /**
     * Defaults are written straight to the fields, so building a row fires no property change.
     */
    public Dane(String teryt, Integer lpue) {
        this.teryt = teryt;
        this.LPUE = lpue;
        setDefaultValues();
    }

    public Integer getPLEC() {
        return this.PLEC;
    }

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and not null, so
     * setting the same value notifies no one.
     */
    public void setPLEC(Integer plec) {
        Integer old = this.PLEC;
        this.PLEC = plec;
        propertyChangeSupport.firePropertyChange("PLEC", old, plec);
    }

    public String getDATAUR() {
        return this.DATAUR;
    }

    public void setDATAUR(String dataur) {
        String old = this.DATAUR;
        this.DATAUR = dataur;
        propertyChangeSupport.firePropertyChange("DATAUR", old, dataur);
    }

    public Integer getSTANC() {
        return this.STANC;
    }

    public void setSTANC(Integer stanc) {
        Integer old = this.STANC;
        this.STANC = stanc;
        propertyChangeSupport.firePropertyChange("STANC", old, stanc);
    }

    public Integer getKR() {
        return this.KR;
    }

    public void setKR(Integer kr) {
        Integer old = this.KR;
        this.KR = kr;
        propertyChangeSupport.firePropertyChange("KR", old, kr);
    }

    public Integer getOBYW() {
        return this.OBYW;
    }

    public void setOBYW(Integer obyw) {
        Integer old = this.OBYW;
        this.OBYW = obyw;
        propertyChangeSupport.firePropertyChange("OBYW", old, obyw);
    }

    public String getOD() {
        return this.OD;
    }

    public void setOD(String czas_od) {
        String old = this.OD;
        this.OD = czas_od;
        propertyChangeSupport.firePropertyChange("OD", old, czas_od);
    }

    public String getDO() {
        return this.DO;
    }

    public void setDO(String czas_do) {
        String old = this.DO;
        this.DO = czas_do;
        propertyChangeSupport.firePropertyChange("DO", old, czas_do);
    }

    /**
     * PESEL is stored encrypted. A stored value of at most eleven characters is plain text and is
     * returned as it is; a longer one is decrypted.
     */
    public String getPESEL() {
        try {
            // A null PESEL throws here; the exception is logged and "" is returned. The default ""
            // comes back as it is.
            if (PESEL.length() <= 11) {
                return this.PESEL;
            }
            return new Crypt("stat.ols.offline.plugins.DW3_2020").decrypt(this.PESEL);
        } catch (Exception ex) {
            Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }

    /**
     * Input of up to eleven characters is encrypted; longer input is taken as already encrypted.
     * The event carries the plain old and new values.
     */
    public void setPESEL(String pesel) {
        // The old value is read through getPESEL, so the event compares plain values, not
        // ciphertext.
        String old = getPESEL();
        try {
            // getPESEL tells plain text from ciphertext by length alone, so this works only while
            // encrypted output is longer than eleven characters. A null argument throws, is logged
            // and leaves the field unchanged, but the event still fires.
            if (pesel.length() <= 11) {
                this.PESEL = new Crypt("stat.ols.offline.plugins.DW3_2020").encrypt(pesel);
            } else {
                this.PESEL = pesel;
            }
        } catch (Exception ex) {
            Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
        }
        propertyChangeSupport.firePropertyChange("PESEL", old, getPESEL());
    }

    @Override
    public void initialize(String teryt, int lpue) {
        this.teryt = teryt;
        super.LPUE = lpue;
        setDefaultValues();
    }

    /**
     * Used by the constructor and by initialize; it writes the fields directly, so no events fire.
     */
    private void setDefaultValues() {
        this.PLEC = 1;
        this.DATAUR = "";
        this.STANC = 1;
        this.KR = 0;
        this.OBYW = 616; //Obywatelstwo polskie
        this.OD = "";
        this.DO = "";
        this.PESEL = "";
    }

    @Override
    public Object getValue(String name) {
        if (name != null) {
            try {
                // The getter name is "get" followed by the name with its first letter made upper
                // case by TextUtils, so "PLEC" calls getPLEC. Any reflection failure is logged and
                // gives null.
                return this.getClass().getMethod("get" + TextUtils.toFirstUpperCase(name), (Class[]) null).invoke(this);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            } catch (InvocationTargetException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            } catch (SecurityException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void setValue(String name, Object newValue) {
        if (name != null) {
            try {
                // The setter is looked up by the runtime class of newValue. An Integer therefore
                // finds setPLEC(Integer), but a Long finds no method, which is logged and leaves
                // the field unchanged. A null newValue throws a NullPointerException, which none
                // of these catches handle.
                this.getClass().getMethod("set" + TextUtils.toFirstUpperCase(name), newValue.getClass()).invoke(this, newValue);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
