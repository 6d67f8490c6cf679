/*
 * Checks UE3JavaApp's start-up and its helper classes. Starting the app binds billing, initialises
 * Flurry and Swrve and starts the expansion downloader. The downloader stops itself after a
 * refused licence check, and the alarm receiver starts it again. Flurry calls reach FlurryAgent,
 * and Logger output stops after SuppressLogs. Unlike the other test classes, this class starts the
 * app inside each test, and the logger test never starts it.
 */
package com.wb.Batman.Brawler2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UE3JavaAppTest {
	@After
	public void tearDown() {
		GameHarness.cleanUp();
	}

	@Test
	public void startSetsControllerBillingAnalyticsAndDownloadGoing() throws Exception {
		UE3JavaApp app = GameHarness.start();

		assertNotNull(app.WBNet);
		GameHarness.await("billing bound", () -> app.bBillingSupported);
		assertTrue(Flurry.IsFlurryInit());
		assertTrue(Swrve.IsSwrveInit());
		assertTrue(GameHarness.startedService(app, UE3JavaFileDownloader.class));
	}

	@Test
	public void downloadIsRefusedByTheLicenceCheckAndTheAlarmStartsItAgain() throws Exception {
		UE3JavaApp app = GameHarness.start();
		// DownloadsCounter is static and keeps its value across tests, so the check is made
		// relative to the value read here.
		int created = UE3JavaApp.DownloadsCounter;
		UE3JavaFileDownloader downloader = Robolectric.buildService(UE3JavaFileDownloader.class,
				new Intent(app, UE3JavaFileDownloader.class)).create().startCommand(0, 1).get();
		assertEquals(created + 1, UE3JavaApp.DownloadsCounter);
		// The refused licence check leaves exactly one LVLDL warning, and the service stops itself
		// for this start id.
		assertEquals(1, ShadowLog.getLogsForTag("LVLDL").size());
		assertTrue(shadowOf(downloader).isStoppedBySelf());
		assertEquals(UE3JavaDownloaderAlarmReceiver.class.getName(), downloader.getAlarmReceiverClassName());

		// Drains the services recorded as started so far, so the next check sees only what the
		// alarm receiver starts.
		GameHarness.startedService(app, UE3JavaFileDownloader.class);
		new UE3JavaDownloaderAlarmReceiver().onReceive(app, new Intent());
		assertTrue(GameHarness.startedService(app, UE3JavaFileDownloader.class));
	}

	@Test
	public void flurryCallsReachTheAgent() throws Exception {
		UE3JavaApp app = GameHarness.start();
		Flurry.StartSession("flurry-key");
		Flurry.LogEvent("level_up");
		Flurry.SetUseHttps(true);
		// These static fields record what each Flurry call passed on to the agent.
		assertSame(app, FlurryAgent.sessionActivity);
		assertEquals("flurry-key", FlurryAgent.apiKey);
		assertTrue(FlurryAgent.sessionOpen);
		assertTrue(FlurryAgent.events.contains("level_up"));
		assertTrue(FlurryAgent.useHttps);
		Flurry.EndSession();
		assertFalse(FlurryAgent.sessionOpen);
	}

	@Test
	public void loggerWritesLinesAndExceptionsUntilSuppressed() throws Exception {
		Logger.LogOut("hello");
		Logger.ReportException("Billing", "boom", new Exception("why"));
		Logger.SuppressLogs();
		try {
			Logger.LogOut("hidden");
			Logger.ReportException("hidden", new Exception("why"));
		} finally {
			// SuppressLogs clears two static flags that nothing here sets again. They are reset by
			// reflection in finally, even if the calls throw, so later tests still get logging.
			for (String name : new String[] {"bAllowLogging", "bAllowExceptionLogging"}) {
				Field allow = Logger.class.getDeclaredField(name);
				allow.setAccessible(true);
				allow.setBoolean(null, true);
			}
		}
		// Only the two lines written before SuppressLogs reach the UE3 tag. The three-argument
		// ReportException writes the category, EXCEPTION, the message and then the exception's own
		// message.
		assertEquals(2, ShadowLog.getLogsForTag("UE3").size());
		assertTrue(ShadowLog.getLogsForTag("UE3").get(0).msg.endsWith("JavaLog: hello"));
		assertTrue(ShadowLog.getLogsForTag("UE3").get(1).msg.endsWith("JavaLog: Billing EXCEPTION: boom : why"));
	}
}
