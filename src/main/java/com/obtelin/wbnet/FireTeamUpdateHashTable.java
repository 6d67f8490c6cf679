package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Background task that writes one member's attributes into the user's shared profile. Every
 * status goes to FireTeamManager, so an expired token (401) reaches its refresh branch.
 */
public class FireTeamUpdateHashTable extends AsyncTask<String, Void, String> {
    FireTeamManager listener;

    FireTeamUpdateHashTable(FireTeamManager listener) {
        this.listener = listener;
    }

    /**
     * Everything is kept on the manager, which retries from there after a token refresh.
     */
    void SetparamsData(String member, String userId, String accessToken, String refreshToken, HashMap<String, String> attributes) {
        // These values are stored on the shared manager. If two tasks are set up before either
        // runs, both send the last values written.
        this.listener.cachedMember = member;
        this.listener.cachedUserId = userId;
        this.listener.cachedAccessToken = accessToken;
        this.listener.cachedRefreshToken = refreshToken;
        this.listener.cachedAttributeDictionary = attributes;
    }

    @Override
    protected String doInBackground(String... strings) {
        sendHTTPCallUsingBody(this.listener, "users/" + this.listener.cachedUserId + "/profile/shared/" + this.listener.cachedMember,
                new JSONObject(this.listener.cachedAttributeDictionary).toString());
        return null;
    }

    /**
     * PUTs the JSON body to the endpoint with the manager's bearer token and hands the status and
     * the answer's body to parseConnectionResult, whatever the status.
     */
    static void sendHTTPCallUsingBody(FireTeamManager listener, String endPoint, String body) {
        try {
            // The host follows WBNetUtils.useLiveEnv at the moment of the call.
            String address = WBNetUtils.useLiveEnv ? "https://api-prod.example/" + endPoint : "https://api-staging.example/" + endPoint;
            URL url = new URL(address);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "Bearer " + listener.cachedAccessToken);
            connection.setRequestProperty("Host", url.getHost());
            connection.setRequestProperty("Content-Type", "application/vnd.fireteam.data+json");
            connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
            // The body must be written and closed before getResponseCode, which completes the
            // request.
            OutputStream wr = connection.getOutputStream();
            wr.write(body.getBytes("UTF-8"));
            wr.flush();
            wr.close();
            int responseCode = connection.getResponseCode();
            Log.i("Wbnet", "FireTeam " + endPoint + ": " + responseCode);
            // Codes of 400 and above are read from the error stream, so the body of a 401 still
            // reaches the manager.
            InputStream answer = responseCode < HttpsURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            // An absent body arrives as "" rather than null.
            String response = answer == null ? "" : new String(FireTeamGetMembers.convertInputStreamToByteArray(answer), "UTF-8");
            listener.parseConnectionResult(responseCode, response);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure reaches the manager as status -1 with an empty body.
            listener.parseConnectionResult(-1, "");
        }
    }
}
