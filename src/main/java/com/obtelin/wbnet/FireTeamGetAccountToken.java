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

/**
 * Background task that exchanges a WBNet access token for an account token and forwards a 200
 * response to FireTeamManager.
 */
public class FireTeamGetAccountToken extends AsyncTask<String, Void, String> {
    String Age;
    String EmailOptIn;
    FireTeamManager listener;
    boolean success = false;
    String Token;

    FireTeamGetAccountToken(FireTeamManager listener) {
        this.listener = listener;
    }

    void SetparamsData(String accesToken, String emailOptIn, String age) {
        this.Token = accesToken;
        this.EmailOptIn = emailOptIn;
        this.Age = age;
        // Values are cached on the listener before the request runs, so they stay set even if it
        // fails.
        this.listener.cachedEmailOptIn = this.EmailOptIn;
        this.listener.cachedAge = this.Age;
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
            String adress = WBNetUtils.useLiveEnv ? "https://api-prod.example/auth/token" : "https://api-staging.example/auth/token";
            URL url = new URL(adress);
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            String asString = WBNetUtils.useLiveEnv ? "LIVE_CLIENT_ID:LIVE_CLIENT_SECRET" : "DEV_CLIENT_ID:DEV_CLIENT_SECRET";
            // Flag 2 is Base64.NO_WRAP, keeping the Basic credential on one line with no trailing
            // newline.
            String EncodedString = Base64.encodeToString(asString.getBytes("UTF-8"), 2);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", "Basic " + EncodedString);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            asString = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
            connection.setRequestProperty("Host", asString);
            // The token is percent-encoded from its UTF-8 bytes, as a form body expects.
            adress = URLEncoder.encode(this.Token, "UTF-8");
            String urlParameters = "grant_type=http://ns.fireteam.net/oauth2/grant-type/wbnet&token=" + adress;
            connection.setRequestMethod("POST");
            // Always true, since the parameter string has a fixed non-empty prefix.
            if (urlParameters.length() > 0) {
                OutputStream wr = connection.getOutputStream();
                wr.write(urlParameters.getBytes());
                wr.flush();
                wr.close();
            }
            int responcecode = connection.getResponseCode();
            WBNetUtils.log(Integer.toString(responcecode));
            if (responcecode == 200) {
                Log.i("Wbnet", "Downloader success ft get token!!!!!!");
                String respons = new String(convertInputStreamToByteArray(connection.getInputStream()));
                // Only a 200 sets success; the manager hears of every outcome.
                this.success = true;
                Log.i("Wbnet", "Downloader success ft get token!!!!!");
                this.listener.parseConnectionResult(responcecode, respons);
                return;
            }
            // A missing error body makes the read throw, which ends in the IOException branch.
            String respons2 = new String(convertInputStreamToByteArray(connection.getErrorStream()));
            Log.i("Wbnet", respons2);
            Log.i("Wbnet", "Downloader fail fire team get account");
            this.listener.parseConnectionResult(responcecode, respons2);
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
