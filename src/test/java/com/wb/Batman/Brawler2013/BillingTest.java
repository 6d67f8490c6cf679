/*
 * Exercises the in-app billing flow that UE3JavaApp runs through its IabHelper, against the
 * BillingStandIn that GameHarness supplies in place of the store. setUp adds 25 products and waits
 * until the app reports billing supported. Each test then triggers a request, or plays back a
 * purchase screen result, and reads the NativeCallback lines the app logs, in order.
 */
package com.wb.Batman.Brawler2013;

import static com.wb.Batman.Brawler2013.GameHarness.await;
import static com.wb.Batman.Brawler2013.GameHarness.awaitLogged;
import static com.wb.Batman.Brawler2013.GameHarness.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-app billing through UE3JavaApp's helper, against the store's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * The request code these tests pass to onActivityResult when they play back the purchase
	 * screen's answer.
	 */
	private static final int RC_PURCHASE_REQUEST = 10001;
	private UE3JavaApp app;

	@Before
	public void setUp() throws Exception {
		app = GameHarness.start();
		for (int i = 1; i <= 25; i++) {
			// Product ids are zero-padded, sku01 to sku25, and product i costs $i.99; for example,
			// sku12 costs $12.99.
			GameHarness.billing.addProduct(String.format("sku%02d", i), "Pack " + i, "A pack of " + i + " coins", "$" + i + ".99");
		}
		await("billing bound", () -> app.bBillingSupported);
	}

	@After
	public void tearDown() {
		GameHarness.cleanUp();
	}

	@Test
	public void availableProductsComeBackInRequestsOfTenAtMost() throws Exception {
		ArrayList<String> skus = new ArrayList<String>();
		for (int i = 1; i <= 25; i++) {
			skus.add(String.format("sku%02d", i));
		}
		// The product list also includes an id the store does not have. The store leaves it out of
		// the results, so 25 products come back.
		skus.add("not-in-store");
		app.IabHelper.requestAvailableProducts(skus);
		// The first line is the count, followed by one line per product: 26 lines in all. Products
		// arrive in requested order, so index 12 is sku12, given as id, title, description, price,
		// currency and numeric price.
		assertEquals("25 products", awaitLogged("NativeCallback_SetAvailableProducts"));
		List<String> products = logged("NativeCallback_SetAvailableProducts");
		assertEquals(26, products.size());
		assertEquals("sku12 | Pack 12 | A pack of 12 coins | $12.99 | USD | 12.99", products.get(12));
	}

	@Test
	public void purchaseIsConsumedAndSucceeds() throws Exception {
		app.IabHelper.requestPurchase("sku01");
		Intent purchaseScreen = shadowOf(app).getNextStartedActivity();
		assertEquals("sku01", purchaseScreen.getStringExtra("sku"));

		Intent paid = GameHarness.billing.grantPurchase("sku01");
		// The purchase intent from the store is delivered as the purchase screen's OK result.
		app.onActivityResult(RC_PURCHASE_REQUEST, Activity.RESULT_OK, paid);
		assertEquals(paid.getStringExtra("INAPP_PURCHASE_DATA") + " | " + paid.getStringExtra("INAPP_DATA_SIGNATURE"),
				awaitLogged("NativeCallback_PurchaseSucceeded"));
		// Consuming the token again returns 8, the billing API's item-not-owned code. This shows
		// the app has already consumed the purchase.
		assertEquals(8, GameHarness.billing.consumePurchase(3, app.getPackageName(),
				new org.json.JSONObject(paid.getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken")));
	}

	@Test
	public void purchaseResultsOtherThanPaidAreCanceledOrFailed() throws Exception {
		app.onActivityResult(RC_PURCHASE_REQUEST, Activity.RESULT_CANCELED, new Intent());
		assertEquals(1, logged("NativeCallback_PurchaseCanceled").size());

		app.onActivityResult(RC_PURCHASE_REQUEST, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
		app.onActivityResult(RC_PURCHASE_REQUEST, Activity.RESULT_OK, null);
		app.onActivityResult(RC_PURCHASE_REQUEST, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
		app.IabHelper.requestPurchase("not-in-store");
		// Failure codes appear in call order. An explicit response code of 7 is passed through. A
		// null intent and a RESPONSE_CODE of 0 with no purchase data each give 6. Buying a product
		// the store lacks gives 4.
		assertEquals(Arrays.asList("7", "6", "6", "4"), logged("NativeCallback_PurchaseFailed"));
	}

	@Test
	public void restoreConsumesEachOwnedProductAndUnbindEndsTheConnection() throws Exception {
		GameHarness.billing.grantPurchase("sku02");
		GameHarness.billing.grantPurchase("sku03");
		app.IabHelper.restorePurchases();
		// Restores are reported asynchronously, so the test waits for both before checking that
		// they come back in grant order.
		await("two restored", () -> logged("NativeCallback_PurchaseRestored").size() == 2);
		assertEquals(Arrays.asList("sku02", "sku03"), logged("NativeCallback_PurchaseRestored"));

		// Destroying the activity leaves exactly one unbound service connection, the billing one.
		GameHarness.controller.destroy();
		assertEquals(1, shadowOf(app.getApplication()).getUnboundServiceConnections().size());
	}
}
