package com.wb.Batman.Brawler2013;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
