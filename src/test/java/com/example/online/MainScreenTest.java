/*
 * Tests the main screen after login: the category tab's list from the server, the error page when
 * offline and its tap to retry, switching tabs with their titles, action bars and selected
 * buttons, and what happens when the access token has expired. The token tests change AppPrefs
 * directly and then tap the shop tab, whose request has to deal with the bad token.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.ralmerex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTest {

	@Test
	public void firstTabShowsTheCategoriesFromTheServer() {
		MainActivity main = login();
		idleUntil("category list", () -> main.findViewById(R.id.parentList) != null
				&& ((ListView) main.findViewById(R.id.parentList)).getCount() > 0);
		ListView parents = (ListView) main.findViewById(R.id.parentList);
		// The server's category tree has three parents, and the category tab button starts
		// selected.
		assertEquals(3, parents.getCount());
		assertTrue(main.findViewById(R.id.btnCategory).isSelected());
	}

	@Test
	public void offlineTabShowsTheErrorPageAndATapRetries() {
		Intent intent = loginIntent();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online network info is kept so it can be put back after the offline start.
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the first tab must toast not_network and show no category list.
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivity main = start(MainActivity.class, intent);
		waitForToast(main.getString(R.string.not_network));
		assertEquals(null, main.findViewById(R.id.parentList));

		shadowOf(network).setActiveNetworkInfo(online);
		// Tapping the first fragment's error page retries the load now that the network is back.
		main.fragmentAdapter.getFragment(0).getView().performClick();
		idleUntil("category list", () -> main.findViewById(R.id.parentList) != null);
	}

	@Test
	public void switchingTabsLoadsEachTab() {
		MainActivity main = login();
		main.findViewById(R.id.btnShop).performClick();
		// The shop header loads after the tab shows, so the wait also checks the shop name text.
		idleUntil("shop header", () -> main.findViewById(R.id.tvShopName) != null
				&& "张三的小店".equals(text(main.getWindow().getDecorView(), R.id.tvShopName)));
		assertEquals("店铺", main.titleView.getText().toString());
		// The shop tab swaps the home actions for the other actions, and only the tapped tab
		// button is selected.
		assertEquals(View.VISIBLE, main.findViewById(R.id.otherActions).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.homeActions).getVisibility());
		assertTrue(main.findViewById(R.id.btnShop).isSelected());
		assertFalse(main.findViewById(R.id.btnCategory).isSelected());

		main.findViewById(R.id.btnCart).performClick();
		// The cart tab counts as loaded once its settle button exists.
		idleUntil("cart rows", () -> main.findViewById(R.id.tvSettlement) != null);
		assertEquals("购物车", main.titleView.getText().toString());

		main.findViewById(R.id.btnSet).performClick();
		idleUntil("settings", () -> main.findViewById(R.id.btnExit) != null);
		assertEquals("设置", main.titleView.getText().toString());
		assertTrue(main.findViewById(R.id.btnSet).isSelected());
	}

	@Test
	public void expiredTokenIsRefreshed() {
		MainActivity main = login();
		String refreshToken = AppPrefs.getRefreshToken();
		AppPrefs.setAccessToken("expired");
		main.findViewById(R.id.btnShop).performClick();
		// The expired access token must be replaced; after the wait the new token must not be
		// empty and the refresh token must have changed too.
		idleUntil("new token", () -> !"expired".equals(AppPrefs.getAccessToken()));
		assertNotEquals("", AppPrefs.getAccessToken());
		assertNotEquals(refreshToken, AppPrefs.getRefreshToken());
	}

	@Test
	public void failedRefreshReturnsToLogin() {
		MainActivity main = login();
		// With the refresh token unknown as well the refresh fails, which must clear the saved
		// password, start login and finish the main screen.
		AppPrefs.setAccessToken("expired");
		AppPrefs.setRefreshToken("unknown");
		main.findViewById(R.id.btnShop).performClick();
		Intent next = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("", AppPrefs.getString("password"));
		assertTrue(main.isFinishing());
	}
}
