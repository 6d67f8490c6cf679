/*
 * Checks that WBNet settings change what reaches the AMS and FireTeam servers in StandInServers,
 * and that WBNetUtils logging can be switched off. GameHarness.cleanUp turns the live environment
 * off and logging back on after each test, so neither switch carries over into the next test.
 */
package com.obtelin.wbnet;

import static com.wb.Batman.Brawler2013.GameHarness.awaitLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wb.Batman.Brawler2013.GameHarness;
import com.wb.Batman.Brawler2013.UE3JavaApp;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standins.AmsStandIn;
import standins.StandInServers;

/** The realm, title and environment the requests use, and the library's logging switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private UE3JavaApp app;
	/**
	 * A random address for each test, so every test adds its account under a new address.
	 */
	private final String email = "player-" + UUID.randomUUID() + "@example.com";

	@Before
	public void setUp() throws Exception {
		app = GameHarness.start();
	}

	@After
	public void tearDown() {
		GameHarness.cleanUp();
	}

	@Test
	public void loginUsesTheRealmAndTitleSet() throws Exception {
		AmsStandIn.Account account = StandInServers.amsDev.addAccount("Arena", email, "secret1");
		app.WBNet.setWBRealm("Arena");
		app.WBNet.setWBTitle("Arena Game");
		app.WBNet.autoLogin(email, "secret1");
		assertEquals("true", awaitLogged("WbLoginCompelete"));
		// Signing in to a title gives the account a subscription keyed by that title. The key's
		// presence shows that setWBTitle reached the server.
		assertTrue(account.subscriptions.containsKey("Arena Game"));
	}

	@Test
	public void liveEnvironmentSendsRequestsToTheLiveHosts() throws Exception {
		StandInServers.amsLive.addAccount("WBID", email, "secret1");
		// The account exists only on amsLive. A successful login, plus a user id that matches
		// fireTeamLive's user for its wbid, shows that both services were reached at the live
		// hosts.
		WBNetUtils.enableLiveEnvironment(true);
		app.WBNet.autoLogin(email, "secret1");
		assertEquals("true", awaitLogged("WbLoginCompelete"));
		assertEquals(StandInServers.fireTeamLive.userOfWbid(StandInServers.amsLive.account("WBID", email).wbid).id,
				app.WBNet.getUserId());
	}

	@Test
	public void loggingCanBeTurnedOff() {
		WBNetUtils.log("first");
		WBNetUtils.setLoggingEnabled(false);
		WBNetUtils.log("second");
		// Only lines with the WBNet prefix that end in first or second are counted, so other
		// logging by the app cannot change the expected count of 1.
		assertEquals(1, ShadowLog.getLogsForTag("UE3").stream().filter(item -> item.msg.startsWith("[WBNet]: ")
				&& (item.msg.endsWith("first") || item.msg.endsWith("second"))).count());
	}
}
