package com.obtelin.wbnet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one Hydra request at a time, with the controller's platformId and blowfishKey: the account
 * for a wb_id (created when none is found), then members and member updates under that account's
 * guid. The state decides where handleResponse hands the answer.
 */
public class AgoraHydraManager {
    public static final int HS_NONE = 0;
    public static final int HS_GETTING_ACCOUNT = 1;
    public static final int HS_CREATING_ACCOUNT = 2;
    public static final int HS_GETTING_MEMBERS = 3;
    public static final int HS_UPDATING_MEMBER = 4;

    int state;
    String wbId;
    String agoraGUID = "";

    WBNetController mWBNetController;

    void initWithDelegate(WBNetController theDelegate) {
        mWBNetController = theDelegate;
        state = HS_NONE;
    }

    /**
     * Refused while any request runs. Clearing the guid first makes getMembers and
     * updateMemberHashTable refuse until this lookup has found or created an account.
     */
    boolean getAccountForWBID(String wbId) {
        if (state != HS_NONE)
            return false;
        this.wbId = wbId;
        agoraGUID = "";
        state = HS_GETTING_ACCOUNT;
        AgoraGetAccountForWBID task = new AgoraGetAccountForWBID(this);
        task.SetparamsData(wbId, mWBNetController.platformId, mWBNetController.blowfishKey);
        task.execute();
        return true;
    }

    /**
     * Only once a WBID login has found or created the account, and while nothing else runs.
     */
    boolean getMembers(ArrayList<String> members) {
        if (state != HS_NONE || agoraGUID.length() == 0)
            return false;
        state = HS_GETTING_MEMBERS;
        AgoraHydraGetMembers task = new AgoraHydraGetMembers(this);
        task.SetparamsData(members, wbId, agoraGUID, mWBNetController.platformId, mWBNetController.blowfishKey);
        task.execute();
        return true;
    }

    /**
     * The guards match getMembers: nothing else may be running, and a guid must exist.
     */
    boolean updateMemberHashTable(String member, HashMap<String, Object> attributeDictionary) {
        if (state != HS_NONE || agoraGUID.length() == 0)
            return false;
        state = HS_UPDATING_MEMBER;
        AgoraHydraUpdateMemberHashTable task = new AgoraHydraUpdateMemberHashTable(this);
        task.SetparamsData(member, wbId, agoraGUID, mWBNetController.platformId, mWBNetController.blowfishKey, attributeDictionary);
        task.execute();
        return true;
    }

    /** Keeps the server's date of the account lookup as the controller's login time. */
    void SetLogintime(long time) {
        mWBNetController.logintime = time;
    }

    void handleResponse(String response, boolean isSuccess) {
        // The state is reset before the switch so that a callback can start the next request from
        // inside handleResponse. The create branch then sets the state again for its own request.
        int finished = state;
        state = HS_NONE;
        switch (finished) {
            case HS_GETTING_ACCOUNT:
                // Account creation follows both a failed lookup and an answer without a guid.
                agoraGUID = isSuccess ? guidOf(response) : "";
                if (agoraGUID.length() > 0) {
                    mWBNetController.createAccountComplete(true, agoraGUID);
                } else {
                    // No account for this wb_id yet: create it.
                    state = HS_CREATING_ACCOUNT;
                    AgoraCreateAccountForWBID task = new AgoraCreateAccountForWBID(this);
                    task.SetparamsData(wbId, mWBNetController.platformId, mWBNetController.blowfishKey);
                    task.execute();
                }
                break;
            case HS_CREATING_ACCOUNT:
                agoraGUID = isSuccess ? guidOf(response) : "";
                // Here success means a non-empty guid, not just a request that succeeded.
                mWBNetController.createAccountComplete(agoraGUID.length() > 0, agoraGUID);
                break;
            case HS_GETTING_MEMBERS:
                mWBNetController.hydraGetMembersComplete(isSuccess, response);
                break;
            case HS_UPDATING_MEMBER:
                mWBNetController.hydraUpdateMemberHashTableComplete(isSuccess);
                break;
            default:
                break;
        }
    }

    /** The guid field of an account answer, or "" when there is none. */
    static String guidOf(String response) {
        try {
            return new JSONObject(response).optString("guid");
        } catch (JSONException e) {
            return "";
        }
    }
}
