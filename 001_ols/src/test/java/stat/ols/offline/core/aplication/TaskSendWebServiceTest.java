/*
 * Starts a local server in a child JVM from stubs/UslugaWysylkiDanych.java and points both the
 * program's proxy settings and the https.proxy system properties at the loopback port it prints.
 * Setup then accepts the server's certificate chain through InstallCert, as the certificate dialog
 * would, so later sends pass the TLS check. The tests send a one-row document through
 * TaskSendWebService or SendBySOAP and check the final message, the response stored on the
 * document and the files the server saved. ConfigurationManager is a shared singleton, so each
 * test sets the password it needs.
 */
package stat.ols.offline.core.aplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.offline.core.webserviceclient.InstallCert;
import stat.ols.offline.core.webserviceclient.SendBySOAP;
import stat.ols.offline.core.webserviceclient.SprDocItem;

/**
 * The send job against the stand-in under stubs/, reached through the proxy setting on a free
 * loopback port.
 */
public class TaskSendWebServiceTest {

    /**
     * One-row document used by every test; the first test checks that the server stores it byte
     * for byte.
     */
    private static final String DW1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dw1><row><woj>02</woj><powiat>01</powiat>"
            + "<gmi>04</gmi><rodz>3</rodz><d1w1>7</d1w1></row></dw1>";
    private static Process standIn;
    /**
     * The folder passed to the server as its last argument; each document it receives is saved
     * here.
     */
    private static File received;

    @BeforeClass
    public static void startStandInAndAcceptItsCertificate() throws Exception {
        File root = new File(System.getProperty("user.dir")).getAbsoluteFile();
        // Walks up from the working directory until it finds the folder holding stubs/, so the
        // test runs from either the module or the project root.
        while (!new File(root, "stubs/UslugaWysylkiDanych.java").isFile()) {
            root = root.getParentFile();
        }
        received = Files.createTempDirectory("odebrane").toFile();
        // Runs the source file with the java launcher of the running JRE, passing the login also
        // set in the configuration below, a password and the output folder; stderr is merged so
        // one reader sees all output.
        standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                new File(root, "stubs/UslugaWysylkiDanych.java").getPath(), "0", "g0201043", "tajne", received.getPath())
                .redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
        // The first output line must announce the bound loopback address, and the port is taken
        // from it; String.valueOf turns a null line into text so the assertion reports it instead
        // of throwing.
        String line = out.readLine();
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(String.valueOf(line));
        assertTrue(line, port.find());
        // Drains the rest of the child's output in the background so the child never blocks on a
        // full pipe.
        new Thread(() -> {
            try {
                while (out.readLine() != null) {
                }
            } catch (IOException ex) {
            }
        }).start();

        ConfigurationManager conf = ConfigurationManager.getInstance();
        conf.setWebServiceUser("g0201043");
        // The configuration is set for the send path, and the https.proxy properties are set
        // because InstallCert reads them for the certificate step.
        conf.setUseProxy(true);
        conf.setProxyAdress("127.0.0.1");
        conf.setProxyPort(port.group(1));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port.group(1));

        // what accepting the certificate dialog does; afterwards the chain is trusted without asking
        new File(Directories.getStartupDir(), InstallCert.CERTFILENAME).delete();
        // The saved store was deleted first so that findCertificates starts from the JRE store,
        // where this server's chain is not trusted, as the next assertion requires.
        InstallCert installCert = new InstallCert("443", "form.stat.gov.pl", "changeit");
        // The host name and port are the real service's, but with the proxy properties set the
        // connection actually reaches the local server.
        int count = installCert.findCertificates();
        assertFalse(installCert.isCertificate());
        // Every chain element is added, and each call rewrites jssecacerts.
        for (int i = 0; i < count; i++) {
            installCert.addCertificate(i);
        }
        // A fresh instance now loads the written jssecacerts instead of cacerts, so the handshake
        // succeeds.
        InstallCert again = new InstallCert("443", "form.stat.gov.pl", "changeit");
        again.findCertificates();
        assertTrue(again.isCertificate());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.destroy();
        // The shared singleton and the JVM properties are reset so that later test classes connect
        // directly.
        ConfigurationManager.getInstance().setUseProxy(false);
        System.clearProperty("http.proxyHost");
        System.clearProperty("https.proxyHost");
    }

    @Test
    public void sendsTheDocumentAndReportsTheCount() throws Exception {
        ConfigurationManager.getInstance().setWebServicePassword("tajne");
        SprDocItem doc = new SprDocItem(DW1, 1, "0201043", false);

        // The final message reports one record sent.
        assertEquals("Wysy\u0142ka zako\u0144czona. Wys\u0142ano rekord\u00f3w: 1", send(doc));
        assertEquals("wys\u0142any poprawnie", doc.getResponse());
        // Expects the folder to hold only this document; the loop test below deletes the files it
        // leaves.
        File[] stored = received.listFiles();
        assertEquals(1, stored.length);
        assertEquals(DW1, new String(Files.readAllBytes(stored[0].toPath()), "UTF-8"));
    }

    @Test(timeout = 60000)
    public void oneSenderSendsAgainAfterLoggingOut() throws Exception {
        ConfigurationManager.getInstance().setWebServicePassword("tajne");
        // One SendBySOAP instance sends twice to show that a second send works after the first has
        // finished; the timeout fails the test if it hangs.
        SendBySOAP sender = new SendBySOAP(new TaskSendWebService(Collections.<SprDocItem>emptyList(), 13, ""));
        try {
            for (int i = 0; i < 2; i++) {
                assertEquals("ok", sender.sendData(13, Collections.singletonList(new SprDocItem(DW1, 1, "0201043", false))));
            }
        } finally {
            // Removes this test's files so the exact-count check in the other test does not depend
            // on run order.
            for (File stored : received.listFiles()) {
                stored.delete();
            }
        }
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // A password the server refuses; the task must end with the login error and mark the
        // document as not sent.
        ConfigurationManager.getInstance().setWebServicePassword("zle");
        SprDocItem doc = new SprDocItem(DW1, 1, "0201043", false);

        assertEquals("B\u0142\u0119dny login lub has\u0142o, popraw i spr\u00f3buj ponownie", send(doc));
        assertEquals("nie wys\u0142ano", doc.getResponse());
    }

    /**
     * Starts the task asynchronously and waits up to 60 seconds for its done property event, whose
     * old value is taken as the final message.
     */
    private static String send(SprDocItem doc) throws InterruptedException {
        TaskSendWebService task = new TaskSendWebService(Collections.singletonList(doc), 13, "");
        // A one-element array lets the listener hand the message back to this thread; the latch's
        // countDown and await make that write visible here.
        final String[] message = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        task.addPropertyChangeListener(evt -> {
            if (evt.getPropertyName().equals("done")) {
                message[0] = (String) evt.getOldValue();
                done.countDown();
            }
        });
        task.execute();
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return message[0];
    }
}
