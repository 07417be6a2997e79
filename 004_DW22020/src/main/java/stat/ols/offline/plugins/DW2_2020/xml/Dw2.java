package stat.ols.offline.plugins.DW2_2020.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="row" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="lpue" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="woj" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="powiat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="gmi" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="rodz" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="plec" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="dataur" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="stanc" type="{http://www.w3.org/2001/XMLSchema}byte"/>
 *                   &lt;element name="obyw" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="od" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="do" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="typg" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="sterst" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="pesel" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "row"
})
@XmlRootElement(name = "dw2")
public class Dw2 {

    // Unmarshalling fills this list with one Row per row element, in document order. A document
    // with no row elements leaves the field null, which getRow covers.
    @XmlElement(required = true)
    protected List<Dw2.Row> row;

	/**
     * Gets the value of the row property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the row property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRow().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Dw2.Row }
     * 
     * 
     */
    public List<Dw2.Row> getRow() {
        // The list is created lazily, so an object built by the no-argument constructor, or a
        // document without rows, still returns an empty list rather than null.
        if (row == null) {
            row = new ArrayList<Dw2.Row>();
        }
        // The live list is returned, not a copy, so callers add or remove rows through it;
        // clearing it empties this object's rows as well.
        return this.row;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="lpue" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="woj" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="powiat" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="gmi" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="rodz" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="plec" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="dataur" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="stanc" type="{http://www.w3.org/2001/XMLSchema}byte"/>
     *         &lt;element name="obyw" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="od" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="do" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="typg" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="sterst" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="pesel" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "lpue",
        "woj",
        "powiat",
        "gmi",
        "rodz",
        "plec",
        "dataur",
        "stanc",
        "obyw",
        "od",
        "_do",
        "typg",
        "sterst",
        "pesel"
    })
    public static class Row {

        // Primitive int fields such as this one have no null state; if the element is absent on
        // unmarshalling the value stays 0, so 0 cannot be told apart from a missing element.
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
        // The schema types stanc as byte, so only values from -128 to 127 fit this field.
        protected byte stanc;
        // This required flag sits on a primitive int, so it affects only schema output and
        // marshalling; the field itself can never be null.
        @XmlElement(required = true)
        protected int obyw;
        @XmlElement(required = true)
        protected String od;
        // The Java field cannot be named do, a reserved word, so it is called _do and mapped back
        // to the element name do here. The propOrder entry above uses the field name _do, and the
        // two must stay in step.
        @XmlElement(name = "do", required = true)
        protected String _do;
        protected int typg;
        @XmlElement(required = true)
        protected String sterst;
        // Unlike the other String fields, pesel has no required flag, so it may be null after
        // unmarshalling and is then left out when marshalling.
        protected String pesel;

		/**
         * Gets the value of the lpue property.
         * 
         */
        public int getLpue() {
            return lpue;
        }

        /**
         * Sets the value of the lpue property.
         * 
         */
        public void setLpue(int value) {
            this.lpue = value;
        }

        /**
         * Gets the value of the woj property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getWoj() {
            return woj;
        }

        /**
         * Sets the value of the woj property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setWoj(String value) {
            this.woj = value;
        }

        /**
         * Gets the value of the powiat property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPowiat() {
            return powiat;
        }

        /**
         * Sets the value of the powiat property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPowiat(String value) {
            this.powiat = value;
        }

        /**
         * Gets the value of the gmi property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getGmi() {
            return gmi;
        }

        /**
         * Sets the value of the gmi property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setGmi(String value) {
            this.gmi = value;
        }

        /**
         * Gets the value of the rodz property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getRodz() {
            return rodz;
        }

        /**
         * Sets the value of the rodz property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setRodz(String value) {
            this.rodz = value;
        }

        /**
         * Gets the value of the plec property.
         * 
         */
        public int getPlec() {
            return plec;
        }

        /**
         * Sets the value of the plec property.
         * 
         */
        public void setPlec(int value) {
            this.plec = value;
        }

        /**
         * Gets the value of the dataur property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDataur() {
            return dataur;
        }

        /**
         * Sets the value of the dataur property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDataur(String value) {
            this.dataur = value;
        }

        /**
         * Gets the value of the stanc property.
         * 
         */
        public byte getStanc() {
            return stanc;
        }

        /**
         * Sets the value of the stanc property.
         * 
         */
        public void setStanc(byte value) {
            this.stanc = value;
        }

        /**
         * Gets the value of the obyw property.
         * 
         */
        public int getObyw() {
            return obyw;
        }

        /**
         * Sets the value of the obyw property.
         * 
         */
        public void setObyw(int value) {
            this.obyw = value;
        }

        /**
         * Gets the value of the od property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOd() {
            return od;
        }

        /**
         * Sets the value of the od property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOd(String value) {
            this.od = value;
        }

        /**
         * Gets the value of the do property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDo() {
            // May return null if the do element was absent.
            return _do;
        }

        /**
         * Sets the value of the do property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDo(String value) {
            this._do = value;
        }

        /**
         * Gets the value of the typg property.
         * 
         */
        public int getTypg() {
            return typg;
        }

        /**
         * Sets the value of the typg property.
         * 
         */
        public void setTypg(int value) {
            this.typg = value;
        }

        /**
         * Gets the value of the sterst property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getSterst() {
            return sterst;
        }

        /**
         * Sets the value of the sterst property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setSterst(String value) {
            this.sterst = value;
        }

        /**
         * Gets the value of the pesel property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPesel() {
            // May return null, because pesel is the one String field not marked as required.
            return pesel;
        }

        /**
         * Sets the value of the pesel property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPesel(String value) {
            this.pesel = value;
        }

    }

}
