/*
 * Tests the coupon screen's two tabs and the report screen against the server. list waits until a
 * tab's fragment has built its list with more than the footer, footer builds the adapter's last
 * view, and column joins one field over the rows above the footer. The coupon test loads a second
 * page, refreshes with a synthetic pull, and checks the used tab's states. The report test
 * compares a shop with nothing against the demo shop. It then places an order from another account
 * and checks that today's order count and amount rise by that order.
 */
package com.ralmerex.store;

import static com.ralmerex.goods.OrderSubmitTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.home.MyAssetsActivity;
import com.ralmerex.util.AppPrefs;

import java.math.BigDecimal;
import java.time.Duration;

import net.afinal.f.b_2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")// tall enough for a page of rows to show
public class CouponAndReportTest extends AppTest {

	/** The list of a coupon tab, once its rows show. */
	private static ListView list(CouponActivity coupons, int tab) {
		idleUntil("coupon tab " + tab, () -> {
			// The fragment's view is null until it is created, and with one child the list holds
			// only the footer.
			View page = coupons.fragmentFactory.getFragment(tab).getView();
			return page != null && page.findViewById(R.id.content_view) != null
					&& ((ListView) page.findViewById(R.id.content_view)).getChildCount() > 1;
		});
		return (ListView) coupons.fragmentFactory.getFragment(tab).getView().findViewById(R.id.content_view);
	}

	private static TextView footer(ListView list) {
		// getView with no view to reuse builds a new footer view for the last position, so its
		// text shows the adapter's current state.
		return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The texts of one view id over the list's rows, joined by ";". */
	private static String column(ListView list, int id) {
		StringBuilder rows = new StringBuilder();
		// The loop stops before the last child, the footer.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			rows.append(text(list.getChildAt(i), id)).append(';');
		}
		return rows.toString();
	}

	@Test
	public void couponTabsLoadFromTheServerRefreshAndLoadMore() {
		MainActivity main = login();
		tab(main, R.id.btnShop, R.id.llMyAssets).findViewById(R.id.llMyAssets).performClick();
		MyAssetsActivity assets = started(MyAssetsActivity.class, nextStarted(main), R.id.rlCoupon);
		assets.findViewById(R.id.rlCoupon).performClick();
		CouponActivity coupons = started(CouponActivity.class, nextStarted(assets), R.id.vp);
		assertEquals("优惠券", coupons.titleView.getText().toString());

		ListView available = list(coupons, 0);
		assertEquals(16, available.getCount());// a page of 15 and the footer
		assertEquals("满300.0元可用", text(available.getChildAt(0), R.id.tvCContent));
		assertEquals("30.0", text(available.getChildAt(0), R.id.tvCPrice));
		assertEquals("有效期至2030-01-28 23:59:59", text(available.getChildAt(0), R.id.tvCTime));
		assertEquals("不限制优惠券", text(available.getChildAt(0), R.id.tvCLimit));
		assertEquals("仅可购买食品饮料中的商品", text(available.getChildAt(2), R.id.tvCLimit));
		footer(available).performClick();
		idleUntil("second page", () -> {
			// Each pass moves the clock on 500 ms, so delayed loading work runs. 23 is 22 coupons
			// plus the footer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return available.getCount() == 23;
		});
		waitForToast("已加载完全部优惠券");
		assertEquals("没有更多了", footer(available).getText().toString());

		long time = SystemClock.uptimeMillis();
		View refresh = coupons.fragmentFactory.getFragment(0).getView().findViewById(R.id.refresh_view);
		// ACTION_DOWN at y=100, then a move every 50 px up to y=1000, then ACTION_UP at y=1000,
		// all at one time: a 900 px downward pull on the refresh view.
		for (int y = 100; y <= 1000; y += 50) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
		// The refresh reloads only the first page: back to 15 rows and the footer, and the footer
		// invites loading more again.
		idleUntil("first page again", () -> available.getCount() == 16);
		assertEquals("点击加载更多", footer(available).getText().toString());

		coupons.findViewById(R.id.btnUnUsed).performClick();
		assertTrue(coupons.unusedButton.isSelected());
		ListView used = list(coupons, 1);
		// Five is four used or expired coupons plus the footer, and column reads the states of
		// those four.
		idleUntil("used coupons", () -> used.getCount() == 5);
		assertEquals("(已过期);(未生效);(已使用);(已使用);", column(used, R.id.tvCstate));
		assertEquals("没有更多了", footer(used).getText().toString());
		coupons.findViewById(R.id.btnUsed).performClick();
		assertTrue(coupons.usedButton.isSelected());
		assertTrue(available.isShown());
	}

	/** The report screen of the shop that is logged in, with its figures. */
	private static View report() {
		// The report screen is started straight from an intent. The account it shows is the one
		// loginIntent selected just before.
		ReportActivity report = started(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class), R.id.tvTodayFlow);
		assertEquals("报表统计", report.titleView.getText().toString());
		return report.getWindow().getDecorView();
	}

	@Test
	public void reportShowsTodayAndYesterday() throws Exception {
		loginIntent("13800000016");// a shop with no visits and no orders
		View page = report();
		assertEquals("今天访问量：0", text(page, R.id.tvTodayFlow));
		assertEquals("昨天订单数量：0", text(page, R.id.tvYestodayOtder));
		assertEquals("今天订单金额：￥0.00", text(page, R.id.tvTodayAmount));

		loginIntent();
		page = report();
		assertEquals("今天访问量：128", text(page, R.id.tvTodayFlow));
		assertEquals("昨天访问量：96", text(page, R.id.tvYestodayFlow));
		// Today's figures depend on orders already placed, so the test records them and checks the
		// change.
		int orders = Integer.parseInt(text(page, R.id.tvTodayOrder).replace("今天订单数量：", ""));
		BigDecimal amount = new BigDecimal(text(page, R.id.tvTodayAmount).replace("今天订单金额：￥", ""));

		loginIntent("13800000001");// another shop buys two of the demo shop's 蓝牙音箱 Mini (50.00 each)
		b_2 order = new b_2();
		order.a("user_id", AppPrefs.getUserId());
		order.a("item_num", "2");
		order.a("item_amount", "100");
		order.a("final_amount", "100");
		order.a("itemlist", "[{\"product_id\":2071,\"product_name\":\"蓝牙音箱 Mini\",\"product_sn\":\"G207-1\",\"cprice\":50,\"nums\":2}]");
		// The order's fields are set through order.a and its string form is appended to the
		// Orders/Add request. A "Success" type means the server accepted it.
		assertEquals("Success", get("Orders/Add?" + order).get("type").getAsString());

		loginIntent();
		page = report();
		assertEquals("今天订单数量：" + (orders + 1), text(page, R.id.tvTodayOrder));
		// The amount rises by 2 × 50 = 100. BigDecimal.add keeps the larger scale, so 250.00 + 100
		// gives 350.00, matching the screen's two decimals.
		assertEquals("今天订单金额：￥" + amount.add(new BigDecimal("100")), text(page, R.id.tvTodayAmount));
	}
}
