/*
 * Checks the FireTeam side of a login. setUp registers an AMS account, links its FireTeam user to
 * a friend whose shared profile holds hero at level 7, and logs in with autoLogin, so each test
 * starts from a live session. Tests then compare WBNetController's answers and the app's logged
 * callback text, in the form value | list, against the users' data on the FireTeam dev server.
 * This covers logins by refresh token and requests whose access token has expired.
 */
package com.obtelin.wbnet;

import static com.wb.Batman.Brawler2013.GameHarness.await;
import static com.wb.Batman.Brawler2013.GameHarness.awaitLogged;
import static com.wb.Batman.Brawler2013.GameHarness.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

import standins.AmsStandIn;
import standins.FireTeamStandIn;
import standins.StandInServers;

/** The FireTeam account, members and updates, after an AMS login. */
@RunWith(RobolectricTestRunner.class)
public class FireTeamTest {
	private UE3JavaApp app;
	private FireTeamStandIn.User user;
	private FireTeamStandIn.User friend;

	/** An AMS account whose FireTeam user is linked to a friend with a shared profile, logged in. */
	@Before
	public void setUp() throws Exception {
		app = GameHarness.start();
		String email = "player-" + UUID.randomUUID() + "@example.com";
		AmsStandIn.Account account = StandInServers.amsDev.addAccount("WBID", email, "secret1");
		// userOfWbid gives the FireTeam user tied to the AMS account's wbid, and the friend gets
		// one of its own from a random wbid.
		user = StandInServers.fireTeamDev.userOfWbid(account.wbid);
		friend = StandInServers.fireTeamDev.userOfWbid(UUID.randomUUID().toString());
		friend.shared.put("hero", new JSONObject().put("level", "7"));
		StandInServers.fireTeamDev.link(user, friend);
		app.WBNet.autoLogin(email, "secret1");
		// Every test starts after this first WbLoginCompelete, so later logins sit at index 1 and
		// up in logged.
		assertEquals("true", awaitLogged("WbLoginCompelete"));
	}

	@After
	public void tearDown() {
		GameHarness.cleanUp();
	}

	@Test
	public void loginGivesTheSessionAndLogoutEndsIt() {
		assertTrue(app.WBNet.loggedIn());
		assertEquals(user.id, app.WBNet.getUserId());
		assertFalse(app.WBNet.getRefreshToken().isEmpty());
		// The linked friend's id is the one shared profile the session lists.
		assertEquals(Arrays.asList(friend.id), app.WBNet.getSharedProfiles());

		app.WBNet.logout();
		assertFalse(app.WBNet.loggedIn());
		assertEquals("", app.WBNet.getUserId());
	}

	@Test
	public void refreshTokenLoginRunsTheAccountStepsAgain() throws Exception {
		String refreshToken = app.WBNet.getRefreshToken();
		// The call only reports that the login started; its result arrives as a second logged
		// WbLoginCompelete.
		assertTrue(app.WBNet.autoLoginWithRefreshToken(refreshToken));
		await("a second login", () -> logged("WbLoginCompelete").size() == 2);
		assertEquals("true", logged("WbLoginCompelete").get(1));
		assertEquals(user.id, app.WBNet.getUserId());
		// This login issues a new refresh token.
		assertNotEquals(refreshToken, app.WBNet.getRefreshToken());
	}

	@Test
	public void refreshTokenLoginWithAStaleTokenOrNoServerEndsInFalse() throws Exception {
		String refreshToken = app.WBNet.getRefreshToken();
		// A stale token still starts the login, which then ends in false.
		assertTrue(app.WBNet.autoLoginWithRefreshToken("stale"));
		await("a refused login", () -> logged("WbLoginCompelete").size() == 2);
		assertEquals("false", logged("WbLoginCompelete").get(1));

		StandInServers.stop();
		// The finally restarts the servers even if the wait fails, so later tests reach them.
		try {
			assertTrue(app.WBNet.autoLoginWithRefreshToken(refreshToken));
			await("a login without a server", () -> logged("WbLoginCompelete").size() == 3);
		} finally {
			StandInServers.start();
		}
		assertEquals("false", logged("WbLoginCompelete").get(2));
		// The failed logins leave the session logged out.
		assertFalse(app.WBNet.loggedIn());
	}

	@Test
	public void getMembersGivesTheUsersSharedProfileFirstThenTheLinkedOnes() throws Exception {
		// Set after login, so the fetch must read it from the server: the user's own profile comes
		// first, then the friend's.
		user.shared.put("hero", new JSONObject().put("level", "3"));
		assertTrue(app.WBNet.getMembers(new ArrayList<String>()));
		assertEquals("true | [" + user.shared + ", " + friend.shared + "]", awaitLogged("WbFireTeamGetMembersComplete"));
	}

	@Test
	public void getMembersEndsInFalseWhenALinkedProfileIsNoLongerShared() throws Exception {
		// The link is removed on the server after login, and the fetch ends false yet still hands
		// back the user's own profile.
		user.linkedUsers.remove(friend.id);
		assertTrue(app.WBNet.getMembers(new ArrayList<String>()));
		assertEquals("false | [" + user.shared + "]", awaitLogged("WbFireTeamGetMembersComplete"));
	}

	@Test
	public void updateMemberWritesTheSharedProfileOnlyWhenLoggedIn() throws Exception {
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("level", "4");
		assertTrue(app.WBNet.updateMemberHashTable("hero", attributes));
		assertEquals("true", awaitLogged("WbFireTeamUpdateMembersComplete"));
		app.WBNet.getMembers(new ArrayList<String>());
		// startsWith is used because the friend's profile follows the updated one.
		assertTrue(awaitLogged("WbFireTeamGetMembersComplete").startsWith("true | [{\"hero\":{\"level\":\"4\"}}, "));

		app.WBNet.logout();
		// Once logged out, the update is refused at once.
		assertFalse(app.WBNet.updateMemberHashTable("hero", attributes));
	}

	@Test
	public void expiredAccessTokenIsRefreshedOnceAndTheLoginWriteOrFetchRunsAgain() throws Exception {
		// Even with expireAccessTokensAfter(2) in force, the refresh-token login ends in true.
		StandInServers.fireTeamDev.expireAccessTokensAfter(2);
		assertTrue(app.WBNet.autoLoginWithRefreshToken(app.WBNet.getRefreshToken()));
		await("a second login", () -> logged("WbLoginCompelete").size() == 2);
		assertEquals("true", logged("WbLoginCompelete").get(1));

		String refreshToken = app.WBNet.getRefreshToken();
		// With every access token expired, the update still succeeds, writes level 5 and leaves a
		// new refresh token, which shows that a refresh ran and the write went through.
		StandInServers.fireTeamDev.expireAccessTokens();
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("level", "5");
		assertTrue(app.WBNet.updateMemberHashTable("hero", attributes));
		assertEquals("true", awaitLogged("WbFireTeamUpdateMembersComplete"));
		assertEquals("5", user.shared.getJSONObject("hero").getString("level"));
		assertNotEquals(refreshToken, app.WBNet.getRefreshToken());

		// The same holds for a members fetch after expiry.
		StandInServers.fireTeamDev.expireAccessTokens();
		assertTrue(app.WBNet.getMembers(new ArrayList<String>()));
		assertEquals("true | [" + user.shared + ", " + friend.shared + "]", awaitLogged("WbFireTeamGetMembersComplete"));

		// After expireAccessTokensAfter(1), a second fetch still returns the full list.
		StandInServers.fireTeamDev.expireAccessTokensAfter(1);
		assertTrue(app.WBNet.getMembers(new ArrayList<String>()));
		await("a second members fetch", () -> logged("WbFireTeamGetMembersComplete").size() == 2);
		assertEquals("true | [" + user.shared + ", " + friend.shared + "]", logged("WbFireTeamGetMembersComplete").get(1));
	}

	@Test
	public void getMembersCalledFromTheLoginOrMembersCallbackRuns() throws Exception {
		final ArrayList<Boolean> started = new ArrayList<Boolean>();
		// Each callback forwards to the app, so its logging still feeds awaitLogged and logged.
		app.WBNet.mListener = new WBNetlistener() {
			public void WbhydraGetMembersComplete(boolean complete, String membersString) {
				app.WbhydraGetMembersComplete(complete, membersString);
			}
			public void WbhydraUpdateMembersComplete(boolean complete) {
				app.WbhydraUpdateMembersComplete(complete);
			}
			public void WbFireTeamGetMembersComplete(boolean complete, ArrayList<String> members) {
				app.WbFireTeamGetMembersComplete(complete, members);
				// The size check lets only the first members callback start another fetch, so the
				// chain stops at two.
				if (started.size() == 1) {
					started.add(app.WBNet.getMembers(new ArrayList<String>()));
				}
			}
			public void WbFireTeamUpdateMembersComplete(boolean complete) {
				app.WbFireTeamUpdateMembersComplete(complete);
			}
			public void WbLoginCompelete(boolean complete) {
				app.WbLoginCompelete(complete);
				// The login callback starts the first fetch from inside the completion.
				started.add(app.WBNet.getMembers(new ArrayList<String>()));
			}
		};
		assertTrue(app.WBNet.autoLoginWithRefreshToken(app.WBNet.getRefreshToken()));
		await("two members fetches", () -> logged("WbFireTeamGetMembersComplete").size() == 2);
		// Both calls made from inside callbacks were accepted.
		assertEquals(Arrays.asList(true, true), started);
		String members = "true | [" + user.shared + ", " + friend.shared + "]";
		assertEquals(Arrays.asList(members, members), logged("WbFireTeamGetMembersComplete"));
	}
}
