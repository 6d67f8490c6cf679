/*
 * Opens two WBNet dialogs and drives them through Robolectric shadows. The terms dialog's web view
 * is checked before and after its WebViewClient reports the page finished. The test dialog's three
 * buttons are clicked in turn and matched against the log. GameHarness.cleanUp closes the dialog
 * singletons after each test, because every activity shares them.
 */
package com.obtelin.wbnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.wb.Batman.Brawler2013.GameHarness;
import com.wb.Batman.Brawler2013.UE3JavaApp;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The terms-of-service page dialog and the three-button test dialog. */
@RunWith(RobolectricTestRunner.class)
public class ViewControllersTest {
	private UE3JavaApp app;

	@Before
	public void setUp() throws Exception {
		app = GameHarness.start();
	}

	@After
	public void tearDown() {
		GameHarness.cleanUp();
	}

	@Test
	public void termsPageShowsLoadingUntilTheLoadFinishesAndCloses() {
		// init shows the dialog and loads the URL from the string resource.
		// ShadowDialog.getLatestDialog then returns that dialog for the checks.
		WBNetViewController_TermsOfService.GetTermsOfServiceDialogObject().init(app, R.string.termsOfService_titleLabel,
				R.string.termsOfService_url);
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView page = (WebView) dialog.findViewById(R.id.termsWebView);
		assertEquals(app.getString(R.string.termsOfService_url), shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.loadingProgressLabel).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.loadingProgressBar).getVisibility());
		// While the page is loading, the label and spinner are visible and the web view is hidden.
		assertEquals(View.GONE, page.getVisibility());

		// Robolectric does not load pages itself. The test therefore calls onPageFinished on the
		// dialog's own WebViewClient, which swaps the spinner for the page.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, dialog.findViewById(R.id.loadingProgressLabel).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.loadingProgressBar).getVisibility());
		assertEquals(View.VISIBLE, page.getVisibility());

		dialog.findViewById(R.id.closeButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void eachButtonLogsItsOwnAction() {
		new WBNetViewController().init(app, "player@example.com", "secret1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.viewloginButton).performClick();
		dialog.findViewById(R.id.signupButton).performClick();
		dialog.findViewById(R.id.autoLoginButton).performClick();
		// Only WBNetViewController's own lines are kept, in logging order. The list comparison
		// therefore checks both which handlers ran and the order they ran in.
		List<String> actions = ShadowLog.getLogsForTag("UE3").stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith("[WBNet]: WBNetViewController.")).collect(Collectors.toList());
		assertEquals(List.of("[WBNet]: WBNetViewController.loginButtonPressed", "[WBNet]: WBNetViewController.signupButtonPressed",
				"[WBNet]: WBNetViewController.autoLoginButtonPressed"), actions);
	}
}
