/*
 * Robolectric tests of the order pager, with static helpers that OrderScreensTest also uses.
 * orders logs in and opens a pager. list finds a tab's ListView through the pager's fragment
 * factory. rows, ids and row read that list's wrapped OrderAdapter. shows polls until a tab's rows
 * pass a check, and pickType switches the order type through the sort popup. The tests walk every
 * type and state tab, paging and pull-to-refresh, the row actions, and the order-management entry
 * points.
 */
package com.ralmerex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.home.adapter.OrderAdapter;
import com.ralmerex.model.Order;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The order lists (types and state tabs) and their row actions. */
public class OrdersTest extends AppTest {

	/** Logs in and opens the shop tab's order tile; returns the order pager once it shows. */
	static PlateformOrderActivity orders(int tile) {
		// Logs in, switches to the shop tab, then clicks the given tile. Each tile opens the pager
		// on its own state tab.
		MainActivity main = login();
		View shop = tab(main, R.id.btnShop, R.id.tvShopName);
		shop.findViewById(tile).performClick();
		return started(PlateformOrderActivity.class, nextStarted(main), R.id.vpPurchar);
	}

	/** The list of the pager's page as the pager shows it. */
	static ListView list(PlateformOrderActivity pager, int tab) {
		// Returns null while the tab's fragment or its view does not exist yet. rows treats null
		// as empty, so polling can start before the page is built.
		Fragment page = pager.orderFragmentFactory.getFragment(tab);
		return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.content_view);
	}

	static OrderAdapter adapter(ListView list) {
		// The list's adapter is a HeaderViewListAdapter around the OrderAdapter. The footer used
		// for loading more lives in the wrapper, not in the OrderAdapter.
		return (OrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The rows of a list, or an empty list while the page has none. */
	static List<Order> rows(ListView list) {
		List<Order> rows = new ArrayList<>();
		// Reads the wrapped adapter, so the load-more footer is never counted as a row. The count
		// is re-read on every iteration.
		for (int i = 0; list != null && i < adapter(list).getCount(); i++) {
			rows.add((Order) adapter(list).getItem(i));
		}
		return rows;
	}

	static List<Integer> ids(List<Order> rows) {
		List<Integer> ids = new ArrayList<>();
		rows.forEach(o -> ids.add(o.getOrder_id()));
		return ids;
	}

	/** Waits until the page's rows pass the check, and returns them. */
	static List<Order> shows(PlateformOrderActivity pager, int tab, String what, Predicate<List<Order>> check) {
		// The non-empty guard keeps an empty or still-loading page from passing a check such as
		// allMatch. The rows returned are read again after the check passes.
		idleUntil(what, () -> !rows(list(pager, tab)).isEmpty() && check.test(rows(list(pager, tab))));
		return rows(list(pager, tab));
	}

	/** The row view of an order line, bound as the list binds it. */
	static View row(ListView list, int itemId) {
		List<Order> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			// Binds a new row view with a null convertView rather than using the view on screen.
			// Clicks on its buttons go to the listeners that the adapter sets while binding.
			if (rows.get(i).getItem_id() == itemId) return adapter(list).getView(i, null, list);
		}
		throw new AssertionError("no line " + itemId);
	}

	static void confirm(String message) {
		// Checks the text of the latest dialog and then presses its OK button.
		assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
	}

	static void pickType(PlateformOrderActivity pager, int position) {
		// Opens the type popup, clicks the given menu position, and idles the main looper so that
		// the reload posted by the click runs.
		pager.findViewById(R.id.llOrder).performClick();
		assertTrue(pager.sortPopup.isShowing());
		((ListView) pager.sortPopup.getContentView().findViewById(R.id.listView)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The index into this array is the pager's tab index. Tab 0 is all orders, and tab i shows
	 * state i-1.
	 */
	static final int[] TABS = { R.id.tvAll, R.id.tvPayment, R.id.tvDeliver, R.id.tvReceipt, R.id.tvComplete };

	@Test
	public void eachTypeAndStateTabListsItsOrdersPagesRefreshesAndOpensDetail() {
		PlateformOrderActivity pager = orders(R.id.llAll);
		// type menu position -> orders of each tab that no other test changes (tab 0 all, then states 0..3)
		Object[][] types = { { 0, "我购买的订单", Arrays.asList(1014, 1013), Arrays.asList(1001, 1002), Arrays.asList(1003), Arrays.asList(1006), Arrays.asList(1013, 1008, 1007) },
				{ 2, "我的店铺订单", Arrays.asList(1105, 1104, 1103, 1102, 1101), Arrays.asList(1101), Arrays.asList(1102), Arrays.asList(1103), Arrays.asList(1104) },
				{ 3, "分销商的订单", Arrays.asList(1205, 1204, 1203, 1202, 1201), Arrays.asList(1201), Arrays.asList(1202), Arrays.asList(1203), Arrays.asList(1204) },
				{ 1, "我卖出的订单", Arrays.asList(1304, 1303, 1302, 1301), Arrays.asList(1301), Arrays.asList(1302), Arrays.asList(1303), Arrays.asList(1304) } };
		for (Object[] type : types) {
			if ((int) type[0] != 0) {
				pickType(pager, (int) type[0]);
				assertEquals(type[1], pager.sortView.getText().toString());
			}
			// Visits tabs from 4 down to 0. state is -1 for tab 0, so the state clause accepts
			// every row there.
			for (int tab = 4; tab >= 0; tab--) {
				pager.findViewById(TABS[tab]).performClick();
				int state = tab - 1;
				@SuppressWarnings("unchecked")
				List<Integer> expected = (List<Integer>) type[2 + tab];
				// containsAll rather than equality, because other orders may also appear in a tab.
				shows(pager, tab, type[1] + " tab " + tab, rows -> ids(rows).containsAll(expected)
						&& rows.stream().allMatch(o -> state < 0 || o.getCstate() == state));
			}
		}

		// Own orders span two pages. 1001 is missing from the first 15 rows and appears after the
		// footer loads the rest.
		pickType(pager, 0);// my orders, all: a page of 15 lines, then the rest
		shows(pager, 0, "first page", rows -> rows.size() == 15 && !ids(rows).contains(1001));
		ListView all = list(pager, 0);
		TextView footer = (TextView) all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all);
		assertEquals("点击加载更多", footer.getText().toString());
		footer.performClick();
		idleUntil("second page", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return rows(all).size() > 15;
		});
		assertTrue(ids(rows(all)).contains(1001));

		// Emptying the adapter first means a size of 15 can only come from the refresh reloading
		// page one. The refresh layout is the list's parent.
		adapter(all).setOrders(new ArrayList<>());// pull to refresh loads the first page again
		View refresh = ((View) all.getParent());
		long time = SystemClock.uptimeMillis();
		for (int y = 100; y <= 1000; y += 50) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
		shows(pager, 0, "refreshed page", rows -> rows.size() == 15);

		// Clicking the first row opens the detail with that row's order id.
		all.performItemClick(null, 0, 0);
		Intent detail = nextStarted(pager);
		assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(rows(all).get(0).getOrder_id(), detail.getIntExtra("order_id", 0));
	}

	@Test
	public void rowActionsChangeTheOrderAndReloadTheLists() {
		PlateformOrderActivity pager = orders(R.id.llDsh);// my orders awaiting receipt
		shows(pager, 3, "awaiting receipt", rows -> ids(rows).contains(1014));
		// Confirming receipt moves 1014 from the awaiting-receipt tab to the completed tab.
		row(list(pager, 3), 10141).findViewById(R.id.tvConfirm).performClick();
		confirm("确定已收货？");
		waitForToast("已确认收货");
		shows(pager, 3, "receipt list reloaded", rows -> !ids(rows).contains(1014));
		pager.findViewById(R.id.tvComplete).performClick();
		shows(pager, 4, "completed", rows -> ids(rows).contains(1014));

		pager.findViewById(R.id.tvDeliver).performClick();
		shows(pager, 2, "awaiting shipment", rows -> ids(rows).contains(1003));// 1012 is the one that the shipment test ships
		View line = row(list(pager, 2), 10031);
		line.findViewById(R.id.tvSumit).performClick();
		Intent ship = nextStarted(pager);
		assertEquals(SubmitShipmentActivity.class.getName(), ship.getComponent().getClassName());
		assertEquals(1003, ship.getIntExtra("order_id", 0));
		assertEquals(10031, ship.getIntExtra("item_id", 0));
		line.findViewById(R.id.tvCustService).performClick();
		Intent after = nextStarted(pager);
		assertEquals(AfterSalesActivity.class.getName(), after.getComponent().getClassName());
		// The after-sales button of a line awaiting shipment passes cstate 1.
		assertEquals(1, after.getIntExtra("cstate", 0));

		pickType(pager, 1);// sales: the seller ships a line
		shows(pager, 2, "sales awaiting shipment", rows -> ids(rows).contains(1305));
		// In the sales type, tvCustService becomes the ship button and tvSumit is GONE. Confirming
		// the shipment moves 1305 to the awaiting-receipt tab.
		View sale = row(list(pager, 2), 13051);
		assertEquals("  发货  ", text(sale, R.id.tvCustService));
		assertEquals(View.GONE, sale.findViewById(R.id.tvSumit).getVisibility());
		sale.findViewById(R.id.tvCustService).performClick();
		confirm("确定发货？");
		waitForToast("发货成功");
		shows(pager, 2, "shipment list reloaded", rows -> !ids(rows).contains(1305));
		pager.findViewById(R.id.tvReceipt).performClick();
		shows(pager, 3, "sales awaiting receipt", rows -> ids(rows).contains(1305));
	}

	@Test
	public void orderManagementOpensTheOrdersOfTheChosenType() {
		login();
		OrderAdminActivity admin = start(OrderAdminActivity.class);
		admin.findViewById(R.id.rlStoreOrder).performClick();
		PlateformOrderActivity pager = started(PlateformOrderActivity.class, nextStarted(admin), R.id.vpPurchar);
		// id / 100 groups orders by prefix. For example, 1105 / 100 = 11 marks a shop order, and
		// 12xx marks a distributor order.
		shows(pager, 0, "shop orders", rows -> ids(rows).containsAll(Arrays.asList(1105, 1104, 1103, 1102, 1101)) && ids(rows).stream().allMatch(id -> id / 100 == 11));
		admin.findViewById(R.id.rlSalesmanOrder).performClick();
		pager = started(PlateformOrderActivity.class, nextStarted(admin), R.id.vpPurchar);
		shows(pager, 0, "distributor orders", rows -> ids(rows).containsAll(Arrays.asList(1205, 1201)) && ids(rows).stream().noneMatch(id -> id / 100 == 11));
		assertEquals("分销商的订单", text(pager.getWindow().getDecorView(), R.id.tvOrderType));
		pickType(pager, 0);// back to my own
		// Picking position 0 must return to the user's own orders, with no distributor orders left
		// in the list.
		shows(pager, 0, "my orders", rows -> ids(rows).containsAll(Arrays.asList(1014, 1013)) && ids(rows).stream().noneMatch(id -> id / 100 == 12));
	}
}
