package stat.ols.offline.core.teryt;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry used by the XML binding to create instances of Teryt and its nested Catalog, Row
 * and Col classes while reading XML.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Each factory method returns a fresh empty object; the binding fills the fields afterwards,
     * so no values are set here.
     */
    public Teryt.Catalog.Row createTerytCatalogRow() {
        return new Teryt.Catalog.Row();
    }

    public Teryt.Catalog.Row.Col createTerytCatalogRowCol() {
        return new Teryt.Catalog.Row.Col();
    }

    public Teryt createTeryt() {
        return new Teryt();
    }

    public Teryt.Catalog createTerytCatalog() {
        return new Teryt.Catalog();
    }
}
