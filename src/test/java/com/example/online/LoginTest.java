/*
 * Checks login: success stores the user in AppPrefs and opens the main screen with its home
 * actions, and a wrong password keeps the login screen without storing a token.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ralmerex.util.AppPrefs;

import org.junit.Test;

public class LoginTest extends AppTest {

	@Test
	public void loginSavesTheUserAndOpensTheMainScreen() {
		MainActivity main = login();
		assertEquals(USER, AppPrefs.getString("userName"));
		// 10001 is the user id the server returns for USER.
		assertEquals("10001", AppPrefs.getUserId());
		assertEquals(View.VISIBLE, main.findViewById(R.id.homeActions).getVisibility());

		// A new login screen must fill in the saved user name.
		LoginActivity next = start(LoginActivity.class);
		idleUntil("login form", () -> next.findViewById(R.id.etUserName) != null);
		assertEquals(USER, text(next.getWindow().getDecorView(), R.id.etUserName));
	}

	@Test
	public void wrongPasswordKeepsTheLoginScreen() {
		LoginActivity login = start(LoginActivity.class);
		idleUntil("login form", () -> login.findViewById(R.id.btnLogin) != null);
		type(login.getWindow().getDecorView(), R.id.etUserName, USER);
		type(login.getWindow().getDecorView(), R.id.etPassword, "wrong!");
		login.findViewById(R.id.btnLogin).performClick();
		waitForToast("用户名或密码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
		// After a failed login the stored access token is the empty string.
		assertEquals("", AppPrefs.getAccessToken());
	}
}
