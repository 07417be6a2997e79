/*
 * Abstract lookup over a list of code and name pairs that a subclass constructor stores in the
 * protected kraje field. Every method reads that list, so calling one before the list is set
 * throws NullPointerException. Each lookup scans the list in order, so results follow the order in
 * which the subclass added the entries.
 */
package stat.ols.offline.core.teryt;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public abstract class Kraj {
    protected List<KrajKod> kraje;
    protected static Kraj ko=null;
    public  List<KrajKod> getKrajList(){
        return kraje;
    }
    /**
     * Returns true at the first entry whose code matches, and false for an empty list or an
     * unknown code such as 0.
     */
    public boolean isKrajValid(int kod){
        boolean ret=false;
        for (KrajKod krajKod: kraje){
            if (krajKod.getKod()==kod) { ret=true; break; }
        }
        return ret;
    }
    public  Vector<String> getKrajVector(){
        Vector<String> ret;
        ret= new Vector<String>(100);
        for (KrajKod kk : getKrajList()) ret.add(kk.getKodNazwa());
        return ret;
    }
    /**
     * Both sides are lowercased with the default locale. A null find throws NullPointerException,
     * and an empty find matches every entry, giving the same result as getKrajVector; the contains
     * variant below behaves the same way.
     */
    public  Vector<String> getKrajStartVector(String find){
        Vector<String> ret;
        ret= new Vector<String>(50);
        for (KrajKod kk : getKrajList()) if(kk.getNazwaLK().startsWith(find.toLowerCase())) ret.add(kk.getKodNazwa());
        return ret;
    }
    public  Vector<String> getKrajContainsVector(String find){
        Vector<String> ret;
        ret= new Vector<String>(50);
        for (KrajKod kk : getKrajList()) if(kk.getNazwaLK().contains(find.toLowerCase())) ret.add(kk.getKodNazwa());
        return ret;
    }
    /**
     * When several entries share a code, the first one's name wins; when none matches, the result
     * is null.
     */
    public String getNameByKod(int kod){
        String ret=null;
        for (KrajKod kk : kraje) {
            if (kk.getKod()==kod){
                ret=kk.getNazwa(); break;
            }
        }
        return ret;
    }
        /**
         * Codes become keys, so a repeated code keeps only the last name, and list order is lost.
         */
        public Hashtable<Integer,String> getKrajHashTable(){
            Hashtable<Integer,String> hsh= new Hashtable<Integer,String>(50);
            for (KrajKod kk : kraje) {
                hsh.put(kk.getKod(), kk.getNazwa());
            }
            return hsh;
        }
}
