/*
 * Stand-in for the outside servers the account library talks to (AMS, FireTeam, Hydra): one
 * HTTPS server on 127.0.0.1:443 that hands each request to the stand-in for the host it was sent
 * to. The dev and live hosts of AMS and FireTeam are separate stand-ins, as they are separate
 * environments. stubs/hosts points the host names here; the certificate is the build's
 * target/standins.p12, which the JVM also trusts.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {
    public static final AmsStandIn amsDev = new AmsStandIn();
    public static final AmsStandIn amsLive = new AmsStandIn();
    public static final FireTeamStandIn fireTeamDev = new FireTeamStandIn(amsDev);
    public static final FireTeamStandIn fireTeamLive = new FireTeamStandIn(amsLive);
    public static final HydraStandIn hydra = new HydraStandIn();

    private static final Map<String, Handler> byHost = new HashMap<String, Handler>();
    private static HttpServer server;

    /** One stand-in's answer to one request. */
    interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    static {
        byHost.put("ams-devcentral.auth-service.example", amsDev::handle);
        byHost.put("token-staging.example", amsDev::handle);
        byHost.put("cls.auth-service.example", amsLive::handle);
        byHost.put("token-prod.example", amsLive::handle);
        byHost.put("api-staging.example", fireTeamDev::handle);
        byHost.put("auth-staging.service.example", fireTeamDev::handle);
        byHost.put("api-prod.example", fireTeamLive::handle);
        byHost.put("auth-prod.service.example", fireTeamLive::handle);
        byHost.put("game.hydra.example", hydra::handle);
    }

    private StandInServers() {
    }

    /** Starts the server unless it runs already. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StandInServers::route);
        https.start();
        server = https;
    }

    /** Stops the server, so that requests find nobody answering. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Handler handler = byHost.get(host);
        try {
            if (handler == null) {
                send(exchange, 404, "text/plain", "unknown host " + host);
            } else {
                handler.handle(exchange);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
