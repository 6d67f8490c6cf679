/*
 * Sends the manager's cached member dictionary as one JSON body through FireTeamUpdateHashTable's
 * shared PUT, whose status reaches the manager.
 */
package com.obtelin.wbnet;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Background task that writes the cached member dictionary to the user's profile.
 */
public class FireTeamPushProfileAttributes extends AsyncTask<String, Void, String> {
    FireTeamManager listener;

    FireTeamPushProfileAttributes(FireTeamManager listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Reads the manager's cache when the task runs, so its fields must be set before execute.
        FireTeamUpdateHashTable.sendHTTPCallUsingBody(this.listener, "users/" + this.listener.cachedUserId + "/profile",
                new JSONObject(this.listener.cachedMemberDictionary).toString());
        return null;
    }
}
