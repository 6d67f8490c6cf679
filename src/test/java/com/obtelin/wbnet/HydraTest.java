/*
 * Drives WBNet's Hydra calls against the Hydra server held in StandInServers, checking both the
 * server's records and what the game logs. Each test starts the app through GameHarness and gives
 * the server and WBNet the same platform id and key. It then logs in with the test's WBID before
 * making Hydra calls, because the test before any login shows hydraGetMembers returning false.
 */
package com.obtelin.wbnet;

import static com.wb.Batman.Brawler2013.GameHarness.await;
import static com.wb.Batman.Brawler2013.GameHarness.awaitLogged;
import static com.wb.Batman.Brawler2013.GameHarness.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.wb.Batman.Brawler2013.GameHarness;
import com.wb.Batman.Brawler2013.UE3JavaApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.StandInServers;

/** The Hydra account for a WBID, its members and member updates. */
@RunWith(RobolectricTestRunner.class)
public class HydraTest {
	private UE3JavaApp app;
	/**
	 * A new random WBID for each test instance, so each test works with its own account on the
	 * server.
	 */
	private final String wbId = UUID.randomUUID().toString();

	@Before
	public void setUp() throws Exception {
		app = GameHarness.start();
		// The Hydra server and WBNet are given matching platform id and key values before any
		// request is made.
		StandInServers.hydra.platformId = "android-game";
		StandInServers.hydra.blowfishKey = "a platform key";
		app.WBNet.setWBPlatformId("android-game");
		app.WBNet.setWBBlowfishKey("a platform key");
	}

	@After
	public void tearDown() {
		GameHarness.cleanUp();
	}

	@Test
	public void wbidLoginCreatesTheAccountThenFindsIt() throws Exception {
		// With no login yet, hydraGetMembers returns false, even for an empty list.
		assertFalse(app.WBNet.hydraGetMembers(new ArrayList<String>()));
		assertTrue(app.WBNet.autoLoginWithWBID(wbId));
		// The login result arrives asynchronously. awaitLogged runs the main looper until a
		// WbLoginCompelete line exists and returns the first one.
		assertEquals("true", awaitLogged("WbLoginCompelete"));
		String guid = StandInServers.hydra.guidOf(wbId);
		assertNotNull(guid);

		assertTrue(app.WBNet.autoLoginWithWBID(wbId));
		// The log still holds the first login's line, and awaitLogged only returns the first
		// entry. So the second login is recognised by a second entry instead.
		await("a second login", () -> logged("WbLoginCompelete").size() == 2);
		assertEquals("true", logged("WbLoginCompelete").get(1));
		// The second login finds the existing account, because the server's guid for this WBID is
		// unchanged.
		assertEquals(guid, StandInServers.hydra.guidOf(wbId));
		assertTrue(app.WBNet.logintime > 0);
	}

	@Test
	public void updatedMemberShowsInALaterMembersCall() throws Exception {
		app.WBNet.autoLoginWithWBID(wbId);
		awaitLogged("WbLoginCompelete");
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("level", 3);
		attributes.put("title", "knight");
		assertTrue(app.WBNet.hydraUpdateMemberHashTable("hero", attributes));
		assertEquals("true", awaitLogged("WbhydraUpdateMembersComplete"));

		assertTrue(app.WBNet.hydraGetMembers(new ArrayList<String>(Arrays.asList("hero"))));
		// The completion line holds the success flag and the members JSON, separated by " | ".
		// Index 0 is the flag and index 1 is an object keyed by member name.
		String[] answer = awaitLogged("WbhydraGetMembersComplete").split(" \\| ");
		assertEquals("true", answer[0]);
		JSONObject hero = new JSONObject(answer[1]).getJSONObject("hero");
		assertEquals(3, hero.getInt("level"));
		assertEquals("knight", hero.getString("title"));
	}
}
