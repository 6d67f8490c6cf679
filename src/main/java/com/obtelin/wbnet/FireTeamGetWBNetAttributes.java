/*
 * Requests the extended wbnet record for the manager's cachedUserId on a background thread, using
 * the manager's cached bearer token. It reports the outcome to
 * FireTeamManager.parseConnectionResult. Nothing is passed to the task itself, so cachedUserId and
 * cachedAccessToken must already be set on the manager before execute. A 200 passes the body,
 * another status passes an empty body, and an I/O failure passes -1.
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

public class FireTeamGetWBNetAttributes extends AsyncTask<String, Void, String> {
    FireTeamManager listener;

    FireTeamGetWBNetAttributes(FireTeamManager listener) {
        this.listener = listener;
    }

    /**
     * Empty because the request reads everything it needs from the manager's cache.
     */
    void SetparamsData() {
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
            WBNetUtils.log("ALICE");
            // The id is inserted as is. A null cachedUserId becomes the text null, giving
            // users/null/wbnet?extended=1, which is still requested.
            String endPoint = "users/" + this.listener.cachedUserId + "/wbnet?extended=1";
            String address = WBNetUtils.useLiveEnv ? "https://api-prod.example/" + endPoint : "https://api-staging.example/" + endPoint;
            URL url = new URL(address);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // A null cached token likewise goes out as the header value Bearer null.
            connection.setRequestProperty("Authorization", "Bearer " + this.listener.cachedAccessToken);
            String host = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
            connection.setRequestProperty("Host", host);
            connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
            // Any code other than 200 goes to the manager with no body, so a 401 refreshes the token.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                Log.i("Wbnet", "Downloader success get wb net attributres");
                String response = new String(convertInputStreamToByteArray(connection.getInputStream()));
                WBNetUtils.log(response);
                Log.i("Wbnet", "Downloader success get wb net attributres");
                this.listener.parseConnectionResult(responseCode, response);
                return;
            }
            Log.i("Wbnet", "Downloader fail get atttributes");
            this.listener.parseConnectionResult(responseCode, "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A connection or read failure, including a timeout, is reported as status -1 with an
            // empty body.
            this.listener.parseConnectionResult(-1, "");
        }
    }

    /**
     * Reads to end of stream one byte at a time without closing it. The caller turns the bytes
     * into text with the platform default charset.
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
