package com.obtelin.wbnet;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Fetches the shared profile for either the cached user or one of the shared profiles, depending
 * on the manager's current index.
 */
public class FireTeamGetMembers extends AsyncTask<String, Void, String> {
    String UserID;
    String accessToken;
    FireTeamManager listener;
    String refreshToken;
    ArrayList<String> sharedProfiles;

    FireTeamGetMembers(FireTeamManager listener) {
        this.listener = listener;
    }

    void SetparamsData(String UserID, ArrayList<String> Profiles, String accessToken, String refreshToken) {
        this.UserID = UserID;
        this.sharedProfiles = Profiles;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        // Caches all arguments on the listener; the request reads them back from there rather than
        // from these fields.
        this.listener.cachedRefreshToken = this.refreshToken;
        this.listener.cachedAccessToken = this.accessToken;
        this.listener.cachedUserId = this.UserID;
        this.listener.cachedSharedProfiles = this.sharedProfiles;
    }

    @Override
    protected String doInBackground(String... strings) {
        sendHTTPCallUsingBody();
        return null;
    }

    protected void onPostExecute(Long result) {
    }

    void sendHTTPCallUsingBody() {
        // Nothing is sent unless the manager is in state 4; the task then just ends silently.
        if (this.listener.state == 4) {
            try {
                WBNetUtils.log("are we here");
                String ProfileID;
                // Index -1 selects the user's own id; any other value must be a valid index into
                // cachedSharedProfiles or get throws.
                if (this.listener.currentProfileIndex == -1) {
                    WBNetUtils.log("BOB!");
                    WBNetUtils.log(this.listener.cachedUserId);
                    ProfileID = this.listener.cachedUserId;
                } else {
                    WBNetUtils.log("are we here!!");
                    ProfileID = this.listener.cachedSharedProfiles.get(this.listener.currentProfileIndex);
                }
                WBNetUtils.log(" Profile ID: " + ProfileID);
                // A missing or empty id sends nothing and fails the fetch.
                if (ProfileID == null || ProfileID.length() <= 0) {
                    Log.i("Wbnet", "Request Failed");
                    this.listener.parseConnectionResult(-1, "");
                    return;
                }
                String EndPoint = "users/" + ProfileID + "/profile/shared";
                String adress = WBNetUtils.useLiveEnv ? "https://api-prod.example/" + EndPoint : "https://api-staging.example/" + EndPoint;
                URL url = new URL(adress);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Authorization", "Bearer " + this.listener.cachedAccessToken);
                String asString = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
                connection.setRequestProperty("Host", asString);
                connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
                // Every status reaches the listener, so a 401 refreshes the token; an exception
                // reaches it as status -1.
                int responcecode = connection.getResponseCode();
                if (responcecode == 200) {
                    Log.i("Wbnet", "Downloader success get members");
                    String respons = new String(convertInputStreamToByteArray(connection.getInputStream()));
                    WBNetUtils.log(respons);
                    Log.i("Wbnet", "Downloader success get members");
                    this.listener.parseConnectionResult(responcecode, respons);
                    return;
                }
                String respons2 = new String(convertInputStreamToByteArray(connection.getErrorStream()));
                WBNetUtils.log(respons2);
                Log.i("Wbnet", "Downloader fail get members");
                this.listener.parseConnectionResult(responcecode, respons2);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
                this.listener.parseConnectionResult(-1, "");
            }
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
