package stat.ols.offline.plugins.DW3_2020.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the stat.ols.offline.plugins.DW3_2020.xml package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
	
    /**
     * Create a new Dw3 object
     */
    public Dw3 createDw3() {
        // Registered through @XmlRegistry so that JAXB can find the root type.
        return new Dw3();
    }
    
    /**
     * Create a new Dw3.Row object
     */
    public Dw3.Row createDw3Row() {
        // Row is a static nested class, so it is built without any Dw3 and has to be added through
        // getRow to be marshalled.
        return new Dw3.Row();
    }

}
