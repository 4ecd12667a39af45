/*
 * Robolectric tests that drive the order screens opened from the order lists: the order detail,
 * the search screen, the shipment form and the after-sales form. Each test reaches a screen
 * through the UI or an explicit Intent and then follows the Intents it starts. It also waits on
 * toasts, dialogs and list reloads. The list helpers come from OrdersTest: orders logs in and
 * opens the pager, list, rows and row read a tab's ListView, and confirm answers the confirmation
 * dialog. The tests change orders on the backing data, such as cancelling 1011, deleting 1010,
 * shipping 1012 and filing after-sales for 1004. Later checks therefore assert that an order is
 * absent, rather than that a list matches exactly.
 */
package com.ralmerex.home;

import static com.ralmerex.home.OrdersTest.confirm;
import static com.ralmerex.home.OrdersTest.ids;
import static com.ralmerex.home.OrdersTest.list;
import static com.ralmerex.home.OrdersTest.orders;
import static com.ralmerex.home.OrdersTest.row;
import static com.ralmerex.home.OrdersTest.rows;
import static com.ralmerex.home.OrdersTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.LoginActivity;
import com.example.online.R;
import com.ralmerex.goods.AddressSelectActivity;
import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.goods.OrderActivity;
import com.ralmerex.goods.OrderPayActivity;
import com.ralmerex.jpush.MyReceiver;
import com.ralmerex.model.Order;
import com.ralmerex.set.AddressEditActivity;
import com.ralmerex.util.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Order detail, search, submit shipment and after-sales. */
public class OrderScreensTest extends AppTest {

	/**
	 * Opens the detail screen for an order. The item id is added only when it is non-zero, so
	 * passing 0 starts the detail with no item_id extra at all. The helper returns once tvOrderSn
	 * is present.
	 */
	static OrderInfoActivity detail(int orderId, int itemId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("order_id", orderId);
		if (itemId != 0) intent.putExtra("item_id", itemId);
		return started(OrderInfoActivity.class, intent, R.id.tvOrderSn);
	}

	/**
	 * A view that is GONE or INVISIBLE reads as "-". This lets one joined string check both which
	 * buttons show and what they say. For example, "取消订单|-|付款" means cancel and pay are visible
	 * and delete is hidden.
	 */
	static String shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE ? text(root, id) : "-";
	}

	/** The texts of the latest action sheet's items. */
	static List<TextView> sheet() {
		// Reads the children of lLayout_content in the latest dialog. Every child is cast to
		// TextView, so a child of any other type throws ClassCastException.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		List<TextView> list = new ArrayList<>();
		for (int i = 0; i < items.getChildCount(); i++) list.add((TextView) items.getChildAt(i));
		return list;
	}

	/**
	 * Appends ';' after every item, including the last. Two items "a" and "b" give "a;b;", and an
	 * empty sheet gives "".
	 */
	static String texts(List<TextView> views) {
		StringBuilder s = new StringBuilder();
		views.forEach(v -> s.append(v.getText()).append(';'));
		return s.toString();
	}

	@Test
	public void detailShowsLinesAmountsAddressAndStateCancelsDeletesPaysAndOpensGoods() {
		PlateformOrderActivity pager = orders(R.id.llDfk);// my orders awaiting payment
		// This ListView reference is kept so that, after the detail cancels 1011, the same
		// awaiting-payment list can be polled until it reloads.
		ListView waiting = list(pager, 1);
		shows(pager, 1, "awaiting payment", rows -> ids(rows).contains(1011));
		// Finds the list position of order 1011 among the adapter rows. The position is passed
		// both as the position and as the id of the click.
		int pos = ids(rows(list(pager, 1))).indexOf(1011);
		list(pager, 1).performItemClick(null, pos, pos);
		OrderInfoActivity info = started(OrderInfoActivity.class, nextStarted(pager), R.id.tvOrderSn);
		View page = info.getWindow().getDecorView();
		assertEquals("SN2024031011|共2件商品|合计：￥190.00|张三|13800000000|广东省深圳市南山区科技园路11号", text(page, R.id.tvOrderSn) + "|" + text(page, R.id.tvTotal)
				+ "|" + text(page, R.id.tvTotalPrice) + "|" + text(page, R.id.tvRealName) + "|" + text(page, R.id.tvMobile) + "|" + text(page, R.id.tvAddress));
		ViewGroup lines = (ViewGroup) info.findViewById(R.id.listView);
		assertEquals(1, lines.getChildCount());
		assertEquals("不锈钢汤锅 24cm|X2|￥95.00", text(lines.getChildAt(0), R.id.tvGoodsName) + "|" + text(lines.getChildAt(0), R.id.tvNumber) + "|" + text(lines.getChildAt(0), R.id.tvPrice));
		assertEquals("取消订单|-|付款", shown(page, R.id.tvCancel) + "|" + shown(page, R.id.tvDelete) + "|" + shown(page, R.id.tvPayment));

		// Clicking the single order line opens the goods screen. Goods id 104 and the goods name
		// travel as extras.
		lines.getChildAt(0).performClick();
		Intent goods = nextStarted(info);
		assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(104, goods.getIntExtra("goods_id", 0));
		assertEquals("不锈钢汤锅 24cm", goods.getStringExtra("goods_name"));

		// Cancelling shows a toast and finishes the detail. The reload of the list is
		// asynchronous, so it is polled until 1011 is gone.
		info.findViewById(R.id.tvCancel).performClick();
		waitForToast(" 该订单已取消");
		assertTrue(info.isFinishing());
		idleUntil("awaiting payment reloaded", () -> !ids(rows(waiting)).contains(1011));

		info = detail(1010, 0);// a cancelled order: delete only, after confirming
		page = info.getWindow().getDecorView();
		assertEquals("-|删除订单|-", shown(page, R.id.tvCancel) + "|" + shown(page, R.id.tvDelete) + "|" + shown(page, R.id.tvPayment));
		info.findViewById(R.id.tvDelete).performClick();
		confirm("确定删除该订单？");
		waitForToast("订单已删除");
		assertTrue(info.isFinishing());
		// start is used here rather than started, because a deleted order never shows tvOrderSn.
		// The only sign left is the toast saying the data does not exist.
		start(OrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("order_id", 1010));
		waitForToast("数据不存在！");

		info = detail(1002, 0);
		// Paying forwards the order id and price 12.0 to OrderPayActivity and finishes the detail.
		info.findViewById(R.id.tvPayment).performClick();
		Intent pay = nextStarted(info);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1002, pay.getIntExtra("order_id", 0));
		assertEquals(12.0, pay.getDoubleExtra("price", 0), 0.001);
		assertTrue(info.isFinishing());
	}

	@Test
	public void orderScreensStartedByIntentShowTheirOrder() {
		login();
		// Simulates opening a push notification. The JSON extra carries type 0, the order id and
		// the line id. MyReceiver is expected to start the detail through the application context,
		// which is why the next started activity is read from the application.
		Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"type\":0,\"id\":1006,\"itemid\":10062}");
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		OrderInfoActivity info = started(OrderInfoActivity.class, opened, R.id.tvOrderSn);
		View page = info.getWindow().getDecorView();
		ViewGroup lines = (ViewGroup) info.findViewById(R.id.listView);
		// With an item id, only that one line is listed and the ship time is shown. The bottom
		// action bar is GONE.
		assertEquals("SN2024031006|1|不锈钢汤锅 24cm|发货时间：2024-03-06 10:46:00", text(page, R.id.tvOrderSn) + "|" + lines.getChildCount() + "|"
				+ text(lines.getChildAt(0), R.id.tvGoodsName) + "|" + shown(page, R.id.tvShipTime));
		assertEquals(View.GONE, info.findViewById(R.id.llBottom).getVisibility());

		OrderActivity order = started(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class), R.id.lvOrder);
		assertTrue(order.findViewById(R.id.lvOrder).isShown());
	}

	@Test
	public void searchRefusesAnEmptyQueryFindsByCodeNameOrNumberPagesAndActsOnRows() {
		PlateformOrderActivity pager = orders(R.id.llAll);
		pager.findViewById(R.id.searchButton).performClick();
		OrderSearchActivity search = started(OrderSearchActivity.class, nextStarted(pager), R.id.content_view);
		// An empty query is refused with a toast, and the refresh layout stays hidden until a
		// search succeeds.
		search.searchButton.performClick();
		waitForToast("请输入搜索内容");
		assertFalse(search.refreshLayout.isShown());

		// Each query is paired with the field it must match. The ternary in the check picks
		// product_sn, goods_name or order_sn. For example, "苏打饼干" is checked against each row's
		// goods_name.
		String[][] queries = { { "G105-1", "product" }, { "苏打饼干", "name" }, { "SN2024031007", "number" } };
		for (String[] q : queries) {
			search.searchEdit.setText(q[0]);
			search.searchButton.performClick();
			// The non-empty test is needed because allMatch on an empty list is true and would
			// pass before the results arrive.
			idleUntil("found " + q[0], () -> !rows(search.listView).isEmpty() && rows(search.listView).stream().allMatch(o -> (q[1].equals("product") ? o.getProduct_sn()
					: q[1].equals("name") ? o.getGoods_name() : o.getOrder_sn()).contains(q[0])));
		}
		assertTrue(search.refreshLayout.isShown());

		search.searchEdit.setText("G10");// every line of mine: a page of 15, then the rest
		// Uses the keyboard search action, a second way to search besides the button.
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idleUntil("first page", () -> rows(search.listView).size() == 15);
		// The footer is the last adapter position. getView builds a fresh copy whose click
		// triggers the next page.
		TextView footer = (TextView) search.listView.getAdapter().getView(search.listView.getAdapter().getCount() - 1, null, search.listView);
		footer.performClick();
		idleUntil("second page", () -> {
			// Each poll advances the main looper by 500 ms so that a delayed page load can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return rows(search.listView).size() > 15;
		});
		// Emptying the adapter makes the refresh observable: the size is 15 again only after the
		// first page reloads.
		search.orderAdapter.setOrders(new ArrayList<>());
		long time = SystemClock.uptimeMillis();
		// Drags down from y=100 to y=1000 in 50-px steps. That is one ACTION_DOWN followed by 18
		// ACTION_MOVE events, (1000-100)/50 = 18, with an ACTION_UP at 1000 afterwards. The
		// distance has to trigger the pull-to-refresh.
		for (int y = 100; y <= 1000; y += 50) {
			search.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		search.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
		idleUntil("refreshed", () -> rows(search.listView).size() == 15);

		search.searchEdit.setText("SN2024031003");
		search.searchButton.performClick();
		// Requiring every row to be 1003 keeps the rows left from the previous search from
		// satisfying the wait.
		idleUntil("awaiting shipment", () -> !rows(search.listView).isEmpty() && rows(search.listView).stream().allMatch(o -> o.getOrder_id() == 1003));// not the rows before it
		row(search.listView, 10031).findViewById(R.id.tvSumit).performClick();
		Intent ship = nextStarted(search);
		assertEquals(SubmitShipmentActivity.class.getName() + "|1003|10031", ship.getComponent().getClassName() + "|" + ship.getIntExtra("order_id", 0) + "|" + ship.getIntExtra("item_id", 0));

		search.searchEdit.setText("SN2024031005");
		search.searchButton.performClick();
		// cstate 2 is the awaiting-receipt state. After the receipt is confirmed, the same order
		// reloads with cstate 3.
		idleUntil("awaiting receipt", () -> ids(rows(search.listView)).contains(1005) && rows(search.listView).get(0).getCstate() == 2);
		row(search.listView, 10051).findViewById(R.id.tvConfirm).performClick();
		waitForToast("已确认收货");
		idleUntil("reloaded as completed", () -> !rows(search.listView).isEmpty() && rows(search.listView).get(0).getCstate() == 3);
	}

	@Test
	public void submitShipmentTakesTheChosenAddressAndDateAndIsRefusedWithoutAddress() {
		PlateformOrderActivity pager = orders(R.id.llDfh);// my orders awaiting shipment
		shows(pager, 2, "awaiting shipment", rows -> ids(rows).contains(1012));
		row(list(pager, 2), 10121).findViewById(R.id.tvSumit).performClick();
		// An ActivityController is kept so that the address picked later can be delivered to this
		// same instance through newIntent.
		ActivityController<SubmitShipmentActivity> controller = Robolectric.buildActivity(SubmitShipmentActivity.class, nextStarted(pager)).setup();
		SubmitShipmentActivity ship = controller.get();
		idleUntil("shipment form", () -> ship.findViewById(R.id.tvTime) != null);
		View page = ship.getWindow().getDecorView();
		assertEquals("张三", text(page, R.id.tvRealName));// the default address

		ship.findViewById(R.id.rlAddress).performClick();
		Intent choose = nextStarted(ship);
		// The address picker is opened with flag -6. The add-address screen below asserts the same
		// flag.
		assertEquals(-6, choose.getIntExtra("flag", 0));
		AddressSelectActivity select = started(AddressSelectActivity.class, choose, R.id.lvAddress);
		((ListView) select.findViewById(R.id.lvAddress)).performItemClick(null, 1, 1);
		// Hands the Intent that the picker started back to the shipment form. The form must then
		// show the chosen name and address.
		controller.newIntent(nextStarted(select));
		assertEquals("李四|北京市北京市朝阳区建国路88号", text(page, R.id.tvRealName) + "|" + text(page, R.id.tvAddress));

		ship.findViewById(R.id.rlTime).performClick();
		// The time row opens a dialog with year, month and day pickers. The positive button writes
		// the date, and the date shows without zero padding as "2027-1-5".
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) wheel.findViewById(R.id.year)).setValue(2027);
		((NumberPicker) wheel.findViewById(R.id.month)).setValue(1);
		((NumberPicker) wheel.findViewById(R.id.day)).setValue(5);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work posted to the main looper by the dialog before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2027-1-5", text(page, R.id.tvTime));
		ship.rightButton.performClick();
		waitForToast("提交发货成功");
		assertTrue(ship.isFinishing());
		idleUntil("awaiting shipment reloaded", () -> !ids(rows(list(pager, 2))).contains(1012));

		// The detail of the shipped line must show the address and date that were chosen on the
		// form.
		page = detail(1012, 10121).getWindow().getDecorView();
		assertEquals("李四|北京市北京市朝阳区建国路88号|发货时间：2027-1-5", text(page, R.id.tvRealName) + "|" + text(page, R.id.tvAddress) + "|" + shown(page, R.id.tvShipTime));

		LoginActivity login = start(LoginActivity.class);// 13800000001 has no address
		idleUntil("login form", () -> login.findViewById(R.id.btnLogin) != null);
		type(login.getWindow().getDecorView(), R.id.etUserName, "13800000001");
		type(login.getWindow().getDecorView(), R.id.etPassword, PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		nextStarted(login);
		// The user id is turned into a string with "" + before comparing, so the check holds
		// whatever type getUserId returns.
		idleUntil("other user", () -> "10003".equals("" + AppPrefs.getUserId()));
		// Opens the form directly for a line of the new user, who has no address. tvNewAdd must
		// show instead of an address.
		SubmitShipmentActivity refused = started(SubmitShipmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubmitShipmentActivity.class)
				.putExtra("order_id", 1202).putExtra("item_id", 12021), R.id.tvTime);
		assertTrue(refused.findViewById(R.id.tvNewAdd).isShown());
		// Submitting without an address is refused with a toast, and the form stays open.
		refused.rightButton.performClick();
		waitForToast("请先添加收货地址");
		assertFalse(refused.isFinishing());
		// With no address, the address row opens AddressEditActivity instead of the picker, still
		// with flag -6.
		refused.findViewById(R.id.rlAddress).performClick();
		Intent add = nextStarted(refused);
		assertEquals(AddressEditActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(-6, add.getIntExtra("flag", 0));
	}

	@Test
	public void afterSalesOffersTheTypesOfTheLinesStateAndRecordsTheRequest() {
		PlateformOrderActivity pager = orders(R.id.llDfh);
		shows(pager, 2, "awaiting shipment", rows -> ids(rows).contains(1004));
		// The after-sales button on a line awaiting shipment opens the form for that line, item
		// 10041.
		row(list(pager, 2), 10041).findViewById(R.id.tvCustService).performClick();
		AfterSalesActivity after = started(AfterSalesActivity.class, nextStarted(pager), R.id.btnSubmit);
		assertEquals(10041, after.order.getItem_id());
		after.findViewById(R.id.tvSaleMatter).performClick();
		// For a line awaiting shipment, the sheet offers two types. Position 1 picks the second,
		// "返修".
		assertEquals("仅退款;返修;", texts(sheet()));
		sheet().get(1).performClick();
		assertEquals("返修", text(after.getWindow().getDecorView(), R.id.tvSaleMatter));
		type(after.getWindow().getDecorView(), R.id.etContent, "开关失灵");
		after.findViewById(R.id.btnSubmit).performClick();
		waitForToast("售后申请已提交");
		assertTrue(after.isFinishing());
		// After submitting, the reloaded line carries aftersales_state 12. It shows that state's
		// text and hides rlState.
		idleUntil("awaiting shipment reloaded", () -> rows(list(pager, 2)).stream().anyMatch(o -> o.getItem_id() == 10041 && o.getAftersales_state() == 12));
		View line = row(list(pager, 2), 10041);
		assertEquals("返修审核中", text(line, R.id.tvAfterState));
		assertEquals(View.GONE, line.findViewById(R.id.rlState).getVisibility());

		// For a line awaiting receipt, the form preselects the only offered type, and the sheet
		// lists just that one.
		pager.findViewById(R.id.tvReceipt).performClick();// a line awaiting receipt: return and refund only
		shows(pager, 3, "awaiting receipt", rows -> ids(rows).contains(1006));
		row(list(pager, 3), 10061).findViewById(R.id.tvCustService).performClick();
		after = started(AfterSalesActivity.class, nextStarted(pager), R.id.btnSubmit);
		assertEquals("退货退款", text(after.getWindow().getDecorView(), R.id.tvSaleMatter));
		after.findViewById(R.id.tvSaleMatter).performClick();
		assertEquals("退货退款;", texts(sheet()));
	}
}
