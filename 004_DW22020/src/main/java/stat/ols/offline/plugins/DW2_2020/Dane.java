/*
 * Holds one D-W2 row as a bean. Every @Column field has a getter and a setter, and each setter
 * fires a property-change event with the old and new values. Only PESEL is stored encrypted
 * through Crypt; its getter and setter decide by length whether to decrypt or encrypt. getValue
 * and setValue reach the same accessors by name through reflection, and this is how the plugin's
 * string keys reach these methods. Both the constructor and initialize set teryt and LPUE and
 * reset every field to its default.
 */
package stat.ols.offline.plugins.DW2_2020;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import stat.ols.offline.core.crypt.Crypt;
import stat.ols.offline.core.plugin.dwPlugin.DWPluginData;
import stat.ols.offline.core.simplePersistence.Column;
import stat.ols.offline.core.simplePersistence.Table;
import stat.ols.utils.components.TextUtils;

@Table
public class Dane extends DWPluginData {

    
    /**
     * The field names match the uppercase keys used by the validator rules, by getValue and by
     * loadRow. Because getValue builds method names from these keys, a field's getter and setter
     * must be renamed together with it.
     */
    @Column
    private Integer PLEC;
    @Column
    private String DATAUR;
    @Column
    private Integer STANC;
    @Column
    private Integer OBYW;
    @Column
    private String OD;
    @Column
    private String DO;
    @Column
    private Integer TYPG;
    @Column
    private String STERST;  
    @Column
    private String PESEL;

    /**
     * Sets the inherited teryt and LPUE fields, then the defaults.
     */
    public Dane(String teryt, Integer lpue) {
        this.teryt = teryt;
        this.LPUE = lpue;
        setDefaultValues();
    }

    public Integer getPLEC() {
        return this.PLEC;
    }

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
    
    public Integer getTYPG() {
        return this.TYPG;
    }

    public void setTYPG(Integer typg) {
        Integer old = this.TYPG;
        this.TYPG = typg;
        propertyChangeSupport.firePropertyChange("TYPG", old, typg);
    }
    
    public String getSTERST() {
        return this.STERST;
    }

    public void setSTERST(String sterst) {
        String old = this.STERST;
        this.STERST = sterst;
        propertyChangeSupport.firePropertyChange("STERST", old, sterst);
    }

    /**
     * The length decides what is returned. A value of 11 characters or fewer (plain or empty) is
     * returned as it is; a longer one is treated as ciphertext and decrypted. A null PESEL throws
     * inside length(), and that exception, like any decryption failure, is logged and turned into
     * "".
     */
    public String getPESEL() {
        try {
            if(PESEL.length() <= 11) {
                return this.PESEL;
            }
            return new Crypt("stat.ols.offline.plugins.DW2_2020").decrypt(this.PESEL);
        }        catch(Exception ex) {
            Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }
    
    public void setPESEL(String pesel) {   
        
        // The old value is read through getPESEL, so the event carries the decrypted old value and
        // the plain argument as the new one.
        String old = getPESEL();
        try {
            // Input of 11 characters or fewer is encrypted; longer input is stored as it is. If
            // this step throws, including on a null pesel, the field keeps its previous value but
            // the event still fires.
            if(pesel.length() <= 11) {
                this.PESEL = new Crypt("stat.ols.offline.plugins.DW2_2020").encrypt(pesel);
            } else {
                this.PESEL = pesel;
            }
        }        catch(Exception ex) {
            Logger.getLogger(Dane.class.getName()).log(Level.SEVERE, null, ex);
        }
        propertyChangeSupport.firePropertyChange("PESEL", old, pesel);
    }
    
    @Override
    public void initialize(String teryt, int lpue) {
        // Points an existing instance at a new teryt and LPUE and resets every field, discarding
        // its data.
        this.teryt = teryt;
        super.LPUE = lpue;
        setDefaultValues();
    }

    /**
     * The defaults are written straight into the fields, bypassing the setters, so no events fire.
     * PESEL stays as an unencrypted "", which getPESEL returns unchanged.
     */
    private void setDefaultValues() {
        this.PLEC = 1;
        this.DATAUR = "";
        this.STANC = 1;
        this.OBYW = 616; //Obywatelstwo polskie
        this.OD = "";
        this.DO = "";
        this.TYPG = 1;
        this.STERST = "1111111";
        this.PESEL = "";
    }

    @Override
    public Object getValue(String name) {
        if (name != null) {
            try {
                // The getter name is "get" plus the name after TextUtils.toFirstUpperCase, so
                // "PLEC" resolves to getPLEC. Any reflection failure is logged and returns null,
                // so a null result may mean an unset field or an unknown name.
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
                // The parameter type is taken from newValue's runtime class, so an Integer finds
                // setPLEC(Integer). A null newValue throws NullPointerException before the lookup,
                // and none of these catches handle it. A type mismatch gives
                // NoSuchMethodException, which is logged and ignored.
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
