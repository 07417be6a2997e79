/*
 * JAXB registry with create methods for Dw1 and Dw1.Row, found when a context is built from this
 * package.
 */
package stat.ols.offline.plugins.DW1_2020.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Dw1 createDw1() {
        return new Dw1();
    }

    public Dw1.Row createDw1Row() {
        return new Dw1.Row();
    }

}
