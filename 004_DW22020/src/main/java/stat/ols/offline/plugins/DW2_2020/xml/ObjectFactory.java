package stat.ols.offline.plugins.DW2_2020.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the generated package. 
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
     * JAXB looks up this registry when the context is built from this package.
     */
    public Dw2 createDw2() {
        return new Dw2();
    }

    /**
     * Create a new Dw2.Row object.
     * 
     * @return
     *     represents the newly instantiated Java object 
     */
    public Dw2.Row createDw2Row() {
        // Every String field of the new Row starts as null and every numeric field starts at 0.
        return new Dw2.Row();
    }

}
