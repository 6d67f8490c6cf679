/*
 * Stand-in for AMS, the WB ID sign-in service, which can't be had here: its SOAP account service
 * (authenticate, subscription, create account, reset password, WBID lookup) and its token service,
 * with accounts kept in memory. Accounts belong to a realm; each title an account signs in to gets
 * its own subscription. The AMS tokens it issues are base64, and FireTeam accepts only those.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class AmsStandIn {
    private static final String NS = "http://www.auth-service.example/SE/AMS";

    /** One WB ID account. */
    public static class Account {
        public final String email;
        public String password;
        public final String wbid = UUID.randomUUID().toString();
        public final String accountId = UUID.randomUUID().toString();
        /** The subscription id of each title the account has signed in to. */
        public final Map<String, String> subscriptions = new HashMap<String, String>();

        Account(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> tickets = new HashMap<String, Account>();
    private final Map<String, String> tokenWbids = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    /** The addresses a password reset email went to. */
    public final List<String> resetEmails = new ArrayList<String>();

    public synchronized Account addAccount(String realm, String email, String password) {
        Account account = new Account(email, password);
        accounts.put(key(realm, email), account);
        return account;
    }

    public synchronized Account account(String realm, String email) {
        return accounts.get(key(realm, email));
    }

    /** The wbid an AMS token was issued for, or null for a token this service did not issue. */
    synchronized String wbidOfToken(String token) {
        return tokenWbids.get(token);
    }

    synchronized void handle(HttpExchange exchange) throws Exception {
        Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(StandInServers.body(exchange).getBytes(StandardCharsets.UTF_8)));
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        String operation = action == null ? "" : action.replace("\"", "").replaceFirst(".*/", "");
        String realm = text(request, "realm");
        String email = text(request, "wbEmail");
        Account account = accounts.get(key(realm, email));
        switch (operation) {
            case "AuthenticateWbid":
                if (account == null) {
                    fault(exchange, "The account " + email + " was not found");
                } else if (!account.password.equals(text(request, "password"))) {
                    fault(exchange, "Authentication failure");
                } else {
                    String ticket = newSecret();
                    tickets.put(ticket, account);
                    result(exchange, operation, escape(ticket));
                }
                break;
            case "GetSubscriptionInformation": {
                Account owner = tickets.get(text(request, "authenticationTicket"));
                if (owner == null) {
                    fault(exchange, "Invalid authentication ticket");
                    break;
                }
                String subscription = owner.subscriptions.computeIfAbsent(text(request, "title"), t -> UUID.randomUUID().toString());
                result(exchange, operation, "<AccountId>" + owner.accountId + "</AccountId><SubscriptionId>" + subscription
                        + "</SubscriptionId><WbidAccountId>" + owner.wbid + "</WbidAccountId>");
                break;
            }
            case "CreateAccount":
                if (account != null) {
                    fault(exchange, "The account " + email + " already exists");
                } else {
                    result(exchange, operation, addAccount(realm, email, text(request, "password")).accountId);
                }
                break;
            case "ResetPassword":
                if (account != null) {
                    resetEmails.add(email);
                }
                result(exchange, operation, account != null ? "1" : "0");
                break;
            case "LookupWbid": {
                Account owner = tickets.get(text(request, "consoleTicket"));
                if (owner == null) {
                    fault(exchange, "Invalid authentication ticket");
                } else {
                    result(exchange, operation, owner.wbid);
                }
                break;
            }
            case "AuthenticateViaCredentials": {
                Account owner = accounts.get(key(text(request, "tns2:Realm"), text(request, "tns2:Identity")));
                if (owner == null || !owner.password.equals(text(request, "tns2:Secret"))) {
                    fault(exchange, "Authentication failure");
                    break;
                }
                byte[] secret = new byte[32];
                random.nextBytes(secret);
                String token = Base64.getEncoder().encodeToString(secret);
                tokenWbids.put(token, owner.wbid);
                StandInServers.send(exchange, 200, "text/xml; charset=utf-8", envelope(
                        "<AuthenticateViaCredentialsResponse xmlns=\"http://www.wbie.com/wbnet/contracts/authentication\">"
                                + "<AuthenticateViaCredentialsResult xmlns:a=\"http://www.wbie.com/wbnet/data/authentication\">"
                                + "<a:AuthenticationToken>" + token + "</a:AuthenticationToken>"
                                + "</AuthenticateViaCredentialsResult></AuthenticateViaCredentialsResponse>"));
                break;
            }
            default:
                fault(exchange, "Unknown operation " + operation);
        }
    }

    private String newSecret() {
        return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
    }

    private static String key(String realm, String email) {
        return realm + "/" + String.valueOf(email).toLowerCase();
    }

    private static String text(Document request, String element) {
        return request.getElementsByTagName(element).getLength() == 0 ? null
                : request.getElementsByTagName(element).item(0).getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static void result(HttpExchange exchange, String operation, String xml) throws Exception {
        StandInServers.send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + operation + "Response xmlns=\"" + NS + "\"><"
                + operation + "Result>" + xml + "</" + operation + "Result></" + operation + "Response>"));
    }

    private static void fault(HttpExchange exchange, String message) throws Exception {
        StandInServers.send(exchange, 500, "text/xml; charset=utf-8", envelope(
                "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>"));
    }
}
