package com.wb.Batman.Brawler2013;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play In App Billing helper class.  Encapsulates all the service connection logic and other
 * work required to communicate with the Google Play Billing service.
 */
public class UE3JavaGoogleIabHelper
{
	// -------------------------------------------------------------------------
	// Constants
	private static final String TAG = "GOOGLE_IAP";
	
	/**
	 * handleActivityResult claims only activity results carrying this code.
	 */
	private static final int RC_PURCHASE_REQUEST = 10001;
	
	/**
	 * Billing response codes
	 */
	private static final int BILLING_RESPONSE_RESULT_OK                  = 0;
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED       = 1;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE    = 4;
	private static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR     = 5;
	private static final int BILLING_RESPONSE_RESULT_ERROR               = 6;
	private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED  = 7;
	private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED      = 8;
	
	/**
	 * Upper bound on SKUs sent in one getSkuDetails call. Longer lists are split into chunks of
	 * this size.
	 */
	private static final int MAX_QUERY_ITEM_LIST_SIZE = 10;
	
	// -------------------------------------------------------------------------
	// Fields
	private UE3JavaApp baseActivity = null;
	private IInAppBillingService billingService = null;
	private ServiceConnection billingServiceConn = null;
	
	// -------------------------------------------------------------------------
	// METHODS
	
	/**
	 * Connect to the Google Play In App Billing service (asynchronous)
	 * 
	 * @param baseActivity - the UE3JavaApp-derived activity doing binding
	 */
	public void bindToBillingService(final UE3JavaApp baseActivity)
	{
		Logger.LogOut(TAG, "bindToBillingService()");
		
		this.baseActivity = baseActivity;
		
		// query the market to see if we're successfully bound to the service
		billingServiceConn = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				Logger.LogOut(TAG, "onServiceConnected()");
				
				// billingService stays null until this runs. requestPurchase and the background
				// tasks call it directly, so they expect the connection to have been made first.
				billingService = IInAppBillingService.Stub.asInterface(service);
				try 
				{
					// Every call in this class uses billing API version 3 and the "inapp" item
					// type. bBillingSupported is only ever set to true here, never reset.
					int response = billingService.isBillingSupported(3, baseActivity.getPackageName(), "inapp");
					if (response == BILLING_RESPONSE_RESULT_OK)
					{
						baseActivity.bBillingSupported = true;
					}
					else
					{
						Logger.LogOut(TAG, "onServiceConnected() failed with response code: " + response);
					}
				} 
				catch (RemoteException e) 
				{
					Logger.ReportException(TAG, "bindToBillingService() failed", e);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				Logger.LogOut(TAG, "onServiceDisconnected()");
				// Any later call through billingService needs a new onServiceConnected first.
				billingService = null;
			}
		};
		
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the Intent explicit and restricts binding to the Play Store's
		// billing service.
		serviceIntent.setPackage("com.android.vending");
		
		// Binds only if that service resolves on the device. Otherwise billingService stays null
		// and bBillingSupported is never set.
		if (!baseActivity.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty())
		{
			baseActivity.bindService(serviceIntent, billingServiceConn, Context.BIND_AUTO_CREATE);
		}
		else
		{
			// nothing was bound, so there is nothing to unbind later
			billingServiceConn = null;
		}
	}
	
	/**
	 * Disconnect from the Google Play In App Billing service
	 */
	public void unbindFromBillingService()
	{
		Logger.LogOut(TAG, "unbindFromBillingService()");
		
		// disconnect from the billing service
		if (billingServiceConn != null)
			baseActivity.unbindService(billingServiceConn);
		
		// free references
		baseActivity = null;
		billingService = null;
		billingServiceConn = null;
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Query the market's product table for all available details (price, description, etc.) for
	 * the supplied product SKU.  Results will be returned to the baseActivity instance via
	 * a call to UE3JavaApp.NativeCallback_SetAvailableProducts().
	 * 
	 * @param productList - list of product SKUs (strings) to query for
	 */
	public void requestAvailableProducts(ArrayList<String> productList)
	{
		Logger.LogOut(TAG, "requestAvailableProducts()");
		
		// build a bundle out of the array list of SKU strings
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("ITEM_ID_LIST", productList);
		
		// perform the remote work on another thread
		AsyncTask_RequestAvailableProducts task = new AsyncTask_RequestAvailableProducts();
		task.execute(bundle);
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Ask the market to display the in-app purchase UI for the user to purchase
	 * the specified product SKU.
	 * 
	 * @param sku - product SKU to purchase
	 */
	public void requestPurchase(String sku)
	{
		Logger.LogOut(TAG, "requestPurchase(): " + sku);
		
		try
		{
			// The developer payload is always empty.
			Bundle purchase = billingService.getBuyIntent(3, baseActivity.getPackageName(), sku, "inapp", "");
			
			// handle purchase immediate failure (no UI displayed)
			int response = getResponseCodeFromBundle(purchase);
			if (response != BILLING_RESPONSE_RESULT_OK)
			{
				// Code 1 goes to the cancel callback. Every other non-OK code is passed through
				// unchanged to PurchaseFailed.
				if (response == BILLING_RESPONSE_RESULT_USER_CANCELED)
				{
					// user canceled
					baseActivity.NativeCallback_PurchaseCanceled();
				}
				else
				{
					baseActivity.NativeCallback_PurchaseFailed(response);
				}
				return;
			}
			
			// UI should now be displayed for user to complete the purchase...
			
	        PendingIntent pendingIntent = (PendingIntent) purchase.getParcelable("BUY_INTENT");
	        // The result comes back through handleActivityResult under RC_PURCHASE_REQUEST.
	        baseActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), RC_PURCHASE_REQUEST, new Intent(), 0, 0, 0);
		}
		catch (IntentSender.SendIntentException e)
		{
			Logger.ReportException(TAG, "Exception while launching purchase flow for sku: " + sku, e);
			// Exceptions are reported as the generic error code 6, not as a market response.
			baseActivity.NativeCallback_PurchaseFailed(BILLING_RESPONSE_RESULT_ERROR);
		}
		catch (RemoteException e)
		{
			Logger.ReportException(TAG, "Exception while launching purchase flow for sku: " + sku, e);
			baseActivity.NativeCallback_PurchaseFailed(BILLING_RESPONSE_RESULT_ERROR);
		}
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Query the market to determine which previously purchased in-app SKUs are owned by
	 * the user, and consume them.  Product SKUs will be returned one-at-a-time to
	 * the baseActivity instance via a call to UE3JavaApp.NativeCallback_PurchaseRestored().
	 */
	public void restorePurchases()
	{
		Logger.LogOut(TAG, "restorePurchases()");
		
		// perform the remote work on another thread
		AsyncTask_RestorePurchases task = new AsyncTask_RestorePurchases();
		task.execute();
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Called by UE3JavaApp when an activity returns a result.
	 * 
	 * @param requestCode - the integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
	 * @param resultCode - the integer result code returned by the child activity
	 * @param data - an Intent, which can return result data to the caller (various data can be attached to Intent "extras")
	 * 
	 * @return true if the activity's result has been consumed and no further processing is necessary
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.LogOut(TAG, "handleActivityResult() - requestCode: " + requestCode + " resultCode: " + resultCode);
        
        if (requestCode == RC_PURCHASE_REQUEST)
        {
        	// This check runs before resultCode is examined. A null Intent is reported as a
        	// failure with code 6, even when the result would otherwise have been RESULT_CANCELED.
        	if (data == null)
        	{
        		// sanity check for troubleshooting null data results
        		Logger.LogOut(TAG, "handleActivityResult() - purchase failed; Intent data is null.");
        		baseActivity.NativeCallback_PurchaseFailed(BILLING_RESPONSE_RESULT_ERROR);
        		return true;
        	}
        	
        	if (resultCode == Activity.RESULT_OK)
        	{
        		int responseCode = getResponseCodeFromIntent(data);
        		if (responseCode == BILLING_RESPONSE_RESULT_OK)
        		{
        			// success
        			
        			// extract receipt / signature details
        	    	String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        	    	String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        	    	
        	    	if (purchaseData != null && dataSignature != null)
        	    	{
        	    		// for debugging: dump receipt details
        	    		Logger.LogOut(TAG, "- purchaseData: " + purchaseData);
        	    		Logger.LogOut(TAG, "- dataSignature: " + dataSignature);
        	    		
            	    	// now we have to CONSUME the purchased item, else it's not "completed" from Google's perspective
        	    		
        	    		AsyncTask_ConsumePurchase task = new AsyncTask_ConsumePurchase();
        	    		// Consumption runs off the UI thread. Success is reported to baseActivity
        	    		// only after consumePurchase returns OK, in
        	    		// AsyncTask_ConsumePurchase.onPostExecute.
        	    		task.execute(new String[] {purchaseData, dataSignature});
        	    	}
        	    	else
        	    	{
            	    	Logger.LogOut(TAG, "handleActivityResult() - purchase failed; purchase data or data signature is null.");
                		baseActivity.NativeCallback_PurchaseFailed(BILLING_RESPONSE_RESULT_ERROR);
        	    	}
        		}
        		else
        		{
        			// purchase failed with error response code
        			Logger.LogOut(TAG, "handleActivityResult() - purchase failed with response code: " + responseCode);
            		baseActivity.NativeCallback_PurchaseFailed(responseCode);
        		}
        	}
        	else if (resultCode == Activity.RESULT_CANCELED)
        	{
        		// presumably the user clicked 'cancel'
        		baseActivity.NativeCallback_PurchaseCanceled();
        	}
        	else
        	{
        		// assume something bad happened
        		baseActivity.NativeCallback_PurchaseFailed(BILLING_RESPONSE_RESULT_ERROR);
        	}
        	
        	return true;
        }
        
        // Returning false leaves results for other request codes to the caller.
        return false;
	}

	// -------------------------------------------------------------------------
	// PRIVATE METHODS
	
	/**
	 * Helper method to extract a response code from a bundle
	 * 
	 * @param bundle - bundle to examine
	 * 
	 * @return one of the BILLING_RESPONSE_RESULT constants
	 */
	private static int getResponseCodeFromBundle(Bundle bundle)
	{
		// the response code may be stored as an Integer or a Long; need to test each case
		int responseCode = BILLING_RESPONSE_RESULT_OK;
		
		Object response = bundle.get("RESPONSE_CODE");
		if(response == null)
		{
			// A missing RESPONSE_CODE is treated as OK. An unrecognised value type below also
			// leaves the code at OK. A Long is narrowed to int.
			Logger.LogOut(TAG, "getResponseCodeFromBundle() - Bundle with null response code, assuming OK (known issue)");
		}
		else
		{
			if(response instanceof Integer)
			{
				Logger.LogOut(TAG, "getResponseCodeFromBundle() - Int type detected");
				responseCode = (Integer) response;
			}
			else if(response instanceof Long)
			{
				Logger.LogOut(TAG, "getResponseCodeFromBundle() - Long type detected");
				responseCode = (int) ((Long) response).longValue();
			}
			else
			{
				Logger.LogOut(TAG, "getResponseCodeFromBundle() - Unknown type: " + response.getClass().getName());
			}
		}
		
		return responseCode;
	}
	
	/**
	 * Helper method to extract a response code from an intent
	 * 
	 * @param intent - intent to examine
	 * 
	 * @return one of the BILLING_RESPONSE_RESULT constants
	 */
	private static int getResponseCodeFromIntent(Intent intent)
	{
		// the response code may be stored as an Integer or a Long; need to test each case
		int responseCode = BILLING_RESPONSE_RESULT_OK;
		
		Object response = intent.getExtras().get("RESPONSE_CODE");
		if(response == null)
		{
			// A missing RESPONSE_CODE is treated as OK, and so is an unrecognised value type. A
			// Long is narrowed to int.
			Logger.LogOut(TAG, "getResponseCodeFromIntent() - Intent with no response code, assuming OK (known issue)");
		}
		else
		{
			if(response instanceof Integer)
			{
				Logger.LogOut(TAG, "getResponseCodeFromIntent() - Int type detected");
				responseCode = (Integer) response;
			}
			else if(response instanceof Long)
			{
				Logger.LogOut(TAG, "getResponseCodeFromIntent() - Long type detected");
				responseCode = (int) ((Long) response).longValue();
			}
			else
			{
				Logger.LogOut(TAG, "getResponseCodeFromIntent() - Unknown type: " + response.getClass().getName());
			}
		}
		
		return responseCode;
	}
	
	// -------------------------------------------------------------------------
	// INNER CLASSES
	
	/**
	 * Worker thread for performing the requestAvailableProducts() work in the background 
	 */
	private class AsyncTask_RequestAvailableProducts extends AsyncTask<Bundle,Void,Integer>
	{
		private ArrayList<UE3JavaApp.IAPProductInfo> productList = null;
		
		@Override
		protected Integer doInBackground(Bundle... parms)
		{
			int responseCode = BILLING_RESPONSE_RESULT_ERROR;
			Logger.LogOut(TAG, "AsyncTask_RequestAvailableProducts - start");
			
			try
			{
				// parms will contain a bundle of SKU strings 
				
				Bundle productSkus = parms[0];
				
				// Split the list into several requests of at most MAX_QUERY_ITEM_LIST_SIZE
				// SKUs each and then combine the results.
				if (productSkus.containsKey("ITEM_ID_LIST"))
				{
					// get the full list of SKUs
					ArrayList<String> allSkus = productSkus.getStringArrayList("ITEM_ID_LIST");
					// productList is non-null whenever the input had ITEM_ID_LIST, even if every
					// chunk fails. onPostExecute then delivers whatever was collected, possibly an
					// empty array.
					productList = new ArrayList<UE3JavaApp.IAPProductInfo>(allSkus.size());
					
					// process the SKU list a piece at a time
					while (allSkus.size() > 0)
					{
						// pop the first set of SKUs from the list
						ArrayList<String> skuSubList = new ArrayList<String>(allSkus.subList(0, Math.min(MAX_QUERY_ITEM_LIST_SIZE, allSkus.size())));
						// removeAll drops every occurrence of each popped value, so a SKU that
						// appears again later in the list is removed there too and is queried only
						// once. Each pass removes at least the first element, so the loop always
						// ends.
						allSkus.removeAll(skuSubList);
						
						// log the SKUs of this sub request
						Logger.LogOut(TAG, "=== PRODUCT QUERY SUB REQUEST ===");
						for (int i = 0; i < skuSubList.size(); ++i)
						{
							Logger.LogOut(TAG, " skuSubList[" + i + "]: " + skuSubList.get(i));
						}
						Logger.LogOut(TAG, "===");
						
						// The same bundle is reused as the request, with ITEM_ID_LIST overwritten
						// by the current chunk. Each getSkuDetails call therefore sees at most
						// MAX_QUERY_ITEM_LIST_SIZE SKUs; 23 SKUs go out as chunks of 10, 10 and 3.
						productSkus.putStringArrayList("ITEM_ID_LIST", skuSubList);
						
						Bundle skuDetails = billingService.getSkuDetails(3, baseActivity.getPackageName(), "inapp", productSkus);
						
						// Each chunk overwrites responseCode, so the task's result reflects only
						// the last chunk. Earlier failures show up only in the log.
						responseCode = getResponseCodeFromBundle(skuDetails);
						if (!skuDetails.containsKey("DETAILS_LIST"))
						{
							if (responseCode != BILLING_RESPONSE_RESULT_OK)
							{
								Logger.LogOut(TAG, "requestAvailableProducts() failed with error code: " + responseCode);
							}
							else
							{
								Logger.LogOut(TAG, "requestAvailableProducts() returned a bundle with neither an error nor a detail list.");
							}
						}
						
						// Returns null when DETAILS_LIST is absent. The null check below then
						// skips this chunk and the loop moves on to the next one.
						ArrayList<String> responseSkuDetails = skuDetails.getStringArrayList("DETAILS_LIST");
						
						// Iterate the JSON SKU details and transfer into something we can provide to the
						// UE3JavaApp base activity.
						
						if (responseSkuDetails != null && responseSkuDetails.size() > 0)
						{
							for (String thisResponse : responseSkuDetails)
							{
								Logger.LogOut(TAG, "- SKU details: " + thisResponse);
								
								UE3JavaApp.IAPProductInfo product = baseActivity.new IAPProductInfo();
								
								try
								{
									// parse the JSON into our struct, setting defaults if fields cannot be found
									JSONObject jsonSKUDetails = new JSONObject(thisResponse);
									
									product.Identifier = jsonSKUDetails.optString("productId");
									// optString yields an empty string for a missing field, so
									// absent fields become "" rather than null.
									product.DisplayName = jsonSKUDetails.optString("title");
									product.DisplayDescription = jsonSKUDetails.optString("description");
									product.DisplayPrice = jsonSKUDetails.optString("price"); // already includes currency symbol, so don't look for that explicitly

									// this API doesn't report CurrencyType, so try to fill it in
									// from what we might already know
									Locale locale = baseActivity.getResources().getConfiguration().locale;
									// The currency code comes from the device locale, not from the
									// price string. It can differ from the currency the price is
									// actually shown in.
									Currency currency = Currency.getInstance(locale);
									product.CurrencyType = currency.getCurrencyCode();
									
									// attempt to deduce the LocalCost float value from the price string
									try
									{
										NumberFormat format = NumberFormat.getInstance(locale);
										// The device locale's currency symbol is stripped before
										// parsing with the same locale's number format. With
										// en_US, "$1.99" becomes "1.99" and then 1.99f. A price in
										// another currency keeps its symbol, the parse throws, and
										// LocalCost falls back to 0.
										product.LocalCost = format.parse(product.DisplayPrice.replace(currency.getSymbol(locale), "")).floatValue();
									}
									catch (Exception ex)
									{
										product.LocalCost = 0.f;
										Logger.ReportException(TAG, "AsyncTask_RequestAvailableProducts - failed to parse LocalCost value from " + product.DisplayPrice, ex);
									}
									
									productList.add(product);
								}
								catch (JSONException ex)
								{
									Logger.ReportException(TAG, "AsyncTask_RequestAvailableProducts - product skipped; failed to parse JSON string for response " + thisResponse, ex);
								}
							}
						}
					} // end while has more SKUs to query
				}
				else
				{
					Logger.LogOut(TAG, "AsyncTask_RequestAvailableProducts - query failed; empty or missing input SKU list");
				}
			} 
			catch (RemoteException e)
			{
				Logger.ReportException(TAG, "AsyncTask_RequestAvailableProducts - operation failed", e);
			}
			
			return responseCode;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			Logger.LogOut(TAG, "AsyncTask_RequestAvailableProducts - completed with result: " + result);
			
			// Hand the product list if available; otherwise send an empty array
			if (productList != null)
			{
				Logger.LogOut(TAG, "AsyncTask_RequestAvailableProducts - " + productList.size() + " products found.");
				
				UE3JavaApp.IAPProductInfo[] productArray = new UE3JavaApp.IAPProductInfo[productList.size()];
				productList.toArray(productArray);
				
				// Products appear in response order, chunk by chunk. SKUs the market did not
				// describe, or whose JSON failed to parse, are absent.
				baseActivity.NativeCallback_SetAvailableProducts(productArray);
			}
			else
			{
				Logger.LogOut(TAG, "AsyncTask_RequestAvailableProducts - no products found.");
				// Sends an empty array rather than null, so the native side always gets a
				// callback. This branch is reached only when the input bundle had no ITEM_ID_LIST.
				baseActivity.NativeCallback_SetAvailableProducts(new UE3JavaApp.IAPProductInfo[0]);
			}
		}
	}

	// -------------------------------------------------------------------------
	/**
	 * Worker thread for consuming a single purchase
	 */
	private class AsyncTask_ConsumePurchase extends AsyncTask<String,Void,Integer>
	{
		// saved input parms
		private String purchaseReceipt;
		private String receiptSignature;
		
		@Override
		protected Integer doInBackground(String... parms)
		{
			purchaseReceipt = parms[0];
			receiptSignature = parms[1];
			// Defaults to ERROR, so a JSON parse failure, a missing token or a RemoteException all
			// reach onPostExecute as PurchaseFailed(6).
			int responseCode = BILLING_RESPONSE_RESULT_ERROR;
			
			Logger.LogOut(TAG, "AsyncTask_ConsumePurchase - start");
			
			try
			{
    			// parse the receipt into a JSON object
    			JSONObject jsonObject = new JSONObject(purchaseReceipt);
    			
    			// get the product SKU
    			String sku = jsonObject.optString("productId");
    			
    			// get the purchase token, which is the thing required for calling consumePurchase()
    			String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
    			if (token != null && !token.equals(""))
    			{
    				Logger.LogOut(TAG, "AsyncTask_ConsumePurchase - consuming sku: " + sku + ", token: " + token);
    				responseCode = UE3JavaGoogleIabHelper.this.billingService.consumePurchase(3, baseActivity.getPackageName(), token);
    			}
    			else
    			{
    				Logger.LogOut(TAG, "AsyncTask_ConsumePurchase - missing token; unable to consume " + sku);
    			}
			}
			catch (JSONException ex)
            {
            	Logger.ReportException(TAG, "AsyncTask_ConsumePurchase - purchase failed; unable to parse JSON purchase data string: " + purchaseReceipt, ex);
            } 
			catch (RemoteException ex)
			{
				Logger.ReportException(TAG, "AsyncTask_ConsumePurchase - purchase failed", ex);
			}
			
			return responseCode;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			Logger.LogOut(TAG, "AsyncTask_ConsumePurchase - completed with result: " + result);
			
			if (result == BILLING_RESPONSE_RESULT_OK)
			{
				// The receipt and signature are forwarded exactly as received from the purchase
				// Intent, and only once the consume succeeded.
				baseActivity.NativeCallback_PurchaseSucceeded(purchaseReceipt, receiptSignature);
			}
			else
			{
				baseActivity.NativeCallback_PurchaseFailed(result);
			}
		}
		
	}
	
	// -------------------------------------------------------------------------
	/**
	 * Worker thread for restoring owned purchases by consuming them
	 */
	private class AsyncTask_RestorePurchases extends AsyncTask<Void,Void,Void>
	{
		/** Saved list of consumed (restored) SKUs, for return to baseActivity once the restore completes */
		private ArrayList<String> consumedSkus = new ArrayList<String>();
		
		@Override
		protected Void doInBackground(Void... parms)
		{
			Logger.LogOut(TAG, "AsyncTask_RestorePurchases - start");
			
			String continuationToken = null;
			
			try
			{
				// Determine SKUs already owned by the user.  The query needs to repeat
				// as many times as is necessary to obtain all the data
				do
				{
					// A null continuation token fetches the first page. Later passes send back the
					// token from the previous page until it comes back null or empty.
					Bundle purchases = billingService.getPurchases(3, baseActivity.getPackageName(), "inapp", continuationToken);
					int responseCode = getResponseCodeFromBundle(purchases);
					
	    			if (purchases.containsKey("INAPP_PURCHASE_DATA_LIST") == false)
					{
						if (responseCode != BILLING_RESPONSE_RESULT_OK)
						{
							Logger.LogOut(TAG, "restorePurchases() failed with error code: " + responseCode);
						}
						else
						{
							Logger.LogOut(TAG, "restorePurchases() returned a bundle with neither an error nor a detail list.");
						}
						// An early return still runs onPostExecute. SKUs consumed from earlier
						// pages are reported even when a later page fails.
						return null;
					}
	    			
		    		// Used only for the count in the log. Consumption is driven by
		    		// INAPP_PURCHASE_DATA_LIST.
		    		ArrayList<String> ownedSkus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
		    		Logger.LogOut(TAG, "restorePurchases() ownedSkus count: " + ownedSkus.size());
		    		
					// Iterate the SKUs owned by the user (according to the market)
					ArrayList<String> purchaseDataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					
					for (int i = 0; i < purchaseDataList.size(); ++i)
					{
						String thisResponse = purchaseDataList.get(i);
						try
						{
							// parse the receipt into a JSON object
			    			JSONObject jsonObject = new JSONObject(thisResponse);
			    			
			    			// get the product SKU
			    			String sku = jsonObject.optString("productId");
			    			
			    			// get the purchase token, which is the thing required for calling consumePurchase()
			    			String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
			    			if (token != null && !token.equals(""))
			    			{
			    				Logger.LogOut(TAG, "AsyncTask_RestorePurchases - consuming sku: " + sku + ", token: " + token);
			    				responseCode = UE3JavaGoogleIabHelper.this.billingService.consumePurchase(3, baseActivity.getPackageName(), token);
			    				if (responseCode == BILLING_RESPONSE_RESULT_OK)
			    				{
			    					Logger.LogOut(TAG, "AsyncTask_RestorePurchases - consumed sku: " + sku);
			    					
			    					// add to list of restored purchases, to be passed back
									// to the base activity
			    					consumedSkus.add(sku);
			    				}
			    				else
			    				{
			    					Logger.LogOut(TAG, "AsyncTask_RestorePurchases - failed to consume sku: " + sku + ", token: " + token + ", response: " + responseCode);
			    				}
			    			}
			    			else
			    			{
			    				Logger.LogOut(TAG, "AsyncTask_RestorePurchases - missing token; unable to consume " + sku);
			    			}
						}
						catch (JSONException ex)
			            {
			            	Logger.ReportException(TAG, "AsyncTask_RestorePurchases - failed; unable to parse JSON purchase data string: " + thisResponse, ex);
			            }
					} // end foreach sku
					
					// did the bulk query return instructions to sift through more items?
					continuationToken = purchases.getString("INAPP_CONTINUATION_TOKEN");
					
				} while (continuationToken != null && !TextUtils.isEmpty(continuationToken));
			}
			catch (RemoteException ex)
			{
				Logger.ReportException(TAG, "AsyncTask_RestorePurchases - operation failed", ex);
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			Logger.LogOut(TAG, "AsyncTask_RestorePurchases - completed");
			
			// Restored SKUs are delivered on the UI thread after all pages are processed, one
			// callback per consumed purchase.
			for (int i = 0; i < consumedSkus.size(); ++i)
			{
				// notify the base activity of a restored / consumed product SKU
				baseActivity.NativeCallback_PurchaseRestored(consumedSkus.get(i));
			}
		}
	}
}
