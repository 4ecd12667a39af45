/*
 * Drives the forgotten-password flow from the login screen through the mobile-number form and the
 * reset form back to login with the new password. The codes sent by SMS are read by lastCode from
 * an outbox file, which lets the test type a wrong code first and the right one afterwards.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class ForgetPasswordTest extends AppTest {
	private static final String MOBILE = "13800000003";// an account that no other test logs in with

	/** The last code that the server's SMS stand-in wrote to its outbox for the number. */
	private static String lastCode() throws Exception {
		// The outbox file sits in the directory named by the stub.dir system property and is read
		// whole as UTF-8 lines.
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stub.dir"), "sms-outbox.txt"),
				StandardCharsets.UTF_8);
		String code = null;
		for (String line : lines) {
			// The trailing space in the prefix keeps longer numbers that start the same from
			// matching; the last matching line wins, so a resent code replaces the first, and with
			// no match the result is null.
			if (line.startsWith(MOBILE + " ")) code = line.substring(MOBILE.length() + 1).trim();
		}
		return code;
	}

	@Test
	public void resetWithTheTextedCodeChangesThePassword() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		// The forget link is only looked up once the login form exists.
		idleUntil("login form", () -> login.findViewById(R.id.tvForgetPassword) != null);
		login.findViewById(R.id.tvForgetPassword).performClick();
		ForgetPasswordActivity forget = started(ForgetPasswordActivity.class,
				shadowOf(login).getNextStartedActivity(), R.id.btnNextStep);
		type(forget.getWindow().getDecorView(), R.id.etMobile, MOBILE);
		forget.findViewById(R.id.btnNextStep).performClick();
		Intent next = nextStarted(forget);
		assertEquals(MOBILE, next.getStringExtra("user_name"));
		String firstCode = lastCode();

		ResetPasswordActivity reset = started(ResetPasswordActivity.class, next, R.id.tvSmsverify);
		View form = reset.getWindow().getDecorView();
		// Right after the first code is sent the resend link is not clickable; sixty one-second
		// steps of the main looper run its countdown out.
		assertFalse("resend waits for the countdown", reset.findViewById(R.id.tvSmsverify).isClickable());
		for (int second = 0; second < 60; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(reset.findViewById(R.id.tvSmsverify).isClickable());
		reset.findViewById(R.id.tvSmsverify).performClick();
		waitForToast("验证码已获取");
		String code = lastCode();

		// Picks a code that differs from the resent one: the first code when the two differ,
		// otherwise 000000.
		type(form, R.id.etSmsverify, firstCode.equals(code) ? "000000" : firstCode);
		type(form, R.id.etNewPassword, "newpass1");
		type(form, R.id.etRePassword, "newpass1");
		reset.findViewById(R.id.btnSave).performClick();
		waitForToast("验证码错误");
		// A wrong code must keep the user on the reset screen.
		assertEquals(null, shadowOf(reset).getNextStartedActivity());

		type(form, R.id.etSmsverify, code);
		reset.findViewById(R.id.btnSave).performClick();
		// Saving with the right code returns to login with the mobile already filled in, and the
		// new password then opens the main screen.
		LoginActivity again = started(LoginActivity.class, nextStarted(reset), R.id.btnLogin);
		assertEquals(MOBILE, text(again.getWindow().getDecorView(), R.id.etUserName));
		type(again.getWindow().getDecorView(), R.id.etPassword, "newpass1");
		again.findViewById(R.id.btnLogin).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}
}
