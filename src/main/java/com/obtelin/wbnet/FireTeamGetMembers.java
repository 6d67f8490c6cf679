/*
 * Fetches one user's shared profile on a background thread and passes the status and body to
 * FireTeamManager.parseConnectionResult. The id to fetch comes from state the manager holds: a
 * currentProfileIndex of -1 selects cachedUserId, and any other index selects that entry of
 * cachedSharedProfiles. SetparamsData writes the id, profile list and both tokens into that cache.
 * The request then reads them back from the manager, not from this task's fields, so values
 * changed on the manager in between are the ones used.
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
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class FireTeamGetMembers extends AsyncTask<String, Void, String> {
    String userId;
    String accessToken;
    FireTeamManager listener;
    String refreshToken;
    ArrayList<String> sharedProfiles;

    FireTeamGetMembers(FireTeamManager listener) {
        this.listener = listener;
    }

    /**
     * Keeps its own copies but also writes all four values into the manager's cache, which
     * sendHTTPCallUsingBody reads instead. The refresh token is only cached and never sent here.
     */
    void SetparamsData(String userId, ArrayList<String> profiles, String accessToken, String refreshToken) {
        this.userId = userId;
        this.sharedProfiles = profiles;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.listener.cachedRefreshToken = this.refreshToken;
        this.listener.cachedAccessToken = this.accessToken;
        this.listener.cachedUserId = this.userId;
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
        // Nothing is sent unless the manager is fetching members; the task then just ends silently.
        if (this.listener.state == FireTeamManager.PSS_PROFILE_GET) {
            try {
                WBNetUtils.log("are we here");
                String profileId;
                if (this.listener.currentProfileIndex == -1) {
                    WBNetUtils.log("BOB!");
                    WBNetUtils.log(this.listener.cachedUserId);
                    profileId = this.listener.cachedUserId;
                } else {
                    WBNetUtils.log("are we here!!");
                    // cachedSharedProfiles must be non-null and the index within its bounds. For
                    // example, an index of 3 on a two-entry list throws IndexOutOfBoundsException,
                    // which no catch here handles.
                    profileId = this.listener.cachedSharedProfiles.get(this.listener.currentProfileIndex);
                }
                WBNetUtils.log(" Profile ID: " + profileId);
                // A missing or empty id sends nothing and fails the fetch.
                if (profileId == null || profileId.length() <= 0) {
                    Log.i("Wbnet", "Request Failed");
                    this.listener.parseConnectionResult(-1, "");
                    return;
                }
                // The id is inserted as is: an id of 42 gives users/42/profile/shared, which is
                // appended to the live or staging base URL.
                String endPoint = "users/" + profileId + "/profile/shared";
                String address = WBNetUtils.useLiveEnv ? "https://api-prod.example/" + endPoint : "https://api-staging.example/" + endPoint;
                URL url = new URL(address);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Uses the manager's cached token, so a token refreshed there is picked up the
                // next time this task runs.
                connection.setRequestProperty("Authorization", "Bearer " + this.listener.cachedAccessToken);
                String host = WBNetUtils.useLiveEnv ? "api-prod.example" : "api-staging.example";
                connection.setRequestProperty("Host", host);
                connection.setRequestProperty("Accept", "application/vnd.fireteam.data+json");
                // Every status reaches the listener, so a 401 refreshes the token; an exception
                // reaches it as status -1.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    Log.i("Wbnet", "Downloader success get members");
                    String response = new String(convertInputStreamToByteArray(connection.getInputStream()));
                    WBNetUtils.log(response);
                    Log.i("Wbnet", "Downloader success get members");
                    this.listener.parseConnectionResult(responseCode, response);
                    return;
                }
                // With no error body, getErrorStream yields null and the read throws, so the
                // manager gets -1 and an empty body instead of the real status.
                String errorResponse = new String(convertInputStreamToByteArray(connection.getErrorStream()));
                WBNetUtils.log(errorResponse);
                Log.i("Wbnet", "Downloader fail get members");
                this.listener.parseConnectionResult(responseCode, errorResponse);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                this.listener.parseConnectionResult(-1, "");
            }
        }
    }

    /**
     * Reads to end of stream one byte at a time without closing the stream. The caller decodes the
     * result with the platform default charset.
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
