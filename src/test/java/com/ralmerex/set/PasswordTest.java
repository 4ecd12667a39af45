/*
 * Drives the settings tab's login-password and pay-password screens and checks each result twice:
 * by the toast the app shows and by what the server then holds. The login-password test changes
 * the password, proves at the login screen that only the new one works, then changes it back.
 * setPayPassword asks for an SMS code and reads it from the outbox file that the server writes. It
 * then types that code or a wrong one, and cashpwd reads the stored md5 so it can be compared with
 * md5 of the expected password. Both tests end by restoring the demo passwords, because the other
 * tests log in with them against the same server.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.online.AppTest;
import com.example.online.LoginActivity;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.util.AppPrefs;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;

public class PasswordTest extends AppTest {

	/** Opens a screen of the settings tab and returns its form once the view with the given id shows. */
	private static <T extends android.app.Activity> T open(MainActivity main, int row, Class<T> type, int viewId) {
		// The click starts the chosen screen from main, so nextStarted(main) yields that intent
		// and started builds the screen from it and waits for viewId.
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(row).performClick();
		return started(type, nextStarted(main), viewId);
	}

	/**
	 * The decor view is the root of the whole window, so type() can reach any field of the screen
	 * by its id.
	 */
	private static View form(android.app.Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Fills the login password form and saves it. */
	private static void change(ModifypwdActivity screen, String old, String now) {
		type(form(screen), R.id.etPassword, old);
		// The new password goes into both the new and the repeat field, so the two always match.
		type(form(screen), R.id.etNewPassword, now);
		type(form(screen), R.id.etRePassword, now);
		screen.findViewById(R.id.btnSave).performClick();
	}

	/** The last code that the server's SMS stand-in wrote to its outbox for the demo user's number. */
	private static String lastCode() throws Exception {
		// Each outbox line is the number, a space, then the code. The loop keeps the last matching
		// line, so the newest code wins. A missing file gives an empty list and so null.
		Path outbox = Paths.get(System.getProperty("stub.dir"), "sms-outbox.txt");
		String code = null;
		for (String line : Files.exists(outbox) ? Files.readAllLines(outbox, StandardCharsets.UTF_8) : List.<String>of()) {
			// The substring skips the number plus one character for the space, and trim drops
			// trailing whitespace.
			if (line.startsWith(USER + " ")) code = line.substring(USER.length() + 1).trim();
		}
		return code;
	}

	/** The pay password (md5) as the server holds it, read through its user info. */
	private static String cashpwd() throws Exception {
		// Asks for the logged-in user's info with the saved user id and bearer token, then reads
		// the cashpwd field of the JSON body as a string.
		HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example/api/Users/GetUserInfo?UserId=" + AppPrefs.getUserId()).openConnection();
		c.setRequestProperty("Authorization", "Bearer " + AppPrefs.getAccessToken());
		try (InputStream in = c.getInputStream()) {
			return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("cashpwd").getAsString();
		}
	}

	private static String md5(String s) throws Exception {
		// Signum 1 makes BigInteger read the digest as non-negative. %032x pads to 32 hex digits,
		// so a digest whose first byte is 0x0a keeps its leading zero.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	/** Sends the code, then saves the pay password with the texted code or a wrong one. */
	private static PaymentPwdActivity setPayPassword(String password, boolean rightCode) throws Exception {
		// Each call logs in again and opens a new pay-password screen.
		PaymentPwdActivity screen = open(login(), R.id.rlPaymentpwd, PaymentPwdActivity.class, R.id.tvSmsverify);
		// The code is read before the tap so that assertNotEquals proves the tap wrote a new one.
		// Before the first request this can be null.
		String before = lastCode();
		screen.findViewById(R.id.tvSmsverify).performClick();
		waitForToast("验证码已获取");
		assertNotEquals(before, lastCode());
		type(form(screen), R.id.etNewPassword, password);
		type(form(screen), R.id.etRePassword, password);
		String code = lastCode();
		// A wrong code changes only the first digit: a leading "0" becomes "1" and anything else
		// becomes "0". So "4829" becomes "0829" and "0829" becomes "1829", which keeps the length
		// but never matches. The outbox must hold a non-empty code here.
		type(form(screen), R.id.etSmsverify, rightCode ? code : (code.startsWith("0") ? "1" : "0") + code.substring(1));
		screen.findViewById(R.id.btnSave).performClick();
		return screen;
	}

	@Test
	public void loginPasswordChangesOnlyWithTheRightOldOneAndTheNewOneLogsIn() {
		MainActivity main = login();
		ModifypwdActivity screen = open(main, R.id.rlModifypwd, ModifypwdActivity.class, R.id.etPassword);
		// A wrong old password comes first and must be refused before the real change.
		change(screen, "000000", "654321");
		waitForToast("旧密码输入错误");
		change(screen, PASSWORD, "654321");
		waitForToast("密码已修改");
		// The successful change starts the login screen, and main must be finishing at that point.
		LoginActivity login = started(LoginActivity.class, nextStarted(screen), R.id.btnLogin);
		assertTrue(main.isFinishing());
		type(form(login), R.id.etUserName, USER);
		type(form(login), R.id.etPassword, PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		// The old password is now refused, and only "654321" leads on to MainActivity.
		waitForToast("用户名或密码错误");
		type(form(login), R.id.etPassword, "654321");
		login.findViewById(R.id.btnLogin).performClick();
		Intent next = nextStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// the demo password back, for the other tests
		change(open(start(MainActivity.class, next), R.id.rlModifypwd, ModifypwdActivity.class, R.id.etPassword), "654321", PASSWORD);
		waitForToast("密码已修改");
	}

	@Test
	public void payPasswordIsSetWithTheTextedCodeOnly() throws Exception {
		PaymentPwdActivity screen = setPayPassword("135790", false);
		waitForToast("验证码错误");
		// After the wrong code the server still holds md5 of "666666" and the screen stays open.
		assertEquals(md5("666666"), cashpwd());
		assertTrue(!screen.isFinishing());

		screen = setPayPassword("135790", true);
		waitForToast("支付密码设置成功");
		// With the texted code the screen closes and the server holds md5 of the new password.
		assertTrue(screen.isFinishing());
		assertEquals(md5("135790"), cashpwd());

		setPayPassword("666666", true);// the demo pay password back, for the other tests
		waitForToast("支付密码设置成功");
		assertEquals(md5("666666"), cashpwd());
	}
}
