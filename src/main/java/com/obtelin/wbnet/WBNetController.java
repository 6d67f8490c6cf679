/*
 * Drives login between the dialog views, three service managers and the activity's listener.
 * WS_State, set by the spawn methods and resetPassword, decides what an accept click does with the
 * entered credentials. A login then runs as a chain of callbacks: amsAuthenticate leads to
 * authenticationComplete, then subscription info, which stores wbId, then the AMS token step, then
 * the FireTeam account step. After that getAccountComplete fills wbData and notifies the listener.
 * loggedIn needs both wbId and wbData.userId, and updateMemberHashTable refuses to run without
 * them.
 */
package com.obtelin.wbnet;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class WBNetController {
	public static final int WS_AMS_AUTHENTICATING_EMAIL = 1;
	public static final int WS_AMS_AUTHENTICATING_ACCOUNT = 2;
	public static final int WS_AMS_CREATING_ACCOUNT = 3;
	public static final int WS_AMS_GETTING_SUBSCRIPTION = 4;
	public static final int WS_AMS_RESET_PASSWORD = 5;
	public static final int WS_NONE = 0;
	public static final int WS_INVALID = -1;
	public static final int emailAuthenticationSucess = 6;
	public static final int emailAuthenticationFail = 7;
	public static final int timeout = 8;
	/**
	 * Read only by emailAuthenticationComplete to pick password dialog, create-account dialog or
	 * timeout message, and reset to WS_INVALID after each use.
	 */
	public int emailAuthentication_State = WS_INVALID;
	/**
	 * Accept clicks act only on the two authenticating values and WS_AMS_CREATING_ACCOUNT.
	 * WS_NONE, WS_INVALID and WS_AMS_RESET_PASSWORD make them do nothing.
	 */
	int WS_State = WS_INVALID;
	/**
	 * Passed with every WsdlManager call. setWBRealm and setWBTitle replace the first two.
	 */
	public String realm = "WBID";
	public String title = "Ozzy";
	public String uniqueId = "YOUR_UNIQUE_ID";
	public String platformId = "YOUR_PLATFORM_ID";
	public String blowfishKey = "YOUR_BLOWFISH_KEY";
	/**
	 * Set in getSubscriptionInformationComplete and cleared on token or account failure and on
	 * logout. It is one half of the loggedIn check.
	 */
	public String wbId = "";

	public String authenticationTicket;

	public String email;
	public String password;
	public String age;
	public long logintime;
	private Context mainContext;
	Activity mainActivity;
	WBNetlistener mListener;
	WsdlManager mWsdlManager;
	FireTeamManager mFireTeamManager;
	AgoraHydraManager mAgoraHydraManager;
	/**
	 * Lets the anonymous Runnables pass this controller on, since this inside them is the
	 * Runnable.
	 */
	WBNetController Me;
	public WBNetData wbData;

	/**
	 * The context must be an Activity that implements WBNetlistener, or the casts throw
	 * ClassCastException. Each manager gets this controller as delegate before use.
	 */
	public WBNetController(Context argContext) {
		mainContext = argContext;
		mainActivity = (Activity) mainContext;
		mListener = (WBNetlistener) mainActivity;
		mWsdlManager = new WsdlManager();
		mWsdlManager.initWithDelegate(this);
		mFireTeamManager = new FireTeamManager();
		mFireTeamManager.initWithDelegate(this);
		mAgoraHydraManager = new AgoraHydraManager();
		mAgoraHydraManager.initWithDelegate(this);
		Me = this;
		wbData = new WBNetData ();
	}

	public void onAcceptClickedWithViewemail(String email, String password,
			String age) {

		switch (WS_State) {
		case WS_AMS_AUTHENTICATING_EMAIL:
			StatusDialog.showStatusMessage(mainContext,
					R.string.checkingEmailAddress);
			// Credentials are kept for later steps: password for the AMS token request, age for
			// the FireTeam account request.
			this.email = email;
			this.password = password;
			this.age = age;
			mWsdlManager.amsAuthenticate(realm, title, uniqueId, email, password);

			break;
		case WS_AMS_AUTHENTICATING_ACCOUNT:
			StatusDialog.showStatusMessage(mainContext, R.string.loggingIn);
			this.email = email;
			this.password = password;
			this.age = age;
			mWsdlManager.amsAuthenticate(realm, title, uniqueId, email, password);

			break;
		case WS_AMS_CREATING_ACCOUNT:
			StatusDialog.showStatusMessage(mainContext, R.string.creatingAccount);
			this.email = email;
			this.password = password;
			this.age = age;
			// On success createAccountComplete(boolean) logs in again with the same stored email
			// and password.
			mWsdlManager.amsCreateAccount(realm, title, uniqueId, email, password, "abc", "abc", "abc", "abc", "abc", "abc", "abc", "abc", "abc", "abc", "abc", "abc");
			break;
		
		default:
			break;
		}
	}

	public void onCancelClickedWithView() {
		// Accept clicks stay ignored until a spawn method sets a state again.
		WS_State = WS_NONE;
	}

	public void onResetPasswordClickedWithView(String email) {
		StatusDialog.showStatusMessage(mainContext,
				R.string.sendingPasswordRequestEmail);
		resetPassword(email);
	}

	public void createSpinnerUI() {
	}

	public void removeSpinnerUI() {
	}

	public void setWBRealm(String WBRealm) {
		realm = WBRealm;
	}

	public void setWBTitle(String WBTitle) {
		title = WBTitle;
	}

	public void setWBPlatformId(String WBPlatformId) {
		platformId = WBPlatformId;
	}

	public void setWBBlowfishKey(String WBBlowfishKey) {
		blowfishKey = WBBlowfishKey;
	}

	/**
	 * Starts the same callback chain as a dialog login, but sets no WS_State, shows no status
	 * dialog and leaves age at its earlier value.
	 */
	public boolean autoLogin(String email, String password) {
		this.email = email;
		this.password = password;

		return mWsdlManager
				.amsAuthenticate(realm, title, uniqueId, email, password);

	}

	public boolean autoLoginWithRefreshToken(String refreshToken) {
		// logout runs first, so the refresh token is stored into freshly cleared data.
		logout();
		this.wbData.refreshToken = refreshToken;
		return mFireTeamManager.getAccountFromRefreshToken(refreshToken);

	}

	public boolean autoLoginWithWBID(String wbId) {
		return mAgoraHydraManager.getAccountForWBID(wbId);
	}

	public boolean spawnEnterPasswordDialog() {
		WS_State = WS_AMS_AUTHENTICATING_ACCOUNT;
		// Views are built on the UI thread, so the dialog is posted there and true returns before
		// it shows.
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {

				WBNetViewController_EnterPassword enterPassword = WBNetViewController_EnterPassword
						.GetEnterPasswordDialogObject();
				// Prefilled with the email kept from the earlier email step.
				enterPassword.init(Me, mainContext, email, "");
			}
		});

		return true;
	}

	public boolean spawnLoginDialog(String defaultEmail, String defaultPassword) {
		WBNetUtils.log("logging");
		WS_State = WS_AMS_AUTHENTICATING_EMAIL;

		// Offline, only a failure message shows, yet WS_State is still set and true is still
		// returned.
		if (WBNetController.isNetworkAvailable(mainContext)) {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.e("DEB", "In_UI__Thread___WBNetController__spawLoginDialog__");
					WBNetViewController_EnterEmail enterMail = WBNetViewController_EnterEmail
							.GetEnterEmailDialogObject();
					enterMail.init(Me, mainContext, defaultEmail, defaultPassword);
				}
			});
		} else {
			Log.e("DEB", "is not network available ");
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.e("DEB", "is network available ");
					WBNetUtils.log("HERE");
					MessageDialog.showMessage(mainContext, R.string.logInFailed);
				}
			});
		}
		Log.e("DEB", "wtf");
		return true;
	}

	public boolean spawnCreateAccountDialog() {
		WS_State = WS_AMS_CREATING_ACCOUNT;
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {

				WBNetViewController_CreateAccount createAccount = WBNetViewController_CreateAccount
						.GetCreateAccountDialogObject();
				createAccount.init(Me, mainContext, email, "");
			}
		});

		return true;
	}

	public boolean resetPassword(String email) {
		// Accept clicks do nothing until resetPasswordComplete restores
		// WS_AMS_AUTHENTICATING_ACCOUNT.
		WS_State = WS_AMS_RESET_PASSWORD;
		this.email = email;
		mWsdlManager.amsResetPassword(realm, title, uniqueId, email);

		return true;
	}

	public boolean loggedIn() {
		WBNetUtils.log("WBID");
		WBNetUtils.log(this.wbId);
		WBNetUtils.log("USERID");
		WBNetUtils.log(this.wbData.userId);

		// Both ids must be non-empty. wbId comes from the subscription step and userId from
		// getAccountComplete, so a login stopped in between reports false.
		if (this.wbId == "" || this.wbData.userId == ""
				|| this.wbId.length() <= 0 || this.wbData.userId.length() <= 0) {
			WBNetUtils.log("You are not logged in");
			return false;
		} else {
			WBNetUtils.log("You are logged in");
		}

		return true;
	}

	public void logout() {
		// Only login data is cleared; email, password and WS_State keep their values.
		mFireTeamManager.clearCachedOperationVars();
		wbId = "";
		wbData.clearCredentials();
		
	}

	public boolean updateMemberHashTable(String member,
			HashMap<String, String> attributeDictionary) {
		if (!loggedIn()) {
			return false;
		}
		WBNetUtils.log("WHITE is logged in");
		WBNetUtils.log(Integer.toString(attributeDictionary.size()));
		// Uses the manager's cached user id and tokens, not wbData.
		return mFireTeamManager.updateMemberHashTable(member,
				mFireTeamManager.cachedUserId, mFireTeamManager.cachedAccessToken, mFireTeamManager.cachedRefreshToken, attributeDictionary);

	}

	public boolean hydraUpdateMemberHashTable(String member,
			HashMap<String, Object> attributeDictionary) {
		return mAgoraHydraManager.updateMemberHashTable(member, attributeDictionary);
	}

	public boolean getMembers(ArrayList<String> members) {
		WBNetUtils.log(mFireTeamManager.cachedUserId);
		// Reads the manager's cached user id, shared profiles and tokens, and does not check
		// loggedIn.
		return mFireTeamManager.getMembers(mFireTeamManager.cachedUserId,
				mFireTeamManager.cachedSharedProfiles, mFireTeamManager.cachedAccessToken,
				mFireTeamManager.cachedRefreshToken);
	}

	public boolean hydraGetMembers(ArrayList<String> members) {
		return mAgoraHydraManager.getMembers(members);
	}
	
	public String getUserId ()
	{
		return this.wbData.userId;
	}
	
	public String getRefreshToken ()
	{
		return this.wbData.refreshToken;
	}
	
	public ArrayList<String> getSharedProfiles ()
	{
		// Returns the manager's list itself; getAccountComplete makes wbData.sharedProfiles point
		// to the same list.
		return mFireTeamManager.cachedSharedProfiles;
	}

	// Listeners

	public void emailAuthenticationComplete(boolean issuccess, String result) {
		// The branch follows emailAuthentication_State, not the arguments. Any value other than
		// success or fail, for example WS_INVALID, shows the timeout message.
		if (emailAuthentication_State == emailAuthenticationSucess) {
			StatusDialog.closeDialog();
			spawnEnterPasswordDialog();
			emailAuthentication_State = WS_INVALID;
		} else if (emailAuthentication_State == emailAuthenticationFail) {
			StatusDialog.closeDialog();
			spawnCreateAccountDialog();
			emailAuthentication_State = WS_INVALID;
		} else {
			StatusDialog.closeDialog();
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {

					MessageDialog.showMessage(mainContext, R.string.timeout);
				}
			});
			emailAuthentication_State = WS_INVALID;
		}
	}

	public void authenticationComplete(boolean success,
			String authenticationTicket) {

		if (success) {
			// The status dialog stays open through the next steps until getAccountComplete or a
			// failure closes it.
			mWsdlManager.amsGetSubscriptionInformation(realm, title, uniqueId,
					email, authenticationTicket);
		} else {

			// The listener is not called on this path; only the status dialog closes and a message
			// shows.
			Log.e("______Logging_____Failed______", "______Logging_____Failed______");
			StatusDialog.closeDialog();
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					WBNetUtils.log("Here");
					MessageDialog.showMessage(mainContext, R.string.logInFailed);
				}
			});
		}
	}

	public void getSubscriptionInformationComplete(boolean success,
			String accountId, String subscriptionId, String wbId) {
		WBNetUtils.log(accountId);
		WBNetUtils.log(subscriptionId);
		WBNetUtils.log(wbId);

		// Stores wbId, then requests the AMS token with the email and password saved earlier.
		this.wbId = wbId;
		mWsdlManager.amsGetAMSToken(realm, title, email, password);
	}

	public void createAccountComplete(boolean success) {
		if (success) {
			// Logging in with the new account continues through authenticationComplete like any
			// login.
			mWsdlManager.amsAuthenticate(realm, title, uniqueId, email,
					password);
		} else {
			// A refused create ends like a refused login.
			authenticationComplete(false, null);
		}
	}

	public void getAMSTokenComplete(boolean success, String token) {
		if (success) {
			WBNetUtils.log("Sarge!@@@");
			// The last step is the account lookup; getAccountComplete copies that manager's cached
			// user id and tokens.
			mFireTeamManager.getAccountFromAMSToken(token, this.email, this.age);

		} else {
			// Clearing wbId and WS_State keeps loggedIn false and makes later accept clicks do
			// nothing.
			wbId = "";
			WS_State = WS_NONE;
			mListener.WbLoginCompelete(false);
			Log.e("______Logging_____Failed______", "______Logging_____Failed______");
			StatusDialog.closeDialog();
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					WBNetUtils.log("wassp");
					MessageDialog.showMessage(mainContext, R.string.logInFailed);
				}
			});
		}
	}

	public void resetPasswordComplete(boolean success) {
		// The password dialog is showing again, so its login button sends the login once more.
		WS_State = WS_AMS_AUTHENTICATING_ACCOUNT;
		StatusDialog.closeDialog();
	}

	public void getAccountComplete(boolean success, Object response) {
		// On failure the wbId of the user id step is dropped again, so loggedIn stays false.
		if(success)
		{
			this.wbData.userId = mFireTeamManager.cachedUserId;
			// Assigns the manager's list reference, so both hold the same list.
			this.wbData.sharedProfiles = mFireTeamManager.cachedSharedProfiles;
			this.wbData.accessToken = mFireTeamManager.cachedAccessToken;
			this.wbData.refreshToken = mFireTeamManager.cachedRefreshToken;
			WBNetUtils.log("ALYANG");
			WBNetUtils.log((String)response);
			
			mListener.WbLoginCompelete(true);
			StatusDialog.closeDialog();
		}
		else
		{
			wbId = "";
			mListener.WbLoginCompelete(false);
			StatusDialog.closeDialog();
		}
	}

	/**
	 * This overload only forwards the result to the listener.
	 */
	public void createAccountComplete(boolean success, String agoraGUID) {
		mListener.WbLoginCompelete(success);
	}

	public void hydraUpdateMemberHashTableComplete(boolean success) {
		mListener.WbhydraUpdateMembersComplete(success);
	}

	public void fireTeamUpdateMemberHashTableComplete(boolean success) {
		mListener.WbFireTeamUpdateMembersComplete(success);
	}

	public void hydraGetMembersComplete(boolean success, String response) {
		mListener.WbhydraGetMembersComplete(success, response);
	}

	public void fireTeamGetMembersComplete(boolean success,
			ArrayList<String> response) {
		WBNetUtils.log("fireTeamGetMembersComplete java");
		mListener.WbFireTeamGetMembersComplete(success, response);
	}

	// =========== Helpers ===========
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {

			// Any network in CONNECTED state returns true. A missing ConnectivityManager, a null
			// array or no connected entry gives false.
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info == null)
				return false;
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;
	}
	
    // Stores the tokens received after a FireTeam token refresh (the access token is used for all update/get operations)
    void onAccessTokenRefreshed(String accessToken, String refreshToken)
    {
    	// Keeps wbData in step with the tokens from a refresh.
    	wbData.accessToken = accessToken;
    	wbData.refreshToken = refreshToken;
    }

}
