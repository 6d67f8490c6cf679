/*
 * Stand-in for Hydra, the game's profile server, which can't be had here. It serves one platform,
 * keeps an account guid for each wb_id and a member table for each guid in memory, and takes a
 * create or an update only when its x-hydra-metadata header, deciphered with the platform's
 * Blowfish key, names the wb_id that the request is for.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class HydraStandIn {
    /** The platform this server serves, and the key its metadata headers are enciphered with. */
    public String platformId;
    public String blowfishKey;

    private final Map<String, String> guids = new HashMap<String, String>();
    private final Map<String, JSONObject> tables = new HashMap<String, JSONObject>();

    public synchronized String guidOf(String wbid) {
        return guids.get(wbid);
    }

    synchronized void handle(HttpExchange exchange) throws Exception {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JSONArray request = new JSONArray(StandInServers.body(exchange));
        if (path.length != 4 || !path[1].equals(platformId) || !path[2].equals("profile")) {
            json(exchange, 404, new JSONObject().put("error", "no such resource"));
            return;
        }
        switch (path[3]) {
            case "get_by_wb_id": {
                String guid = guids.get(request.getString(0));
                json(exchange, guid == null ? 404 : 200, guid == null ? new JSONObject().put("error", "not found")
                        : new JSONObject().put("guid", guid));
                break;
            }
            case "create": {
                String wbid = request.getJSONObject(0).getString("wb_id");
                if (!wbid.equals(metadataWbid(exchange))) {
                    json(exchange, 401, new JSONObject().put("error", "bad metadata"));
                } else if (guids.containsKey(wbid)) {
                    json(exchange, 409, new JSONObject().put("error", "exists"));
                } else {
                    String guid = UUID.randomUUID().toString();
                    guids.put(wbid, guid);
                    tables.put(guid, new JSONObject());
                    json(exchange, 200, new JSONObject().put("guid", guid));
                }
                break;
            }
            case "get": {
                JSONObject table = tables.get(request.getString(0));
                JSONArray wanted = request.optJSONArray(1);
                if (table == null) {
                    json(exchange, 404, new JSONObject().put("error", "not found"));
                } else if (wanted == null) {
                    json(exchange, 200, table);
                } else {
                    JSONObject members = new JSONObject();
                    for (int i = 0; i < wanted.length(); i++) {
                        members.putOpt(wanted.getString(i), table.opt(wanted.getString(i)));
                    }
                    json(exchange, 200, members);
                }
                break;
            }
            case "update": {
                String guid = request.getString(0);
                JSONObject changes = request.getJSONObject(1);
                String wbid = changes.getString("wb_id");
                if (!wbid.equals(metadataWbid(exchange)) || !guid.equals(guids.get(wbid))) {
                    json(exchange, 401, new JSONObject().put("error", "bad metadata"));
                    break;
                }
                JSONObject table = tables.get(guid);
                for (Iterator<String> names = changes.keys(); names.hasNext(); ) {
                    String member = names.next();
                    if (!member.equals("wb_id")) {
                        table.put(member, changes.get(member));
                    }
                }
                json(exchange, 200, table);
                break;
            }
            default:
                json(exchange, 404, new JSONObject().put("error", "no such resource"));
        }
    }

    /** The wb_id that the request's metadata header names, or null when it can't be read. */
    private String metadataWbid(HttpExchange exchange) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(blowfishKey.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            byte[] sealed = Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("x-hydra-metadata"));
            return new JSONObject(new String(cipher.doFinal(sealed), StandardCharsets.UTF_8)).optString("wb_id", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static void json(HttpExchange exchange, int status, JSONObject answer) throws Exception {
        StandInServers.send(exchange, status, "application/json", answer.toString());
    }
}
