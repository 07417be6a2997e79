/*
 * Loads a key store, from the jssecacerts file in the program's startup directory if it exists and
 * otherwise from the JRE's cacerts, and uses it to judge a TLS handshake with the given host and
 * port. A wrapping trust manager records whatever chain the server presents before delegating the
 * check, so the chain is available even when the handshake fails. findCertificates must run first,
 * because it fills chain, trusted, keyStore and certificatesFile, which the other methods read.
 * addCertificate adds one chain element to the loaded store and writes the whole store to
 * jssecacerts in the startup directory.
 */
package stat.ols.offline.core.webserviceclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import stat.ols.offline.core.aplication.Directories;

/**
 * Pobiera łańcuch certyfikatów serwera i dopisuje zaakceptowane certyfikaty do magazynu zaufanych
 * certyfikatów w katalogu programu
 */
public class InstallCert {

    /**
     * plik magazynu zaufanych certyfikatów w katalogu programu
     */
    public static final String CERTFILENAME = "jssecacerts";
    /**
     * Used both as the connect timeout and as the socket read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 10000;
    private String host;
    private int port;
    /**
     * The same passphrase both loads and stores the key store, so when cacerts is read it has to
     * match that store's password or load throws.
     */
    private char[] passphrase;
    private File certificatesFile;
    private KeyStore keyStore;
    /**
     * łańcuch certyfikatów przedstawiony przez serwer
     */
    private X509Certificate[] chain;
    /**
     * Result of the last handshake: true only when startHandshake completed.
     */
    private boolean trusted;

    /**
     * The port arrives as text and is parsed here, so a non-numeric value throws
     * NumberFormatException at construction.
     */
    public InstallCert(String port, String host, String passphrase) {
        this.port = Integer.parseInt(port);
        this.host = host;
        this.passphrase = passphrase.toCharArray();
    }

    /**
     * Łączy się z serwerem (przez proxy https, jeśli jest ustawione) i zapamiętuje jego certyfikaty<br/>
     * @return liczba certyfikatów w łańcuchu serwera
     */
    public int findCertificates() throws NoSuchAlgorithmException, KeyStoreException, IOException,
            CertificateException, KeyManagementException {
        //magazyn programu, a gdy go nie ma - magazyn JRE
        certificatesFile = new File(Directories.getStartupDir(), CERTFILENAME);
        // Until the program has saved its own store, the JRE's default trust store is read, so the
        // first run starts from the platform's trusted roots; once addCertificate has written
        // jssecacerts, this branch is no longer taken.
        if (!certificatesFile.isFile()) {
            certificatesFile = new File(new File(new File(System.getProperty("java.home"), "lib"), "security"), "cacerts");
        }
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(certificatesFile)) {
            keyStore.load(in, passphrase);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // The first trust manager of the default factory is used as the X509 delegate for the
        // recording wrapper.
        final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        X509TrustManager recordingTrustManager = new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager.getAcceptedIssuers();
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                defaultTrustManager.checkClientTrusted(certs, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                // The chain is stored before the delegate check, so it is kept even when
                // checkServerTrusted throws for an untrusted server.
                chain = certs;
                defaultTrustManager.checkServerTrusted(certs, authType);
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers and null random source leave those parts at their defaults; only
        // server trust is customized.
        context.init(null, new TrustManager[]{recordingTrustManager}, null);

        String proxyHost = System.getProperty("https.proxyHost");
        Socket socket;
        // Without https.proxyHost the socket connects straight to the host. With it, an HTTP proxy
        // carries the connection and the target stays unresolved so the proxy resolves the name;
        // https.proxyPort must then hold a number or parseInt throws.
        if (proxyHost == null || proxyHost.isEmpty()) {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
        } else {
            socket = new Socket(new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(proxyHost, Integer.parseInt(System.getProperty("https.proxyPort")))));
            socket.connect(InetSocketAddress.createUnresolved(host, port), TIMEOUT);
        }
        // The read timeout stops the handshake from waiting forever on a server that never
        // answers.
        socket.setSoTimeout(TIMEOUT);
        // TLS is layered over the already connected plain socket; autoClose true makes closing the
        // SSL socket close the plain one too.
        try (SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, port, true)) {
            sslSocket.startHandshake();
            // Reached only when the handshake succeeded; any SSLException, including a rejected
            // chain, sets false in the catch, while other IO errors such as a read timeout
            // propagate to the caller.
            trusted = true;
        } catch (SSLException ex) {
            //certyfikaty nie są zaufane
            trusted = false;
        }
        // Zero when the handshake failed before the server's certificates were checked.
        return chain == null ? 0 : chain.length;
    }

    /**
     * @return czy łańcuch certyfikatów serwera jest już zaufany
     */
    public boolean isCertificate() {
        return trusted;
    }

    /**
     * @return ścieżka magazynu certyfikatów
     */
    public String getCertificatesFile() {
        return certificatesFile.getPath();
    }

    /**
     * @return opis certyfikatów serwera do akceptacji
     */
    public ArrayList<SSLCertificate> writeCertificates() throws NoSuchAlgorithmException, CertificateException {
        ArrayList<SSLCertificate> certificates = new ArrayList<SSLCertificate>();
        // Needs a chain recorded by findCertificates; each element becomes one entry in chain
        // order, with subject, issuer and SHA1 and MD5 fingerprints of its encoded form.
        for (X509Certificate cert : chain) {
            certificates.add(new SSLCertificate(cert.getSubjectX500Principal().toString(),
                    cert.getIssuerX500Principal().toString(),
                    fingerprint("SHA1", cert.getEncoded()),
                    fingerprint("MD5", cert.getEncoded())));
        }
        return certificates;
    }

    /**
     * Dodaje certyfikat i do magazynu i zapisuje go w pliku CERTFILENAME
     * @param i numer certyfikatu w łańcuchu
     */
    public void addCertificate(int i) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        // The alias uses a one-based position, so index 0 becomes host-1, and an existing entry
        // under that alias is replaced. The whole store is written on every call, so adding a
        // chain of three writes the file three times.
        keyStore.setCertificateEntry(host + "-" + (i + 1), chain[i]);
        try (OutputStream out = new FileOutputStream(new File(Directories.getStartupDir(), CERTFILENAME))) {
            keyStore.store(out, passphrase);
        }
    }

    /**
     * Formats the digest as two uppercase hex digits per byte joined by colons; bytes 0x0A and
     * 0xFF give 0A:FF.
     */
    private static String fingerprint(String algorithm, byte[] data) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            // A colon goes only between bytes, never before the first one.
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
