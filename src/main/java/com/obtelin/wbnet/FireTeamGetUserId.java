/*
 * Requests the users/me/wbnet resource from a live or staging host on a background thread,
 * authorised by the bearer token in FireTeamManager's cache. SetparamsData writes the access and
 * refresh tokens straight into that cache before execute, and the request reads back only
 * cachedAccessToken. A 200 passes the body to parseConnectionResult, any other status passes an
 * empty body, and an I/O failure passes -1.
 */
package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class FireTeamGetUserId extends AsyncTask<String, Void, String> {
    String accessToken;
    FireTeamManager listener;
    String refreshToken;

    FireTeamGetUserId(FireTeamManager listener) {
        this.listener = listener;
    }

    /**
     * Stores nothing on this task: the tokens live only on the manager, where the members and
     * attributes tasks also read cachedAccessToken.
     */
    void SetparamsData(String accessToken, String refreshToken) {
        this.listener.cachedAccessToken = accessToken;
        this.listener.cachedRefreshToken = refreshToken;
    }

    @Override
    protected String doInBackground(String... strings) {
        sendHTTPCallUsingBody();
        return null;
    }

    protected void onPostExecute(Long result) {
    }

    void sendHTTPCallUsingBody() {
        try {
            String address = WBNetUtils.useLiveEnv ? "https://api-prod.example/users/me/wbnet" : "https://api-staging.example/users/me/wbnet";
            URL url = new URL(address);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Bearer " + this.listener.cachedAccessToken);
            String host = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
            connection.setRequestProperty("Host", host);
            connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
            // Sends the GET and blocks until a status arrives. Connection or read errors surface
            // here as IOException and reach the manager as -1.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                Log.i("Wbnet", "Downloader success get id");
                String response = new String(convertInputStreamToByteArray(connection.getInputStream()));
                WBNetUtils.log(response);
                Log.i("Wbnet", "Downloader success get id");
                this.listener.parseConnectionResult(responseCode, response);
                return;
            }
            // Any other status goes to the manager too, so a 401 refreshes the token.
            Log.i("Wbnet", "Downloader fail get user id");
            this.listener.parseConnectionResult(responseCode, "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            this.listener.parseConnectionResult(-1, "");
        }
    }

    /**
     * Copies the stream byte by byte until read returns -1, leaving it open. The caller decodes
     * the bytes with the platform default charset.
     */
    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int result = bis.read(); result != -1; result = bis.read()) {
            buf.write(result);
        }
        return buf.toByteArray();
    }

    public void Success(String Result) {
    }

    public void Fail() {
    }
}
