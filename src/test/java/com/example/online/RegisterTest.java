/*
 * Tests registration: the invite-code screen refuses an empty or unknown code, and a valid code
 * leads to the details form, whose checks fire one after another as each field is put right, until
 * the account is created and can log in. root gives an activity's decor view for typing into its
 * fields.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralmerex.util.AppPrefs;

import org.junit.Test;

public class RegisterTest extends AppTest {

	private static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	@Test
	public void wrongOrEmptyInviteCodeIsRefused() {
		LoginActivity login = start(LoginActivity.class);
		idleUntil("login form", () -> login.findViewById(R.id.tvRegister) != null);
		login.findViewById(R.id.tvRegister).performClick();
		RegisterActivity register = started(RegisterActivity.class, shadowOf(login).getNextStartedActivity(), R.id.btnNextStep);
		// An empty code is refused with its own toast, then the unknown code NOPE00 with another,
		// and no screen starts.
		register.findViewById(R.id.btnNextStep).performClick();
		waitForToast("请输入邀请码！");
		type(root(register), R.id.etInviteCode, "NOPE00");
		register.findViewById(R.id.btnNextStep).performClick();
		waitForToast("邀请码不存在");
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void registeredAccountCanLogIn() {
		RegisterActivity register = start(RegisterActivity.class);
		idleUntil("invite form", () -> register.findViewById(R.id.etInviteCode) != null);
		// G7H8J9 is a valid invite code on the server and opens the details form.
		type(root(register), R.id.etInviteCode, "G7H8J9");
		register.findViewById(R.id.btnNextStep).performClick();
		RegisterInfoActivity info = started(RegisterInfoActivity.class, nextStarted(register), R.id.btnNextStep);
		View form = root(info);
		// A seven-digit mobile fails the number check; each later toast comes from the next check
		// once the earlier field is fixed.
		type(form, R.id.etMobile, "1390000");
		info.findViewById(R.id.btnNextStep).performClick();
		waitForToast("请输入正确的手机号码");
		type(form, R.id.etMobile, "13900000001");
		type(form, R.id.etPassword, "secret1");
		type(form, R.id.etRePassword, "secret2");
		info.findViewById(R.id.btnNextStep).performClick();
		waitForToast("两次输入的密码不一样！");
		type(form, R.id.etRePassword, "secret1");
		info.findViewById(R.id.btnNextStep).performClick();
		waitForToast("请输入联系人");
		type(form, R.id.etRealName, "李四");
		type(form, R.id.etCompanyName, "四海商行");
		info.findViewById(R.id.btnNextStep).performClick();
		// The next activity is taken before waiting for the success toast; the new mobile is
		// stored as userName, which the login screen then fills in.
		Intent next = nextStarted(info);
		waitForToast("成功注册");
		assertEquals("13900000001", AppPrefs.getString("userName"));

		LoginActivity login = started(LoginActivity.class, next, R.id.btnLogin);
		assertEquals("13900000001", text(root(login), R.id.etUserName));
		type(root(login), R.id.etPassword, "secret1");
		// The new password must open the main screen.
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}
}
