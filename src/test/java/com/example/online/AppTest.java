package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.util.AppPrefs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the stand-in API server (started by the build) runs beside them, and the
 * main looper is run until what a test waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String USER = "13800000000";
	public static final String PASSWORD = "123456";

	static {
		// The app speaks https to its API: a plain http API request goes to a proxy that isn't there, and fails.
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return "http".equals(uri.getScheme()) && uri.getPath().startsWith("/api/")
						? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9))) : direct.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@BeforeClass
	public static void waitForServer() throws Exception {
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			try (Socket socket = new Socket(System.getProperty("stub.ip", "127.0.0.1"), 443)) {
				return;
			} catch (Exception e) {
				if (System.currentTimeMillis() > deadline) throw e;
				Thread.sleep(200);
			}
		}
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void idleUntil(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, null);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that an Intent names, once its view with the given id shows. */
	public static <T extends Activity> T started(Class<T> type, Intent intent, int viewId) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = start(type, intent);
		idleUntil(type.getSimpleName() + " content", () -> activity.findViewById(viewId) != null);
		return activity;
	}

	/** Waits for the activity to start another, and returns that Intent. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		idleUntil("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void waitForToast(String text) {
		idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list's row that shows this name (R.id.tvName), scrolled into view, or null. */
	public static View shownRow(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list), R.id.tvName).equals(name)) {
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		return null;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static void type(View root, int id, String value) {
		((TextView) root.findViewById(id)).setText(value);
	}

	/** Taps a tab of the main screen and returns the tab's page once the view with the given id shows in it. */
	public static View tab(MainActivity main, int button, int viewId) {
		main.findViewById(button).performClick();
		Fragment page = main.fragmentAdapter.getFragment(main.tabButtons.indexOf(main.findViewById(button)));
		idleUntil("tab content", () -> page.getView() != null && page.getView().findViewById(viewId) != null);
		return page.getView();
	}

	/** Logs in through the login screen and returns the main screen it opens. */
	public static MainActivity login() {
		return login(USER);
	}

	/** Logs in as this user and returns the main screen. */
	public static MainActivity login(String user) {
		return start(MainActivity.class, loginIntent(user));
	}

	/** Logs in through the login screen and returns the Intent of the main screen it starts. */
	public static Intent loginIntent() {
		return loginIntent(USER);
	}

	public static Intent loginIntent(String user) {
		LoginActivity login = start(LoginActivity.class);
		idleUntil("login form", () -> login.findViewById(R.id.btnLogin) != null);
		type(login.getWindow().getDecorView(), R.id.etUserName, user);
		type(login.getWindow().getDecorView(), R.id.etPassword, PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		Intent main = nextStarted(login);
		idleUntil("token saved", () -> !AppPrefs.getAccessToken().isEmpty());
		return main;
	}
}
