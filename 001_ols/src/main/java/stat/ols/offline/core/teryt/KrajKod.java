/*
 * Pairs an int code with a name and formats them for display lists and case-insensitive search.
 */
package stat.ols.offline.core.teryt;

public class KrajKod {

    private int kod;
    private String nazwa;
    public KrajKod(int kod, String nazwa){
        this.kod=kod; this.nazwa=nazwa;
    }

    /**
     * @return the kod
     */
    public int getKod() {
        return kod;
    }


    /**
     * Zero-pads to at least three digits: 4 becomes "004", while 616 stays "616".
     */
    public String getKodS() {
        return String.format("%03d",kod);
    }
    public String getKodNazwa(){
        return getKodS()+" "+getNazwa();
    }
    /**
     * @return the nazwa
     */
    public String getNazwa() {
        return nazwa;
    }
    public String getNazwaLK() {
        return nazwa.toLowerCase();
    }
}
