/*
 * Binds the TERC catalog XML through JAXB field access. The teryt root holds one catalog, the
 * catalog a list of rows, and each row a list of col elements. A col's name attribute labels the
 * column and its text is the value. Readers walk getCatalog, getRow and getCol and pick columns by
 * name.
 */
package stat.ols.offline.core.teryt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Katalog TERC: &lt;teryt&gt;&lt;catalog&gt;&lt;row&gt;&lt;col name="WOJ"&gt;02&lt;/col&gt;...
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "teryt")
public class Teryt {

    @XmlElement(required = true)
    protected Catalog catalog;

    public Catalog getCatalog() {
        return catalog;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Catalog {

        protected List<Row> row;

        public List<Row> getRow() {
            // Lists are created on first access, so a catalog with no row elements yields an empty
            // list rather than null.
            if (row == null) {
                row = new ArrayList<Row>();
            }
            return row;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Row {

            protected List<Col> col;

            public List<Col> getCol() {
                if (col == null) {
                    col = new ArrayList<Col>();
                }
                return col;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Col {

                @XmlValue
                protected String value;
                @XmlAttribute
                protected String name;

                public String getValue() {
                    // A col with no text reads as an empty string, while its name is still null
                    // when the attribute is missing.
                    return value == null ? "" : value;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
