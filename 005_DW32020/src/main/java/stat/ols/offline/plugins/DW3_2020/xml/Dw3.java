package stat.ols.offline.plugins.DW3_2020.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}row" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"row"
})
@XmlRootElement(name = "dw3")
public class Dw3 {

	/**
	 * Gets the value of the row property.
	 * <p>
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the row property.
	 * <p>
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getRow().add(newItem);
	 * </pre>
	 * <p>
	 * <p>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Dw3.Row }
	 */
	@XmlElement(required = true)
	protected List<Dw3.Row> row;


    // Creates the list on first access, so callers never get null, even when no row was
    // unmarshalled or the object was built empty; the list returned is the live field, and adding
    // to it changes what gets marshalled.
    public List<Dw3.Row> getRow() {
		if (row == null) {
			row = new ArrayList<Dw3.Row>();
		}
		return row;
	}

    /**
     * <p>Java class for anonymous complex type.
     * <p> 
     * The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}lpue"/>
     *         &lt;element ref="{}woj"/>
     *         &lt;element ref="{}powiat"/>
     *         &lt;element ref="{}gmi"/>
     *         &lt;element ref="{}rodz"/>
     *         &lt;element ref="{}plec"/>
     *         &lt;element ref="{}dataur"/>
     *         &lt;element ref="{}stanc"/>
     *         &lt;element ref="{}kr"/>
     *         &lt;element ref="{}obyw"/>
     *         &lt;element ref="{}od"/>
     *         &lt;element ref="{}do"/>
     *         &lt;element ref="{}pesel"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(value = XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
	"lpue",
	"woj",
	"powiat",
	"gmi",
	"rodz",
	"plec",
	"dataur",
	"stanc",
	"kr",
	"obyw",
	"od",
	"_do",
	"pesel"
    })
    public static class Row {
	
	// A primitive int reads as 0 when the element is missing, so an absent value and a real zero
	// look the same here; the same holds for plec, stanc, kr and obyw.
	protected int lpue;
	@XmlElement(required = true)
	protected String woj;
	@XmlElement(required = true)
	protected String powiat;
	@XmlElement(required = true)
	protected String gmi;
	@XmlElement(required = true)
	protected String rodz;
	protected int plec;
	@XmlElement(required = true)
	protected String dataur;
	// A byte holds only -128 to 127, so a stanc value outside that range cannot be held in this
	// field.
	protected byte stanc;
	// On a primitive field, required only shapes the schema; an unset value is still 0 and is
	// written out as 0 rather than left out.
	@XmlElement(required = true)
	protected int kr;
	@XmlElement(required = true)
	protected int obyw;
	@XmlElement(required = true)
	protected String od;
	// The field carries an underscore because do is a Java keyword; the element name and propOrder
	// must keep naming _do, or the binding breaks.
	@XmlElement(name = "do", required = true)
	protected String _do;
	// With no required flag this is the one field in the sequence that may be left out, so
	// getPesel can return null after unmarshalling.
	protected String pesel;
	
	public int getLpue() {
	    return lpue;
	}
	
	public void setLpue(int value) {
	    this.lpue = value;
	}
	
	public String getWoj() {
	    return woj;
	}
	
	public void setWoj(String value) {
	    this.woj = value;
	}
	
	public String getPowiat() {
	    return powiat;
	}
	
	public void setPowiat(String value) {
	    this.powiat = value;
	}
	
	public String getGmi() {
	    return gmi;
	}
	
	public void setGmi(String value) {
	    this.gmi = value;
	}
	
	public String getRodz() {
	    return rodz;
	}
	
	public void setRodz(String value) {
	    this.rodz = value;
	}
	
	public int getPlec() {
	    return plec;
	}
	
	public void setPlec(int value) {
	    this.plec = value;
	}
	
	public String getDataur() {
	    return dataur;
	}
	
	public void setDataur(String value) {
	    this.dataur = value;
	}
	
	public byte getStanc() {
	    return stanc;
	}
	
	public void setStanc(byte value) {
	    this.stanc = value;
	}
	
	public int getKr() {
	    return kr;
	}
	
	public void setKr(int value) {
	    this.kr = value;
	}
	
	public int getObyw() {
	    return obyw;
	}
	
	public void setObyw(int value) {
	    this.obyw = value;
	}
	
	public String getOd() {
	    return od;
	}
	
	public void setOd(String value) {
	    this.od = value;
	}
	
	// Accessor pair for the do element, named without the underscore that the field needs.
	public String getDo() {
	    return _do;
	}
	
	public void setDo(String value) {
	    this._do = value;
	}
	
	public String getPesel() {
	    return pesel;
	}
	
	public void setPesel(String value) {
	    this.pesel = value;
	}
	
    }

}
