package stat.ols.offline.core.webserviceclient;

/**
 * Klasa przechowująca dane certyfikatu
 * 
 */
public class SSLCertificate {

    /**
     * Values are stored exactly as given, with no checks, and fingerprints keep whatever text form
     * the caller built. There are no setters, so nothing changes after construction.
     */
    private String subject;
    private String issuler;
    private String sha1;
    private String md5;

    /**
     * konstruktor
     * @param subject subject
     * @param issuler wystawca
     * @param sha1 odcisk
     * @param md5 odcisk
     */
    public SSLCertificate(String subject, String issuler, String sha1, String md5) {
        this.subject = subject;
        this.issuler = issuler;
        this.sha1 = sha1;
        this.md5 = md5;
    }

    /**
     *
     * @return subject
     */
    public String getSubject() {
        return this.subject;
    }

    /**
     *
     * @return wystawca
     */
    public String getIssuler() {
        return this.issuler;
    }

    /**
     *
     * @return odcisk SHA1
     */
    public String getSha1() {
        return this.sha1;
    }

    /**
     * @return odcisk MD5
     */
    public String getMd5() {
        return this.md5;
    }
}
