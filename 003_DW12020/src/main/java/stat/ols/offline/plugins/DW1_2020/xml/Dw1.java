/*
 * Binds an XML document with root element dw1 and a single row child to Java objects through JAXB,
 * for both reading and writing. The outer class holds exactly one Row, not a list. Row holds four
 * text fields, an int typg, eleven int fields d1W1 to d1W11 and a closing text nazwa. Because
 * access is by field, JAXB reads and writes the fields directly, and the getters and setters serve
 * only Java callers.
 */
package stat.ols.offline.plugins.DW1_2020.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name makes the type anonymous, tied to the root element. propOrder makes row the
 * only child written on marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "row"
})
@XmlRootElement(name = "dw1")
public class Dw1 {

    // required matters only for a generated schema. Unmarshalling without a schema does not reject
    // a document lacking row, and getRow then returns null.
    @XmlElement(required = true)
    protected Dw1 .Row row;

    public Dw1 .Row getRow() {
        return row;
    }

    public void setRow(Dw1 .Row value) {
        this.row = value;
    }


    // propOrder lists Java field names, not XML names, so d1W1 here matches the element d1w1 named
    // on the field. Marshalling writes elements in this order. Any new bound field must also be
    // added here, or building the JAXB context fails.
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
        "d1W10",
        "d1W11",
        "nazwa"
    })
    public static class Row {

        // A missing woj element leaves this null, since required is not checked when
        // unmarshalling. The same holds for powiat, gmi, rodz and nazwa.
        @XmlElement(required = true)
        protected String woj;
        @XmlElement(required = true)
        protected String powiat;
        @XmlElement(required = true)
        protected String gmi;
        @XmlElement(required = true)
        protected String rodz;
        // There is no annotation here, yet field access still binds this to an element named typg.
        // As a primitive it stays 0 when that element is absent.
        protected int typg;
        // The name attribute gives the lowercase element name d1w1 while the field keeps d1W1. The
        // same pairing runs through d1w11. An absent element leaves the value 0, so 0 and missing
        // look the same to callers.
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
        @XmlElement(name = "d1w9")
        protected int d1W9;
        @XmlElement(name = "d1w10")
        protected int d1W10;
        @XmlElement(name = "d1w11")
        protected int d1W11;
        // nazwa is the last element in the order, after d1w11.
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

        public int getD1W10() {
            return d1W10;
        }

        public void setD1W10(int value) {
            this.d1W10 = value;
        }

        public int getD1W11() {
            return d1W11;
        }

        public void setD1W11(int value) {
            this.d1W11 = value;
        }

        public String getNazwa() {
            return nazwa;
        }

        public void setNazwa(String value) {
            this.nazwa = value;
        }

    }

}
