package com.wb.Batman.Brawler2013;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtelin.wbnet.WBNetController;
import com.obtelin.wbnet.WBNetlistener;

import java.util.ArrayList;

/**
 * The game's activity: sets the account library, billing, analytics and the expansion download
 * going for the engine.
 */
public class UE3JavaApp extends Activity implements WBNetlistener {
	/** Number of times the expansion download service has been created. */
	static int DownloadsCounter = 0;

	/** Set by the billing helper once the store answers that in-app billing is supported. */
	public boolean bBillingSupported = false;

	public WBNetController WBNet;
	public UE3JavaGoogleIabHelper IabHelper;

	/** A product as the store describes it, handed to the engine. */
	public class IAPProductInfo {
		public String Identifier;
		public String DisplayName;
		public String DisplayDescription;
		public String DisplayPrice;
		public String CurrencyType;
		public float LocalCost;
	}

	/**
	 * The counter is static, so the count outlives activity recreation within the process.
	 */
	static void IncrementDownloadsCounter() {
		DownloadsCounter++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WBNet = new WBNetController(this);
		// Billing is bound only in builds with WITH_GOOGLE_IAP. Otherwise IabHelper stays null,
		// which onActivityResult and onDestroy both check.
		if (UE3JavaBuildConfiguration.WITH_GOOGLE_IAP) {
			IabHelper = new UE3JavaGoogleIabHelper();
			IabHelper.bindToBillingService(this);
		}
		Flurry.SetApplicationContext(this);
		Flurry.Init();
		Swrve.SetApplicationContext(this);
		Swrve.Init();
		// The service starts on every create. UE3JavaDownloaderAlarmReceiver starts it the same
		// way.
		startService(new Intent(this, UE3JavaFileDownloader.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results the billing helper does not claim, or every result when there is no helper, go
		// to the default handling.
		if (IabHelper == null || !IabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		if (IabHelper != null) {
			IabHelper.unbindFromBillingService();
		}
		super.onDestroy();
	}

	// The methods below stand for the native engine's JNI side, which is not part of this build:
	// each logs what the engine would receive.

	public void NativeCallback_SetAvailableProducts(IAPProductInfo[] products) {
		// products must not be null. An empty array logs only the count.
		Logger.LogOut("NativeCallback_SetAvailableProducts", products.length + " products");
		for (IAPProductInfo product : products) {
			Logger.LogOut("NativeCallback_SetAvailableProducts", product.Identifier + " | " + product.DisplayName + " | "
					+ product.DisplayDescription + " | " + product.DisplayPrice + " | " + product.CurrencyType + " | "
					+ product.LocalCost);
		}
	}

	public void NativeCallback_PurchaseSucceeded(String receipt, String signature) {
		Logger.LogOut("NativeCallback_PurchaseSucceeded", receipt + " | " + signature);
	}

	public void NativeCallback_PurchaseFailed(int responseCode) {
		Logger.LogOut("NativeCallback_PurchaseFailed", Integer.toString(responseCode));
	}

	public void NativeCallback_PurchaseCanceled() {
		Logger.LogOut("NativeCallback_PurchaseCanceled", "");
	}

	public void NativeCallback_PurchaseRestored(String sku) {
		Logger.LogOut("NativeCallback_PurchaseRestored", sku);
	}

	/**
	 * The tests compare these log texts as written through awaitLogged, for example "true" or
	 * "true | [...]". Changing their format breaks those tests.
	 */
	@Override
	public void WbhydraGetMembersComplete(boolean complete, String membersString) {
		Logger.LogOut("WbhydraGetMembersComplete", complete + " | " + membersString);
	}

	@Override
	public void WbhydraUpdateMembersComplete(boolean complete) {
		Logger.LogOut("WbhydraUpdateMembersComplete", Boolean.toString(complete));
	}

	@Override
	public void WbFireTeamGetMembersComplete(boolean complete, ArrayList<String> members) {
		Logger.LogOut("WbFireTeamGetMembersComplete", complete + " | " + members);
	}

	@Override
	public void WbFireTeamUpdateMembersComplete(boolean complete) {
		Logger.LogOut("WbFireTeamUpdateMembersComplete", Boolean.toString(complete));
	}

	@Override
	public void WbLoginCompelete(boolean complete) {
		Logger.LogOut("WbLoginCompelete", Boolean.toString(complete));
	}
}
