// Stand-in for the statistics office's data sending web service (UslugaWysylkiDanych at form.stat.gov.pl);
// it is not the office's service. It is an HTTP proxy on a loopback port that answers only
// CONNECT form.stat.gov.pl:443, terminates TLS itself with a self-signed certificate made at start, and serves
// the SOAP 1.2 calls SendBySOAP makes to /uwd/uslugawysylkidanych.asmx. Nothing is forwarded anywhere.
//
// Start (JDK 17):  java stubs/UslugaWysylkiDanych.java <port> <login> <haslo> <folder>
// (port 0 picks a free one; the first line printed names it). Accepted documents are stored in <folder>.

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class UslugaWysylkiDanych {

    static final String HOST = "form.stat.gov.pl";
    static final String PATH = "/uwd/uslugawysylkidanych.asmx";
    static final Map<String, String> FORMS = Map.of("13", "dw1", "14", "dw2", "15", "dw3");
    /** session id -> root element of the session's form ("" until OkreslIDZbioru) */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    static final AtomicInteger stored = new AtomicInteger();
    static String login;
    static String haslo;
    static Path folder;
    static SSLSocketFactory tls;

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: java stubs/UslugaWysylkiDanych.java <port> <login> <haslo> <folder>");
            System.exit(2);
        }
        login = args[1];
        haslo = args[2];
        folder = Files.createDirectories(Paths.get(args[3])).toAbsolutePath();
        tls = makeTls();
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        log("stand-in listening on 127.0.0.1:" + server.getLocalPort() + ", documents go to " + folder);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    /** A new self-signed certificate for HOST (SAN) made with the JDK's keytool, held in memory. */
    static SSLSocketFactory makeTls() throws Exception {
        Path dir = Files.createTempDirectory("stand-in");
        File file = dir.resolve("stand-in.p12").toFile();
        char[] pass = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=" + HOST + ", O=stand-in", "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, pass);
        }
        Files.delete(file.toPath());
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }

    /** One proxy connection: CONNECT, then TLS, then one HTTP request. */
    static void serve(Socket raw) {
        try (raw) {
            List<String> connect = readHead(raw.getInputStream());
            if (connect.isEmpty()) {
                return;
            }
            String[] line = connect.get(0).split(" ");
            OutputStream rawOut = raw.getOutputStream();
            if (line.length < 2 || !line[0].equals("CONNECT") || !line[1].equalsIgnoreCase(HOST + ":443")) {
                log("refused: " + connect.get(0));
                rawOut.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            rawOut.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            rawOut.flush();
            SSLSocket ssl = (SSLSocket) tls.createSocket(raw, raw.getInetAddress().getHostAddress(), raw.getPort(), false);
            ssl.setUseClientMode(false);
            InputStream in = ssl.getInputStream();
            List<String> request = readHead(in);
            if (request.isEmpty()) {
                return;
            }
            int length = 0;
            for (String header : request) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            // Only a Content-Length body is read here; this stub does not decode a chunked request
            // body, which an HTTP/1.1 server must accept.
            byte[] body = in.readNBytes(length);
            String[] requestLine = request.get(0).split(" ");
            if (!requestLine[0].equals("POST") || !requestLine[1].equalsIgnoreCase(PATH)) {
                log("not found: " + request.get(0));
                respond(ssl.getOutputStream(), "404 Not Found", "text/plain; charset=utf-8", "not found");
                return;
            }
            respond(ssl.getOutputStream(), "200 OK", "application/soap+xml; charset=utf-8", call(body));
        } catch (SSLException | SocketException e) {
            log("connection ended by the client (certificate not accepted yet?): " + e.getMessage());
        } catch (Exception e) {
            log("error: " + e);
        }
    }

    /** Runs one SOAP operation; children of the operation element are matched by local name. */
    static String call(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element operation = firstElement((Element) request.getElementsByTagNameNS("*", "Body").item(0));
        Map<String, String> p = new HashMap<>();
        for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                p.put(n.getLocalName(), n.getTextContent());
            }
        }
        String op = operation.getLocalName();
        String session = p.getOrDefault("pSessionID", "");
        String result;
        switch (op) {
            case "GetStatusUslugi":
                result = "1";
                break;
            case "Zaloguj":
                result = "";
                if (login.equals(p.get("login")) && haslo.equals(p.get("haslo"))) {
                    result = UUID.randomUUID().toString();
                    sessions.put(result, "");
                }
                log(op + " " + p.get("login") + (result.isEmpty() ? ": wrong login or password" : ": session " + result));
                return envelope(op, result);
            case "OkreslIDZbioru":
                if (!sessions.containsKey(session)) {
                    result = "Nieznana sesja - zaloguj si\u0119";
                } else if (!FORMS.containsKey(p.get("pID"))) {
                    result = "Nieznany identyfikator zbioru: " + p.get("pID");
                } else {
                    sessions.put(session, FORMS.get(p.get("pID")));
                    result = "1";
                }
                break;
            case "WyslijDane":
                result = store(session, p.getOrDefault("pXML", ""));
                break;
            case "Wyloguj":
                result = sessions.remove(session) != null ? "1" : "Nieznana sesja";
                break;
            default:
                result = "Nieznana operacja: " + op;
        }
        log(op + (p.containsKey("pID") ? " " + p.get("pID") : "") + " -> " + result);
        return envelope(op, result);
    }

    /** Checks a sent document and stores it; the document itself (it holds PESELs) is not logged. */
    static String store(String session, String xml) throws IOException {
        String form = sessions.get(session);
        if (form == null) {
            return "Nieznana sesja - zaloguj si\u0119";
        }
        if (form.isEmpty()) {
            return "Nie okre\u015blono zbioru (OkreslIDZbioru)";
        }
        String root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement().getNodeName();
        } catch (Exception e) {
            return "Dokument nie jest poprawnym XML: " + e.getMessage();
        }
        if (!root.equals(form)) {
            return "Element g\u0142\u00f3wny dokumentu <" + root + "> nie odpowiada zbiorowi " + form;
        }
        Path file = folder.resolve(String.format("%s_%d_%d.xml", form, System.currentTimeMillis(), stored.incrementAndGet()));
        Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
        log("stored " + file.getFileName());
        return "1";
    }

    static String envelope(String op, String result) {
        String text = result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body><" + op + "Response xmlns=\"http://www.stat.gov.pl/\"><" + op + "Result>" + text + "</" + op
                + "Result></" + op + "Response></soap:Body></soap:Envelope>";
    }

    static Element firstElement(Element parent) {
        Node n = parent.getFirstChild();
        while (!(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    /** Reads a request line and headers, up to the empty line; an empty list at end of stream. */
    static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b != '\n') {
                line.write(b);
                continue;
            }
            String text = line.toString(StandardCharsets.ISO_8859_1).trim();
            line.reset();
            if (text.isEmpty()) {
                break;
            }
            lines.add(text);
        }
        return lines;
    }

    static void respond(OutputStream out, String status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    static synchronized void log(String text) {
        System.out.println(LocalTime.now().withNano(0) + " " + text);
        System.out.flush();
    }
}
