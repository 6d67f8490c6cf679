/*
 * Posts a form on a background thread to a live or staging token endpoint, exchanging the token
 * given to SetparamsData for a reply that FireTeamManager parses. The request is authorised with
 * HTTP Basic client credentials chosen by WBNetUtils.useLiveEnv. SetparamsData must run before
 * execute: it stores the token to send and copies the email opt-in and age into the manager's
 * cache, though this request never sends either of them. A reply's status and body go to
 * listener.parseConnectionResult, and an I/O failure goes as status -1 with an empty body.
 */
package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class FireTeamGetAccountToken extends AsyncTask<String, Void, String> {
    String age;
    String emailOptIn;
    FireTeamManager listener;
    /**
     * Becomes true only after a 200 body has been read in full.
     */
    boolean success = false;
    String token;

    FireTeamGetAccountToken(FireTeamManager listener) {
        this.listener = listener;
    }

    void SetparamsData(String amsToken, String emailOptIn, String age) {
        this.token = amsToken;
        this.emailOptIn = emailOptIn;
        this.age = age;
        this.listener.cachedEmailOptIn = this.emailOptIn;
        this.listener.cachedAge = this.age;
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
            WBNetUtils.log("sending data");
            String address = WBNetUtils.useLiveEnv ? "https://api-prod.example/auth/token" : "https://api-staging.example/auth/token";
            URL url = new URL(address);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // The client id and secret are joined by a colon, the form Basic authentication
            // expects before Base64 encoding.
            String credentials = WBNetUtils.useLiveEnv ? "LIVE_CLIENT_ID:LIVE_CLIENT_SECRET" : "DEV_CLIENT_ID:DEV_CLIENT_SECRET";
            // NO_WRAP keeps the Basic credential on one line with no trailing newline.
            String encodedCredentials = Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", "Basic " + encodedCredentials);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The Host header matches the host of the address chosen above by the same flag.
            String host = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
            connection.setRequestProperty("Host", host);
            // The token is percent-encoded from its UTF-8 bytes, as a form body expects.
            String encodedToken = URLEncoder.encode(this.token, "UTF-8");
            // The grant_type value goes out as written, unencoded, and the encoded token follows
            // as the second form field.
            String urlParameters = "grant_type=http://ns.fireteam.net/oauth2/grant-type/wbnet&token=" + encodedToken;
            connection.setRequestMethod("POST");
            if (urlParameters.length() > 0) {
                OutputStream wr = connection.getOutputStream();
                wr.write(urlParameters.getBytes());
                wr.flush();
                wr.close();
            }
            int responseCode = connection.getResponseCode();
            WBNetUtils.log(Integer.toString(responseCode));
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                Log.i("Wbnet", "Downloader success ft get token!!!!!!");
                String response = new String(convertInputStreamToByteArray(connection.getInputStream()));
                // Only a 200 sets success; the manager hears of every outcome.
                this.success = true;
                Log.i("Wbnet", "Downloader success ft get token!!!!!");
                this.listener.parseConnectionResult(responseCode, response);
                return;
            }
            // A missing error body makes the read throw, which ends in the IOException branch.
            String errorResponse = new String(convertInputStreamToByteArray(connection.getErrorStream()));
            Log.i("Wbnet", errorResponse);
            Log.i("Wbnet", "Downloader fail fire team get account");
            this.listener.parseConnectionResult(responseCode, errorResponse);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            this.listener.parseConnectionResult(-1, "");
        }
    }

    /**
     * Copies the stream byte by byte until end of stream without closing it. The caller decodes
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
