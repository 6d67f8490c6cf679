package com.obtelin.wbnet;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that writes the cached email opt-in and age to the user's WBNet attributes,
 * which FireTeamGetWBNetAttributes reads back.
 */
public class FireTeamPushWBNetAttributes extends AsyncTask<String, Void, String> {
    FireTeamManager listener;

    FireTeamPushWBNetAttributes(FireTeamManager listener) {
        this.listener = listener;
    }

    /**
     * Both values go to the user's wbnet endpoint in one PUT.
     */
    @Override
    protected String doInBackground(String... strings) {
        try {
            // A null value leaves its key out of the body.
            JSONObject attributes = new JSONObject().put("email_opt_in", this.listener.cachedEmailOptIn).put("age", this.listener.cachedAge);
            FireTeamUpdateHashTable.sendHTTPCallUsingBody(this.listener, "users/" + this.listener.cachedUserId + "/wbnet", attributes.toString());
        } catch (JSONException e) {
            // A JSON error skips the request, so parseConnectionResult is not called for this
            // push.
            e.printStackTrace();
        }
        return null;
    }
}
