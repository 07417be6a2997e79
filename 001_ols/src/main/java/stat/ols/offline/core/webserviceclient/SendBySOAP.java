/*
 * Uploads a set of XML documents to a SOAP 1.2 web service over HTTPS and reports how each one was
 * received. sendData drives the whole run in a fixed order: set proxy properties, check the
 * service status (which also prepares the SSL trust store), log in if no session is held, announce
 * the set ID, send each document in turn, then log out. The session ID, the login flag and one
 * lazily created HTTP SOAP connection are shared across these calls until wyloguj clears them.
 * Each request is built from creatEmptyMessage and goes through sendSOAPMessage, which hands back
 * a response only when it holds no SOAP fault.
 */
package stat.ols.offline.core.webserviceclient;

import com.sun.xml.messaging.saaj.client.p2p.HttpSOAPConnection;
import com.sun.xml.messaging.saaj.client.p2p.HttpSOAPConnectionFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.apache.log4j.Logger;
import org.w3c.dom.NodeList;

import stat.ols.offline.core.aplication.Directories;
import stat.ols.offline.core.aplication.TabsManager;
import stat.ols.offline.core.aplication.TaskSendWebService;
import stat.ols.offline.core.configuration.ConfigurationManager;
import stat.ols.utils.components.UserAndPasswordDialog;

/**
 * Klasa umożliwia wysłanie dokumentu poprzez usługę internetową
 */
public class SendBySOAP{

    /**
     * Logger do wysyłki
     */
    private static Logger senederLog = Logger.getLogger("sender");
    /**
     * czy użytkownik został zalogowany
     */
    private boolean isLoged=false;
    /**
     * Identyfikator sesji
     */
    private String sessionID;
    /**
     * adres usługi internetowej
     */
    private URL endpoint;   
    /**
     * Połączenie po protokole http
     */
    private HttpSOAPConnection httpConnection = null;
    /**
     * Wykonujący zadanie
     */
    private TaskSendWebService tWS;



    /**
     * Konstruktor
     */
    public SendBySOAP(TaskSendWebService tWS) {

        // The task is kept so that sendData can publish progress text through its
        // firePropertyChange.
        this.tWS=tWS;
        try {
            // The endpoint is fixed. If the URL cannot be built, the error is only logged and
            // endpoint stays null.
            endpoint = new URL("https://form.stat.gov.pl/uwd/uslugawysylkidanych.asmx");
        } catch (MalformedURLException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Wysyła za pomocą usługi internetowej<br/>
     * @param docID numer formularza z bazy danych
     * @param docItems lista dokumentów do wysłania
     */
    public String sendData(int docID, List<SprDocItem> docItems) 
    {
        // sendData returns one of five codes: "fail" when the service reports status 0, "haslo"
        // when no password is available, "logi" when login fails, "ok" when every item was
        // accepted, and "okale" otherwise.
        String status="";
        String haslo="";
        //ustawia proxy
        setProxy();
        // statusWS returns 0 both when the server says the service is down and when the
        // certificate step or the call fails, so all of these cases end with the same message.
        if(statusWS()==0)
        {
            JOptionPane.showMessageDialog(TabsManager.getInstance().getFormPluginPanel(),"Usługa Wysyłki Danych niedostępna!!!");
            return "fail";
        }
        // A session held from an earlier run is reused. Otherwise a stored password is preferred
        // and the dialog is shown only when none is saved.
        if(!isLoged)
        {
            String pas = ConfigurationManager.getInstance().getWebServicePassword();
            if(pas!=null && !pas.isEmpty() )
                {haslo=pas;}
            else
            {
                haslo = reenterPassword(ConfigurationManager.getInstance().getWebServiceUser());
            }

            // Stops the run when the dialog was cancelled (null) or an empty password was typed.
            // Because the first clause short-circuits, isEmpty is reached only when haslo is
            // non-null.
            if( ((pas==null || pas.isEmpty())&& haslo==null) || haslo.isEmpty()){return "haslo";}
            if(!zaloguj(haslo))
            {
                return "logi";
            }
        }
        //zawsze najpierw wysyłamy id docID
        sendID(docID);
        // count is a double so that the remaining-time ratio and the percentage below use
        // floating-point division.
        int all=docItems.size();
        double count=0;
        tWS.firePropertyChange("message", "Wysyłanie formularza: 0%", 1);
        // Both timestamps start equal. endMilis is refreshed only at progress points, so the
        // estimate grows from the time of the whole run so far.
        long startMilis=Calendar.getInstance().getTimeInMillis();
        long endMilis=Calendar.getInstance().getTimeInMillis();
        for(SprDocItem xmlDoc:docItems)
        {
            // Each document is sent synchronously as its own WyslijDane call. The raw result, or
            // "" on failure, is stored on the item and later mapped by SprDocItem.getResponse.
            xmlDoc.setResponse(wyslij(xmlDoc.getsDoc()));
            //co pewien czas aktualizuje postęp i szacowany czas do końca
             if(count%13 ==9)
             {
                 endMilis =Calendar.getInstance().getTimeInMillis();
                 // Progress first fires at count 9 and then every 13 items (9, 22, 35, …), so
                 // count is never zero here. Example: with all=100, count=9 and 900 ms elapsed,
                 // timeRemain = 900*(91/9) ≈ 9100 ms, shown as about 9 seconds at 9.00%.
                 double timeRemain=(endMilis-startMilis)*((all-count)/count);
                 tWS.firePropertyChange("message", String.format("Wysyłanie formularza: %10.2f%%\tDo końca wysyłki: %10.0f sekund",count*100/all,timeRemain/1000), 1);
             }
            //wysłano dokument
            senederLog.info(String.format("%d Teryt: %s Lpue: %d %s",docID,xmlDoc.getTeryt(),xmlDoc.getLpue(),xmlDoc.getResponse()));
            // count is raised after the log line, so at a progress point it equals the number of
            // items sent before the current one.
            count++;
        }
        tWS.firePropertyChange("message", String.format("Wysyłanie formularza: 100%%"), 1);
        // Logging out also closes the shared connection and resets proxySet, so the next sendData
        // starts with a new login and a new connection.
        if(isLoged){wyloguj();}
        senederLog.info((String.format("%d %s",docID,"Koniec wysyłania.")));
        String returnvalue= "ok";//zakładamy że jest ok
        for(SprDocItem sprDocItem:docItems)
        {
            // SprDocItem.getResponse turns the server's "1" into this exact text. Any other
            // answer, including "nie wysłano" for an empty result, makes the whole run "okale".
            if(!sprDocItem.getResponse().equals("wysłany poprawnie"))
            {
                returnvalue= "okale";//jednak nie ok
                break;
            }
        }
        return returnvalue ;
    }    
    /**
     * Zwraca status usługi na podstawie odpowiedzi z serwera <br/>
     * @return 0 gdy usługa jest niedostępna, w przeciwnym razie status zwrócony przez serwer
     */
    private int statusWS()
    {
        // Stays 0 on every failure path, which sendData reads as the service being unavailable.
        int retValue=0;
        //tworzy nową wiadomość
        SOAPMessage soapMessage = creatEmptyMessage();
        try {
            // The trust store must be configured before the first HTTPS call. Because this is the
            // first request of a run, a refused certificate stops the whole send.
            if (!startSSLService()) {
                JOptionPane.showMessageDialog(null, "Nie można zainstalować certyfikatu");
                return retValue;
            }
            //Utworzenie ciała 
            SOAPBody soapBody = soapMessage.getSOAPBody();
            //ustawiam atrybuty
            QName bodyName = new QName("http://www.stat.gov.pl/", "GetStatusUslugi", "");
            //dodaje atrybut
            SOAPBodyElement soapBodyElement = soapBody.addBodyElement(bodyName);
            QName name = new QName("pSessionID");
            SOAPElement pSessionID = soapBodyElement.addChildElement(name);
            // Status is checked before login, so this field carries fixed text instead of
            // sessionID.
            pSessionID.addTextNode("?");
            //zapisuje
            soapMessage.saveChanges();
            //wysyłam wiadomość
            SOAPMessage response=sendSOAPMessage(soapMessage);
            if (response != null) {
                SOAPBody rBody = response.getSOAPBody();
                NodeList rnl = rBody.getChildNodes();
                // The status is the text of the first body child (the response element), parsed as
                // an integer.
                retValue=Integer.parseInt(rnl.item(0).getTextContent());
            }
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return retValue;
    }
    /**
     * Wysyła pojedyńczy dokument do usługi<br/>
     * @param xmlDoc -  xml Dokumentu
     * @return - status czy dokument został zaakceptowany
     */
    private String wyslij(String xmlDoc)
    {
        // Stays "" when the call fails, the reply has a fault, or the result element is missing.
        String wynik ="";
        //tworzy nową wiadomość
        SOAPMessage soapMessage = creatEmptyMessage();
        try {
            //Utworzenie ciała 
            SOAPBody soapBody = soapMessage.getSOAPBody();
            //ustawia atrybuty
            QName bodyName = new QName("http://www.stat.gov.pl/", "WyslijDane", "");
            //dodaje atrybut
            SOAPBodyElement soapBodyElement = soapBody.addBodyElement(bodyName);
            //dodaje potomków pXML
            QName name = new QName("pXML");
            SOAPElement pXML = soapBodyElement.addChildElement(name);
            pXML.addTextNode(xmlDoc);
            //dodaje potomków pSessionID
            name = new QName("pSessionID");
            SOAPElement pSessionID = soapBodyElement.addChildElement(name);
            // Relies on sessionID set by zaloguj. Without a login it would still be null here.
            pSessionID.addTextNode(sessionID);
            //zapisuje wiadomość
            soapMessage.saveChanges();
            SOAPMessage response=sendSOAPMessage(soapMessage);
            if (response == null) {
                return wynik;
            }
            //odczytuje wynik
            SOAPBody responseBody = response.getSOAPBody();
            // Searches the whole response body by tag name. Anything other than exactly one match
            // leaves the result empty.
            NodeList rnl=responseBody.getElementsByTagName("WyslijDaneResult");
            if(rnl.getLength() == 1)
            {
                wynik = rnl.item(0).getTextContent();
            }
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
        }
        return wynik;
    }
    /**
     * OKREŚL ID obiektu zbioru reprezentującego grupę dokumentów<br/>
     * @param docID -  id dokumentu
     */
    private void sendID(int docID)
    {
        // Tells the server which set the following documents belong to. The reply is ignored and
        // errors are only logged, so sendData continues even if this call fails.
        try {
            //tworzy nową wiadomość
            SOAPMessage soapMessage = creatEmptyMessage();
            //Utworzenie ciała 
            SOAPBody soapBody = soapMessage.getSOAPBody();
            //ustawiam atrybuty
            QName bodyName = new QName("http://www.stat.gov.pl/", "OkreslIDZbioru", "");
            //dodaje atrybut
            SOAPBodyElement soapBodyElement = soapBody.addBodyElement(bodyName);
            //dodaje potomków pID
            QName name = new QName("pID");
            SOAPElement pID = soapBodyElement.addChildElement(name);
            // Example: docID 42 is sent as the text "42".
            pID.addTextNode(Integer.toString(docID));
            //dodaje potomków pSessionID
            name = new QName("pSessionID");
            SOAPElement  pSessionID = soapBodyElement.addChildElement(name);
            pSessionID.addTextNode(sessionID);
            //zapisuje
            soapMessage.saveChanges();
            //zapisuje wiadomość
            soapMessage.saveChanges();
            // Any response is discarded. Only transport or SOAP errors inside sendSOAPMessage are
            // logged.
            sendSOAPMessage(soapMessage);
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Zwraca nową wiadomość z potrebnymi Headerami i atrybutami<br/>
     * @return wygenerowana wiadomość
     */
    private SOAPMessage creatEmptyMessage()
    {
        // Returns null if the factory or envelope calls throw. Callers then fail on getSOAPBody
        // with an unchecked exception, not a SOAPException.
        SOAPMessage soapMessage=null;
        try {
            //tworzy obiekt wiadomości
            soapMessage = MessageFactory.newInstance("SOAP 1.2 Protocol").createMessage();
            //włącza deklarację XML
            soapMessage.setProperty(SOAPMessage.WRITE_XML_DECLARATION, "true");
            //usuwa nagłówek
            SOAPHeader soapHeader = soapMessage.getSOAPHeader();
            // The empty header is removed, so requests carry only a Body inside the envelope.
            soapHeader.detachNode();
            SOAPEnvelope soapEnvelope = soapMessage.getSOAPPart().getEnvelope();
            //ustawia atrybuty w kopercie
            soapEnvelope.addNamespaceDeclaration("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            // The xsi and xsd prefixes are declared on the envelope, so they are available to
            // every body element.
            soapEnvelope.addNamespaceDeclaration("xsd", "http://www.w3.org/2001/XMLSchema");
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return soapMessage;
    }
    /**
     * Wysyła daną wiadomość pod dany adress<br/>
     * @param message wiadomość
     * @return odpowiedź na daną wiadomość
     */
    private SOAPMessage sendSOAPMessage(SOAPMessage message)
    {
        // Returns the response only when its body has no fault. A faulted reply yields null, while
        // a SOAPException yields whatever response was already received, possibly null.
        SOAPMessage response=null;
        try {
            //tworzy nowe połączenie
            if (httpConnection == null) {
                // The connection is created once and reused for later calls until wyloguj closes
                // it and sets the field back to null.
                HttpSOAPConnectionFactory soapConnFactory = new HttpSOAPConnectionFactory();
                httpConnection = (HttpSOAPConnection) soapConnFactory.createConnection();
            }
            //Wysłanie wiadomości
            response = httpConnection.call(message, endpoint);
            //tryb debug
            if (ConfigurationManager.getInstance().getIsDebugMode()) {
                // In debug mode the request and response are written to standard output as XML.
                try {
                    System.out.println("\nrequest:");
                    message.writeTo(System.out);
                    System.out.println("\nresponse:");
                    response.writeTo(System.out);
                    System.out.println("");
                } catch (IOException ex) {
                    java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Checked after the debug block, so a null response would already have failed inside
            // writeTo in debug mode.
            if(response ==null){return null;}
            SOAPBody sRespBody = response.getSOAPBody();
            // A fault in the reply is treated like no reply: control falls through to the final
            // return null.
            if (!sRespBody.hasFault()) {
                //Na SOAPFault sprawdzam czy odpowiedź zawiera błąd.
                return response;
            } 
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
            return response;
        }
        return null;
    }
    /**
     * Wyświetla okienko do wproawdzenia hasła<br/>
     * @param user nazwa użytkownika
     * @return wprowadzone hasło lub null, gdy anulowano
     */
    private String reenterPassword(String user)
    {
        // Stays null when the dialog is closed with return status 0, which sendData treats as
        // cancellation.
        String password = null;
        //okno podanie użytkownika i hasła
        UserAndPasswordDialog userAndPasswordDialog = new UserAndPasswordDialog(null,"Logowanie do wysyłki",
                "Podaj użytkownika i hasło do wysyłki", ConfigurationManager.getInstance().getRememberWebServiceUserAndPassword(), user);
        userAndPasswordDialog.setVisible(true);
        if (userAndPasswordDialog.getReturnStatus() == 0) {
            return password;
        }
        password = userAndPasswordDialog.getPassword();
        //jeżeli wybiera zapamiętaj to zapamiętuje
        if (userAndPasswordDialog.getRemember()) {
            // Only when the user ticks remember are the flag and the password written to the
            // configuration. Later runs then skip the dialog.
            ConfigurationManager.getInstance().setRememberWebServiceUserAndPassword(true);
            ConfigurationManager.getInstance().setWebServicePassword(password);
        }
        return password;       
    }    
    /**
     * Loguje się do usługi<br/>
     * @param password hasło
     * @return czy się zalogowano
     */
    private boolean zaloguj(String password)
    {
        // The login name always comes from the configuration, not from the dialog.
        String loginName= ConfigurationManager.getInstance().getWebServiceUser();
        try {
            //tworzy nową wiadomość
            SOAPMessage soapMessage = creatEmptyMessage();
            SOAPBody soapBody = soapMessage.getSOAPBody();
            QName bodyName = new QName("http://www.stat.gov.pl/", "Zaloguj", "");
            SOAPBodyElement soapBodyElement = soapBody.addBodyElement(bodyName);
            //dodaje potomków
            QName name = new QName("login");
            SOAPElement login = soapBodyElement.addChildElement(name);
            login.addTextNode(loginName);  
            //dodaje potomków
            name = new QName("haslo");
            SOAPElement haslo = soapBodyElement.addChildElement(name);
            haslo.addTextNode(password); 
            //zapisuje
            soapMessage.saveChanges();           
            SOAPMessage response=sendSOAPMessage(soapMessage);
            if(response ==null)
            {
                return false;
            }
            SOAPBody responseBody = response.getSOAPBody();
            NodeList rnl=responseBody.getElementsByTagName("ZalogujResult");
            if (rnl.getLength() != 1) {
                return false;
            } else {
                // The session ID is the text of the single ZalogujResult element. An empty string
                // counts as a failed login, and isLoged stays false.
                sessionID = rnl.item(0).getTextContent();
                if (sessionID.isEmpty()) {
                    return false;
                }
            }
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        // The flag is set only after a non-empty session ID is stored, so sendData can rely on
        // sessionID whenever isLoged is true.
        isLoged=true;
        return true;
    }
    
    /**
     * Wylogowuje użytkownika
     */
    private void wyloguj()
    {
        try {   
            // tworze nową wiadomość
            SOAPMessage soapMessage = creatEmptyMessage();
            SOAPBody soapBody = soapMessage.getSOAPBody();
            QName bodyName = new QName("http://www.stat.gov.pl/", "Wyloguj", "");
            SOAPBodyElement soapBodyElement = soapBody.addBodyElement(bodyName);
            //dodaje potomków
            QName name = new QName("pSessionID");
            SOAPElement login = soapBodyElement.addChildElement(name);
            // The current session is closed. The logout reply is not checked, and the local state
            // below is reset either way.
            login.addTextNode(sessionID);
            //zapisuje
            soapMessage.saveChanges();
            //wysyłam
            sendSOAPMessage(soapMessage);    
            isLoged=false;
            // Closing and nulling the connection makes sendSOAPMessage open a new one on the next
            // call.
            if(httpConnection!=null){httpConnection.close();httpConnection=null;}
            if(ConfigurationManager.getInstance().getUseProxy())
            {
                // Only proxySet is reset. The host, port, user and password properties written by
                // setProxy stay in place.
                System.setProperty("proxySet", "false");
            }
        } catch (SOAPException ex) {
            java.util.logging.Logger.getLogger(SendBySOAP.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private Boolean startSSLService() {
        // InstallCert is given the HTTPS port, the service host and the trust store password that
        // is also set below.
        InstallCert installCert=new InstallCert("443", "form.stat.gov.pl", "changeit");
        try {
            // count is the number of certificates found on the server. It is used both to offer
            // them to the user and to add each one by index.
            int count = installCert.findCertificates();
            // Certificates already trusted: the JVM-wide trust store properties are set and no
            // dialog is shown.
            if (installCert.isCertificate()) {
                // has our certs
                //ustawiamy w serwisie WWW naszą lokalizację certyfikatów
                System.getProperties().put("javax.net.ssl.trustStore",
                        String.format("%s/%s", Directories.getStartupDir(),
                        InstallCert.CERTFILENAME));
                // This put replaces the path set just above, so the file reported by installCert
                // is the value left in place.
                System.getProperties().put("javax.net.ssl.trustStore", installCert.getCertificatesFile());
                System.getProperties().put("javax.net.ssl.trustStorePassword", "changeit");
                return true;
            }
            // Nothing is trusted yet. The certificates are shown in a dialog, and only after
            // RET_OK are indices 0 to count-1 added and the store under the startup directory
            // selected.
            if (count > 0) {
                // certyfikaty serwera nie są zaufane - pytamy użytkownika o ich akceptację
                AcceptCertificatesDialog acceptDialog = new AcceptCertificatesDialog(null,
                        installCert.writeCertificates());
                acceptDialog.setVisible(true);
                if (acceptDialog.getReturnStatus() == AcceptCertificatesDialog.RET_OK) {
                    for (int i = 0; i < count; i++) {
                        installCert.addCertificate(i);
                    }
                    System.getProperties().put("javax.net.ssl.trustStore",
                            String.format("%s/%s", Directories.getStartupDir(),
                            InstallCert.CERTFILENAME));
                    System.getProperties().put("javax.net.ssl.trustStorePassword", "changeit");
                    return true;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | FileNotFoundException ex) {
            // Every certificate or keystore error makes the method return false. statusWS then
            // shows a message and returns 0.
            return false;
        } catch (IOException | CertificateException | KeyManagementException ex) {
            return false;
        }
        // Reached when no certificates were found or the user declined them.
        return false;
    }

    /**
     * Ustawia Proxy
     */
    private void setProxy() {

        // These are JVM-wide system properties, so they also affect other HTTP(S) connections in
        // the process. When the proxy is switched off, nothing is cleared here.
        if (ConfigurationManager.getInstance().getUseProxy()) {
            System.setProperty("proxySet", "true");
            System.setProperty("http.proxyHost", ConfigurationManager.getInstance().getProxyAdress());
            System.setProperty("http.proxyPort", ConfigurationManager.getInstance().getProxyPort());
            System.setProperty("http.proxyUser", ConfigurationManager.getInstance().getProxyUser());
            System.setProperty("http.proxyPassword", ConfigurationManager.getInstance().getProxyPassword());
            // The same host, port and credentials are used for both the http and the https
            // properties, because the endpoint is reached over HTTPS.
            System.setProperty("https.proxyHost", ConfigurationManager.getInstance().getProxyAdress());
            System.setProperty("https.proxyPort", ConfigurationManager.getInstance().getProxyPort());
            System.setProperty("https.proxyUser", ConfigurationManager.getInstance().getProxyUser());
            System.setProperty("https.proxyPassword", ConfigurationManager.getInstance().getProxyPassword());
        }
    }
}
