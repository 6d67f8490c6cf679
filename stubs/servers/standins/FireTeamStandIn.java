/*
 * Stand-in for FireTeam, the game's account server, which can't be had here. It grants token
 * pairs for an AMS token that its AMS stand-in issued and for its own refresh tokens, checks the
 * bearer token of every other call, and keeps users, their linked users, WBNet attributes,
 * profiles and shared profiles in memory. A test's own call can expire the access tokens.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class FireTeamStandIn {
    private static final String WBNET_GRANT = "http://ns.fireteam.net/oauth2/grant-type/wbnet";

    /** One FireTeam user. */
    public static class User {
        public final String id = UUID.randomUUID().toString();
        public final String wbid;
        public final List<String> linkedUsers = new ArrayList<String>();
        public JSONObject wbnet = new JSONObject();
        public JSONObject profile = new JSONObject();
        public final JSONObject shared = new JSONObject();

        User(String wbid) {
            this.wbid = wbid;
        }
    }

    private final AmsStandIn ams;
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, String> accessTokens = new HashMap<String, String>();
    private final Map<String, String> refreshTokens = new HashMap<String, String>();
    private int answersUntilExpiry = -1;

    FireTeamStandIn(AmsStandIn ams) {
        this.ams = ams;
    }

    /** The user of a WB ID, made on its first sign-in. */
    public synchronized User userOfWbid(String wbid) {
        for (User user : users.values()) {
            if (user.wbid.equals(wbid)) {
                return user;
            }
        }
        User user = new User(wbid);
        users.put(user.id, user);
        return user;
    }

    public synchronized void link(User a, User b) {
        a.linkedUsers.add(b.id);
        b.linkedUsers.add(a.id);
    }

    /** Every access token given out so far stops being accepted; refresh tokens still are. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** The access tokens expire once this many further answers have been given. */
    public synchronized void expireAccessTokensAfter(int answers) {
        answersUntilExpiry = answers;
    }

    synchronized void handle(HttpExchange exchange) throws Exception {
        if (answersUntilExpiry-- == 0) {
            expireAccessTokens();
        }
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = StandInServers.body(exchange);
        if (path.equals("/auth/token") && method.equals("POST")) {
            grant(exchange, body);
            return;
        }
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String userId = accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (userId == null) {
            json(exchange, 401, new JSONObject().put("error", "invalid_token"));
            return;
        }
        User caller = users.get(userId);
        String[] parts = path.replaceFirst("^/users/", "").split("/");
        User user = parts[0].equals("me") ? caller : users.get(parts[0]);
        String resource = path.replaceFirst("^/users/[^/]+", "");
        if (user == null) {
            json(exchange, 404, new JSONObject().put("error", "no such user"));
        } else if (method.equals("GET") && resource.equals("/wbnet")) {
            json(exchange, 200, new JSONObject(user.wbnet.toString()).put("user_id", user.id).put("wbid", user.wbid)
                    .put("linked_users", new JSONArray(user.linkedUsers)));
        } else if (method.equals("GET") && resource.equals("/profile/shared")
                && (user == caller || caller.linkedUsers.contains(user.id))) {
            json(exchange, 200, user.shared);
        } else if (user != caller) {
            json(exchange, 403, new JSONObject().put("error", "not your user"));
        } else if (method.equals("PUT") && resource.equals("/wbnet")) {
            JSONObject attributes = new JSONObject(body);
            for (Iterator<String> names = attributes.keys(); names.hasNext(); ) {
                String name = names.next();
                user.wbnet.put(name, attributes.get(name));
            }
            json(exchange, 200, user.wbnet);
        } else if (method.equals("PUT") && resource.equals("/profile")) {
            user.profile = new JSONObject(body);
            json(exchange, 200, user.profile);
        } else if (method.equals("PUT") && resource.startsWith("/profile/shared/")) {
            user.shared.put(resource.substring("/profile/shared/".length()), new JSONObject(body));
            json(exchange, 200, user.shared);
        } else {
            json(exchange, 404, new JSONObject().put("error", "no such resource"));
        }
    }

    private void grant(HttpExchange exchange, String body) throws Exception {
        // Only the Basic scheme is checked, not the client id and secret it carries, which an
        // OAuth2 token endpoint authenticates.
        if (!String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).startsWith("Basic ")) {
            json(exchange, 401, new JSONObject().put("error", "invalid_client"));
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String userId = null;
        if (WBNET_GRANT.equals(form.get("grant_type"))) {
            String wbid = ams.wbidOfToken(form.get("token"));
            userId = wbid == null ? null : userOfWbid(wbid).id;
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            userId = refreshTokens.remove(form.get("refresh_token"));
        }
        if (userId == null) {
            json(exchange, 400, new JSONObject().put("error", "invalid_grant"));
            return;
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        json(exchange, 200, new JSONObject().put("access_token", access).put("refresh_token", refresh)
                .put("token_type", "bearer").put("expires_in", 3600));
    }

    private static void json(HttpExchange exchange, int status, JSONObject answer) throws Exception {
        StandInServers.send(exchange, status, "application/vnd.fireteam.data+json", answer.toString());
    }
}
