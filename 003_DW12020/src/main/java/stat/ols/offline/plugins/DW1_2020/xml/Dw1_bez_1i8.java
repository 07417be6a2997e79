/*
 * Binds the same dw1 root element as Dw1, but its Row carries only nine int fields, d1W1 to d1W9,
 * before nazwa. Both classes declare the root name dw1. Which one a document becomes is decided by
 * the class the JAXB context or the unmarshal call is given. Default unmarshalling skips elements
 * with no matching field, such as d1w10, so a document that has them still loads into this class.
 * As in Dw1, JAXB uses the fields and the accessors are for Java code.
 */
package stat.ols.offline.plugins.DW1_2020.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The anonymous type and a propOrder naming only row make this root carry exactly one row element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "row"
})
@XmlRootElement(name = "dw1")
public class Dw1_bez_1i8 {

    // Not validated on unmarshal: with no row element in the input, this stays null.
    @XmlElement(required = true)
    protected Dw1_bez_1i8 .Row row;

    public Dw1_bez_1i8 .Row getRow() {
        return row;
    }

    public void setRow(Dw1_bez_1i8 .Row value) {
        this.row = value;
    }


    // The order here is shorter than in Dw1, ending at d1W9 and then nazwa. Any field bound to an
    // element must appear in this list, or creating the JAXB context fails.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "woj",
        "powiat",
        "gmi",
        "rodz",
        "typg",
        "d1W1",
        "d1W2",
        "d1W3",
        "d1W4",
        "d1W5",
        "d1W6",
        "d1W7",
        "d1W8",
        "d1W9",
        "nazwa"
    })
    public static class Row {

        // These text fields stay null when their element is missing. required only shapes a
        // generated schema.
        @XmlElement(required = true)
        protected String woj;
        @XmlElement(required = true)
        protected String powiat;
        @XmlElement(required = true)
        protected String gmi;
        @XmlElement(required = true)
        protected String rodz;
        // Bound by default as an element named typg under field access. If the element is absent,
        // it keeps the int default 0.
        protected int typg;
        // The XML element is lowercase d1w1, while the Java field and accessors use d1W1. Missing
        // elements give 0.
        @XmlElement(name = "d1w1")
        protected int d1W1;
        @XmlElement(name = "d1w2")
        protected int d1W2;
        @XmlElement(name = "d1w3")
        protected int d1W3;
        @XmlElement(name = "d1w4")
        protected int d1W4;
        @XmlElement(name = "d1w5")
        protected int d1W5;
        @XmlElement(name = "d1w6")
        protected int d1W6;
        @XmlElement(name = "d1w7")
        protected int d1W7;
        @XmlElement(name = "d1w8")
        protected int d1W8;
        // d1W9 is the last numeric field here, so nazwa follows d1w9 directly when writing.
        @XmlElement(name = "d1w9")
        protected int d1W9;
        @XmlElement(required = true)
        protected String nazwa;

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

        public int getTypg() {
            return typg;
        }

        public void setTypg(int value) {
            this.typg = value;
        }

        public int getD1W1() {
            return d1W1;
        }

        public void setD1W1(int value) {
            this.d1W1 = value;
        }

        public int getD1W2() {
            return d1W2;
        }

        public void setD1W2(int value) {
            this.d1W2 = value;
        }

        public int getD1W3() {
            return d1W3;
        }

        public void setD1W3(int value) {
            this.d1W3 = value;
        }

        public int getD1W4() {
            return d1W4;
        }

        public void setD1W4(int value) {
            this.d1W4 = value;
        }

        public int getD1W5() {
            return d1W5;
        }

        public void setD1W5(int value) {
            this.d1W5 = value;
        }

        public int getD1W6() {
            return d1W6;
        }

        public void setD1W6(int value) {
            this.d1W6 = value;
        }

        public int getD1W7() {
            return d1W7;
        }

        public void setD1W7(int value) {
            this.d1W7 = value;
        }

        public int getD1W8() {
            return d1W8;
        }

        public void setD1W8(int value) {
            this.d1W8 = value;
        }

        public int getD1W9() {
            return d1W9;
        }

        public void setD1W9(int value) {
            this.d1W9 = value;
        }

        public String getNazwa() {
            return nazwa;
        }

        public void setNazwa(String value) {
            this.nazwa = value;
        }

    }

}
