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

/**
 * Requests extended WBNet attributes for the cached user id and forwards a 200 body to
 * FireTeamManager.
 */
public class FireTeamGetWBNetAttributes extends AsyncTask<String, Void, String> {
    FireTeamManager listener;

    FireTeamGetWBNetAttributes(FireTeamManager listener) {
        this.listener = listener;
    }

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
            // Relies on cachedUserId already being set on the manager; a null id produces the path
            // users/null/wbnet.
            String EndPoint = "users/" + this.listener.cachedUserId + "/wbnet?extended=1";
            String adress = WBNetUtils.useLiveEnv ? "https://api-prod.example/" + EndPoint : "https://api-staging.example/" + EndPoint;
            URL url = new URL(adress);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Bearer " + this.listener.cachedAccessToken);
            String asString = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
            connection.setRequestProperty("Host", asString);
            connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
            // Any code other than 200 goes to the manager with no body, so a 401 refreshes the token.
            int responcecode = connection.getResponseCode();
            if (responcecode == 200) {
                Log.i("Wbnet", "Downloader success get wb net attributres");
                // Decoded with the platform default charset.
                String respons = new String(convertInputStreamToByteArray(connection.getInputStream()));
                WBNetUtils.log(respons);
                Log.i("Wbnet", "Downloader success get wb net attributres");
                this.listener.parseConnectionResult(responcecode, respons);
                return;
            }
            Log.i("Wbnet", "Downloader fail get atttributes");
            this.listener.parseConnectionResult(responcecode, "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
            this.listener.parseConnectionResult(-1, "");
        }
    }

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
