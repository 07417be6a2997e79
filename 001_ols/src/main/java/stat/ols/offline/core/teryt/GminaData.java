/*
 * Holds three strings, teryt, nazwa and rodzaj, that the constructor sets once and getters read
 * back; with no setters, an instance keeps the values it was built with, nulls included.
 */
package stat.ols.offline.core.teryt;

public class GminaData {
    private String teryt;
    private String nazwa;
    private String rodzaj;

    public GminaData(String teryt,String nazwa,String rodzaj){
        this.teryt=teryt;
        this.nazwa=nazwa;
        this.rodzaj=rodzaj;
    }

    public String getFullName(){
        throw new javax.help.UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the nazwa
     */
    public String getNazwa() {
        return nazwa;
    }

    /**
     * @return the rodzaj
     */
    public String getRodzaj() {
        return rodzaj;
    }

    /**
     * @return the teryt
     */
    public String getTeryt() {
        return teryt;
    }
}
