package com.wb.Batman.Brawler2013;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obtelin.wbnet.MessageDialog;
import com.obtelin.wbnet.StatusDialog;
import com.obtelin.wbnet.WBNetUtils;
import com.obtelin.wbnet.WBNetViewController_CreateAccount;
import com.obtelin.wbnet.WBNetViewController_EnterEmail;
import com.obtelin.wbnet.WBNetViewController_EnterPassword;
import com.obtelin.wbnet.WBNetViewController_ResetPassword;
import com.obtelin.wbnet.WBNetViewController_TermsOfService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standins.BillingStandIn;
import standins.StartUE3JavaApp;

/** Starts the game as Android would, with the stand-ins running, and waits on what it does. */
public final class GameHarness {
	public static BillingStandIn billing;
	public static ActivityController<UE3JavaApp> controller;

	private GameHarness() {
	}

	/** The stand-in servers and store running, UE3JavaApp launched. */
	public static UE3JavaApp start() throws Exception {
		billing = new BillingStandIn(RuntimeEnvironment.getApplication());
		controller = StartUE3JavaApp.launch(billing);
		return controller.get();
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// 20000 ms deadline. Each pass runs the main looper's queued work, then sleeps so
		// background threads can post more.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		// Throws AssertionError, so the waiting test fails with the name of what never happened.
		fail("timed out waiting for " + what);
	}

	/** What the game logged under a category, in order. */
	public static List<String> logged(String category) {
		List<String> lines = new ArrayList<String>();
		// A line "… JavaLog: WbLoginCompelete: true" under the category WbLoginCompelete gives
		// "true".
		String mark = "JavaLog: " + category + ": ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UE3")) {
			if (item.msg.contains(mark)) {
				lines.add(item.msg.substring(item.msg.indexOf(mark) + mark.length()));
			}
		}
		return lines;
	}

	/** Waits for the first thing logged under a category. */
	public static String awaitLogged(String category) throws InterruptedException {
		// Returns the first line even when several are logged; wait on logged(...).size() for
		// later ones.
		await(category, () -> !logged(category).isEmpty());
		return logged(category).get(0);
	}

	/** The showing dialog that holds the view, once there is one. */
	public static Dialog awaitDialogWith(int viewId) throws InterruptedException {
		await("a dialog with view " + viewId, () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Whether the context has started the service since this was last asked. */
	public static boolean startedService(android.content.Context context, Class<?> service) {
		// Each call takes the started-service intents off the queue, so a later call sees only
		// services started after it.
		for (Intent intent; (intent = shadowOf(new android.content.ContextWrapper(context)).getNextStartedService()) != null;) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
				return true;
			}
		}
		return false;
	}

	/** Closes what a test left open: the dialogs are single instances shared by every activity. */
	public static void cleanUp() {
		StatusDialog.closeDialog();
		MessageDialog.closeDialog();
		WBNetViewController_EnterEmail.GetEnterEmailDialogObject().CloseDialog();
		WBNetViewController_EnterPassword.GetEnterPasswordDialogObject().CloseDialog();
		WBNetViewController_CreateAccount.GetCreateAccountDialogObject().CloseDialog();
		WBNetViewController_ResetPassword.GetResetPasswordDialogObject().CloseDialog();
		WBNetViewController_TermsOfService.GetTermsOfServiceDialogObject().CloseDialog();
		WBNetUtils.enableLiveEnvironment(false);
		WBNetUtils.setLoggingEnabled(true);
	}
}
