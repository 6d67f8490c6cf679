/*
 * Drives the account dialogs under Robolectric against StandInServers. Each test starts the game
 * through GameHarness, types into dialog fields found by view id and clicks buttons. It then
 * checks the next dialog, the message shown, the WbLoginCompelete value the app logs, or what the
 * AMS dev server recorded. The helpers build on each other: continueWith opens the email dialog
 * and continues, passwordDialog registers an account first, and logIn fills and submits the
 * password dialog that passwordDialog returns.
 */
package com.obtelin.wbnet;

import static com.wb.Batman.Brawler2013.GameHarness.await;
import static com.wb.Batman.Brawler2013.GameHarness.awaitDialogWith;
import static com.wb.Batman.Brawler2013.GameHarness.awaitLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wb.Batman.Brawler2013.GameHarness;
import com.wb.Batman.Brawler2013.UE3JavaApp;

import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.StandInServers;

/** The account dialogs and the AMS chain, driven as a player would. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
	private UE3JavaApp app;
	private String email;

	@Before
	public void setUp() throws Exception {
		app = GameHarness.start();
		// A fresh random address per test, so no account an earlier test added matches it.
		email = "player-" + UUID.randomUUID() + "@example.com";
	}

	@After
	public void tearDown() throws Exception {
		GameHarness.cleanUp();
		// One test stops the servers, and starting them here lets later tests reach them again.
		StandInServers.start();
		// The default locale is process-wide, so the Japanese locale that one test sets would
		// carry into later tests.
		Locale.setDefault(Locale.US);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Types the address into the email dialog and continues. */
	private void continueWith(String address) throws Exception {
		app.WBNet.spawnLoginDialog(address, "");
		// Waits for the dialog holding the continue button before clicking it.
		Dialog dialog = awaitDialogWith(R.id.enteremailcontinue);
		dialog.findViewById(R.id.enteremailcontinue).performClick();
	}

	private String awaitMessage() throws Exception {
		// Message dialogs are found by their OK button and read from their actionLabel.
		return text(awaitDialogWith(R.id.dlgok), R.id.actionLabel);
	}

	@Test
	public void emailCheckOpensPasswordDialogForKnownAddressAndCreateAccountForUnknown() throws Exception {
		StandInServers.amsDev.addAccount("WBID", email, "secret1");
		app.WBNet.spawnLoginDialog(email, "");
		Dialog emailDialog = awaitDialogWith(R.id.enteremailTextField);
		EditText field = (EditText) emailDialog.findViewById(R.id.enteremailTextField);
		Button continueButton = (Button) emailDialog.findViewById(R.id.enteremailcontinue);
		// The address passed to spawnLoginDialog arrives prefilled, and continue is enabled for
		// it.
		assertEquals(email, field.getText().toString());
		assertTrue(continueButton.isEnabled());
		field.setText("not an address");
		assertFalse(continueButton.isEnabled());
		field.setText(email);
		continueButton.performClick();
		assertEquals(email, text(awaitDialogWith(R.id.enterPasswordTextField), R.id.enterPasswordEmailleabel));

		// Prefixing new- gives an address with no account, so the create-account dialog opens
		// instead.
		String unknown = "new-" + email;
		continueWith(unknown);
		assertEquals(unknown, text(awaitDialogWith(R.id.createAccountButton), R.id.emailleabel));
	}

	@Test
	public void emailCheckWithoutAnswerShowsTimeoutAndWithoutNetworkLoginFailed() throws Exception {
		// With the servers stopped, the email check gets no answer and ends in the timeout
		// message.
		StandInServers.stop();
		continueWith(email);
		assertEquals(app.getString(R.string.timeout), awaitMessage());
		// Closed so that the next awaitMessage finds the new message, not this one.
		MessageDialog.closeDialog();

		// With no active network, spawnLoginDialog alone brings up logInFailed, without continue
		// being pressed.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		app.WBNet.spawnLoginDialog(email, "");
		assertEquals(app.getString(R.string.logInFailed), awaitMessage());
	}

	/** Opens the password dialog for a known address. */
	private Dialog passwordDialog(String password) throws Exception {
		StandInServers.amsDev.addAccount("WBID", email, password);
		continueWith(email);
		return awaitDialogWith(R.id.enterPasswordTextField);
	}

	private void logIn(Dialog passwordDialog, String password) {
		((EditText) passwordDialog.findViewById(R.id.enterPasswordTextField)).setText(password);
		passwordDialog.findViewById(R.id.loginButton).performClick();
	}

	@Test
	public void passwordLoginEndsLoggedInAndWrongPasswordFails() throws Exception {
		logIn(passwordDialog("secret1"), "secret1");
		assertEquals("true", awaitLogged("WbLoginCompelete"));
		assertTrue(app.WBNet.loggedIn());

		// After logout, the same account with a wrong password fails and stays logged out.
		app.WBNet.logout();
		continueWith(email);
		logIn(awaitDialogWith(R.id.enterPasswordTextField), "wrong1");
		assertEquals(app.getString(R.string.logInFailed), awaitMessage());
		assertFalse(app.WBNet.loggedIn());
	}

	@Test
	public void createAccountChecksItsRulesOpensLinksAndLogsIn() throws Exception {
		// Under this locale the age field rejects 14 and accepts 15, as asserted below.
		Locale.setDefault(Locale.JAPAN);
		continueWith(email);
		Dialog dialog = awaitDialogWith(R.id.createAccountButton);
		EditText password = (EditText) dialog.findViewById(R.id.passwordTextField);
		EditText confirm = (EditText) dialog.findViewById(R.id.confirmpasswordTextField);
		EditText age = (EditText) dialog.findViewById(R.id.ageTextField);
		View createButton = dialog.findViewById(R.id.createAccountButton);

		// abcdef leaves the password checkmark hidden, and abc123 shows it.
		password.setText("abcdef");
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.passwordCheckmarkLabel).getVisibility());
		password.setText("abc123");
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.passwordCheckmarkLabel).getVisibility());
		confirm.setText("abc124");
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.confirmPasswordCheckmarkLabel).getVisibility());
		confirm.setText("abc123");
		age.setText("14");
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ageCheckmarkLabel).getVisibility());
		age.setText("15");
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ageCheckmarkLabel).getVisibility());
		// Every field is valid here, yet create stays disabled until the terms box is ticked.
		assertFalse(createButton.isEnabled());
		dialog.findViewById(R.id.agreeToTermsCheckBoxButton).performClick();
		assertTrue(createButton.isEnabled());

		dialog.findViewById(R.id.readTermsOfServieceLink).performClick();
		// getNextStartedActivity hands back started intents in order, so each assertion checks the
		// URL its own link opened.
		assertEquals(app.getString(R.string.termsOfService_url), shadowOf(app).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.readPrivacyPolicyLink).performClick();
		assertEquals(app.getString(R.string.privacyPolicy_url), shadowOf(app).getNextStartedActivity().getDataString());

		createButton.performClick();
		assertEquals("true", awaitLogged("WbLoginCompelete"));
		// The account is created with the password typed in the dialog.
		assertEquals("abc123", StandInServers.amsDev.account("WBID", email).password);
		assertTrue(app.WBNet.loggedIn());
	}

	@Test
	public void createAccountRefusedByAmsShowsLoginFailedWithoutLoggingIn() throws Exception {
		continueWith(email);
		Dialog dialog = awaitDialogWith(R.id.createAccountButton);
		// The address gets an account only after the dialog opened, so AMS refuses the creation.
		StandInServers.amsDev.addAccount("WBID", email, "abc123");
		((EditText) dialog.findViewById(R.id.passwordTextField)).setText("abc123");
		((EditText) dialog.findViewById(R.id.confirmpasswordTextField)).setText("abc123");
		((EditText) dialog.findViewById(R.id.ageTextField)).setText("30");
		dialog.findViewById(R.id.agreeToTermsCheckBoxButton).performClick();
		dialog.findViewById(R.id.createAccountButton).performClick();
		assertEquals(app.getString(R.string.logInFailed), awaitMessage());
		// No status dialog is left open after the failure.
		assertNull(StatusDialog.instance);
		assertFalse(app.WBNet.loggedIn());
	}

	@Test
	public void messageHiddenWhenItsActivityEndsShowsOnTheNextActivity() throws Exception {
		MessageDialog.showMessage(app, R.string.timeout);
		MessageDialog.hideDialog();
		// The first activity ends while its message is hidden, and a new message must then open on
		// the next activity rather than the destroyed one.
		GameHarness.controller.pause().stop().destroy();
		UE3JavaApp next = GameHarness.start();
		MessageDialog.showMessage(next, R.string.logInFailed);
		// The dialog's context wraps the activity, so its base context is the one compared.
		assertSame(next, ((ContextWrapper) awaitDialogWith(R.id.dlgok).getContext()).getBaseContext());
	}

	@Test
	public void resetPasswordSendsTheEmailAndLoginStillWorksAfterConfirmOrCancel() throws Exception {
		Dialog passwordDialog = passwordDialog("secret1");
		passwordDialog.findViewById(R.id.forgotPasswordLink).performClick();
		awaitDialogWith(R.id.resetconfirmButton).findViewById(R.id.resetconfirmButton).performClick();
		// Waits until the server has recorded the reset email and the status dialog has closed.
		await("the reset email", () -> StandInServers.amsDev.resetEmails.contains(email) && StatusDialog.instance == null);
		assertTrue(passwordDialog.isShowing());

		passwordDialog.findViewById(R.id.forgotPasswordLink).performClick();
		Dialog resetDialog = awaitDialogWith(R.id.resetPasswordCancel);
		resetDialog.findViewById(R.id.resetPasswordCancel).performClick();
		assertFalse(resetDialog.isShowing());
		assertTrue(passwordDialog.isShowing());
		// Cancel sent no new email: size minus the address's first index is 1 only when that index
		// is the last, e.g. [a, email] gives 2 - 1 = 1, while a second send would give 2.
		assertEquals(1, StandInServers.amsDev.resetEmails.size() - StandInServers.amsDev.resetEmails.indexOf(email));

		logIn(passwordDialog, "secret1");
		assertEquals("true", awaitLogged("WbLoginCompelete"));
	}

	@Test
	public void autoLoginRunsTheChainWithoutDialogs() throws Exception {
		StandInServers.amsDev.addAccount("WBID", email, "secret1");
		// autoLogin returns true on starting, and the whole chain ends logged in with no dialog
		// touched.
		assertTrue(app.WBNet.autoLogin(email, "secret1"));
		assertEquals("true", awaitLogged("WbLoginCompelete"));
		assertTrue(app.WBNet.loggedIn());
	}
}
