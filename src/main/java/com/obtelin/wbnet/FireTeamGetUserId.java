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
 * Looks up the current user's WBNet link with the cached bearer token and passes a 200 body to
 * FireTeamManager.
 */
public class FireTeamGetUserId extends AsyncTask<String, Void, String> {
    String accessToken;
    FireTeamManager listener;
    String refreshToken;

    FireTeamGetUserId(FireTeamManager listener) {
        this.listener = listener;
    }

    /**
     * Writes straight to the listener cache; the accessToken and refreshToken fields here are
     * never set.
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
            String adress = WBNetUtils.useLiveEnv ? "https://api-prod.example/users/me/wbnet" : "https://api-staging.example/users/me/wbnet";
            URL url = new URL(adress);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // A null cached token is sent as the literal text Bearer null.
            connection.setRequestProperty("Authorization", "Bearer " + this.listener.cachedAccessToken);
            String asString = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
            connection.setRequestProperty("Host", asString);
            connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
            int responcecode = connection.getResponseCode();
            if (responcecode == 200) {
                Log.i("Wbnet", "Downloader success get id");
                String respons = new String(convertInputStreamToByteArray(connection.getInputStream()));
                WBNetUtils.log(respons);
                Log.i("Wbnet", "Downloader success get id");
                this.listener.parseConnectionResult(responcecode, respons);
                return;
            }
            // Any other status goes to the manager too, so a 401 refreshes the token.
            Log.i("Wbnet", "Downloader fail get user id");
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
