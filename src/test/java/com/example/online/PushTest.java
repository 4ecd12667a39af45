/*
 * Tests the push integration: the main screen registers the user id as push alias and retries
 * after a failure, opened notifications go to the order or goods screen named in their JSON extra,
 * and the push settings screen sets an alias and tags. The tests read and reset static fields of
 * JPushInterface and MainActivity, so the alias test clears them before it starts.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.jpush.PushSetActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends AppTest {

	@Test
	public void mainScreenSetsTheUserIdAsAliasAndRetriesAfterATimeOut() {
		Intent intent = loginIntent();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		// Clearing the static alias and busy flag keeps an earlier test's state from deciding the
		// outcome here.
		JPushInterface.alias = null;
		MainActivity.sAliasBusy = false;
		start(MainActivity.class, intent);
		// Running the queued main-looper work while offline lets the first alias attempt fail.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(JPushInterface.alias);// the push service timed out

		shadowOf(network).setActiveNetworkInfo(online);
		// Back online, sixty seconds of looper time must reach the retry, which sets the user id
		// 10001 as alias.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("10001", JPushInterface.alias);
	}

	@Test
	public void anOpenedNotificationOpensTheOrderOrTheGoodsItNames() {
		login();
		Application app = RuntimeEnvironment.getApplication();
		// Type 0 names an order: id 7 and itemid 71 must arrive as the order_id and item_id
		// extras.
		app.sendBroadcast(opened("{\"type\":0,\"id\":7,\"itemid\":71}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent order = shadowOf(app).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(7, order.getIntExtra("order_id", 0));
		assertEquals(71, order.getIntExtra("item_id", 0));

		// Type 1 names goods: id 101 must arrive as goods_id.
		app.sendBroadcast(opened("{\"type\":1,\"id\":101}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent goods = shadowOf(app).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(101, goods.getIntExtra("goods_id", 0));
	}

	/** The broadcast that the push service sends when a notification is tapped. */
	private static Intent opened(String extra) {
		// The category and the package both name this app, so the broadcast reaches only its
		// receiver.
		return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.example.online").setPackage("com.example.online")
				.putExtra(JPushInterface.EXTRA_EXTRA, extra);
	}

	@Test
	public void pushSettingsSetAnAliasAndTags() {
		PushSetActivity set = start(PushSetActivity.class);
		type(set.getWindow().getDecorView(), R.id.etAlias, "shop-10001");
		set.findViewById(R.id.btnSetAlias).performClick();
		type(set.getWindow().getDecorView(), R.id.etTags, "seller, vip");
		set.findViewById(R.id.btnSetTags).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("shop-10001", JPushInterface.alias);
		// The tag text is split at commas and trimmed with order kept, e.g. "seller, vip" gives
		// seller then vip.
		assertEquals(new java.util.LinkedHashSet<>(java.util.Arrays.asList("seller", "vip")), JPushInterface.tags);
	}
}
