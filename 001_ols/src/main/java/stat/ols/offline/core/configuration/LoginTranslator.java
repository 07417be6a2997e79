package stat.ols.offline.core.configuration;

/**
 * Zamienia login do wysylki na teryt gminy.
 * Login to jedna litera i 7-cyfrowy teryt gminy, np. g1465011 - 1465011.
 */
public class LoginTranslator {

    /**
     * @return 7-cyfrowy teryt albo null, gdy login ma inna postac
     */
    public String translateLogin(String login) {
        // matches needs the whole login to fit, so eight digits or surrounding spaces give null.
        if (login != null && login.matches("[a-zA-Z][0-9]{7}")) {
            return login.substring(1);
        }
        return null;
    }
}
