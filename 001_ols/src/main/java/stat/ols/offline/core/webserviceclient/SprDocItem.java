package stat.ols.offline.core.webserviceclient;

/**
 * Obiekt klasy umożliwia sprawdzenie jaką odpowiedź otrzymał dokument
 */
public class SprDocItem {
    /**
     * xml do wysłania
     */
    private String sDoc;
    /**
     * Wartość ue w dokumencie
     */
    private int lpue;
    /**
     * Teryt miasta 
     */
    private String teryt;
    /**
     * Czy dokument istnieje czy jest oznaczny jako usunięty
     */
    private boolean deleted;
    /**
     * odpowiedź, która przyszła z serwera
     */
    private String response="";
    
     /**
     * Konstruktor
     * @param sDoc - string z dokumentem
     * @param lpue - wartość ue
     * @param teryt - kod Teryt miejscowości 
     * @param deleted status dokumentu w bazie danych
     */
    public SprDocItem(String sDoc,int lpue,String teryt,boolean deleted) 
    {
        this.sDoc=sDoc;
        this.lpue=lpue;
        this.teryt=teryt;
        this.deleted=deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getLpue() {
        return lpue;
    }

    public void setLpue(int lpue) {
        this.lpue = lpue;
    }


    public String getResponse() {
        // The server returns "1" for an accepted document. Any other non-empty text is returned
        // unchanged as the server's message.
        if (response.equals("1"))
        {
            return "wysłany poprawnie";
        }
        else
        {
            if (response.isEmpty()||response.equals(""))
            {
                return "nie wysłano";
            }    
            return response;
        }
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getsDoc() {
        return sDoc;
    }

    public void setsDoc(String sDoc) {
        this.sDoc = sDoc;
    }

    public String getTeryt() {
        return teryt;
    }

    public void setTeryt(String teryt) {
        this.teryt = teryt;
    }
}
