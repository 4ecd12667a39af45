/*
 * Drives the order submit screen and provides helpers that OrderPayTest reuses. buyNow and
 * submitScreen start the screen from a prepared intent, and submit opens the payment screen. get,
 * order and balance read the server's stored state with the logged-in user's token. cartWith
 * selects cart rows by name before settling, which is how both tests reach the submit screen from
 * the cart tab instead of from one product. Expected totals and piece counts are taken from the
 * settle intent, so they follow whatever the server cart holds.
 */
package com.ralmerex.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralmerex.model.ProductModel;
import com.ralmerex.util.AppPrefs;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h1000dp")// tall enough for every cart row to show
public class OrderSubmitTest extends AppTest {

	/** Reads the server's JSON reply to a GET of the shop API with the logged-in user's token. */
	public static JsonObject get(String pathAndQuery) throws Exception {
		// pathAndQuery is appended as is, with no URL encoding. A non-success reply makes
		// getInputStream throw IOException, and a body that is not a JSON object makes
		// getAsJsonObject throw IllegalStateException.
		HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example/api/" + pathAndQuery).openConnection();
		c.setRequestProperty("Authorization", "Bearer " + AppPrefs.getAccessToken());
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	public static JsonObject order(int orderId) throws Exception {
		// Reads one order of the logged-in user; the tests check its pay_state, order_state,
		// pay_name, payed_amount, source and itemlist fields.
		return get("Orders/GetEntity?user_id=" + AppPrefs.getUserId() + "&order_id=" + orderId);
	}

	public static double balance() throws Exception {
		// The money field is read as a double, so callers compare it with a 0.001 tolerance.
		return get("Users/GetUserInfo?UserId=" + AppPrefs.getUserId()).get("money").getAsDouble();
	}

	/** Order submit started as goods detail's "buy now" starts it, for one of goods 103 (苏打饼干, sale price 14.00). */
	public static ActivityController<OrderSubmitActivity> buyNow(Context context) {
		ProductModel p = new ProductModel();
		p.setGoods_name("苏打饼干 400g");
		p.setGoods_id(103);
		p.setProduct_id(1031);
		p.setCprice(14.0);
		p.setCost_price(10.0);
		// store_num carries the quantity in the products extra; the piece count on the submit
		// screen is summed from it.
		p.setStore_num(1);
		p.setGoods_image("");
		p.setSupplier_id(1);
		p.setProduct_sn("G103");
		p.setCate_id(21);
		ArrayList<ProductModel> products = new ArrayList<ProductModel>();
		products.add(p);
		// source 0 and amount 14.0 take the place of a cart settlement; the amount is the price
		// 14.0 times the single piece.
		Intent intent = new Intent(context, OrderSubmitActivity.class).putExtra("source", 0).putExtra("amount", 14.0)
				.putExtra("products", products);
		return submitScreen(intent);
	}

	static ActivityController<OrderSubmitActivity> submitScreen(Intent intent) {
		// setup() takes the activity through create, start and resume; the wait then holds until
		// the submit button is in the layout, since callers click it right away.
		ActivityController<OrderSubmitActivity> c = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup();
		idleUntil("order submit", () -> c.get().findViewById(R.id.btnSubOrder) != null);
		return c;
	}

	/** Submits the order and returns the payment screen that opens. */
	public static OrderPayActivity submit(OrderSubmitActivity submit) {
		submit.findViewById(R.id.btnSubOrder).performClick();
		// OrderPayActivity is started from the intent the submit screen launched; the balance row
		// id goes with it, as that row is what payWithBalance clicks first.
		return started(OrderPayActivity.class, nextStarted(submit), R.id.rlYuePay);
	}

	/** The cart tab's page with only the named rows selected. */
	static View cartWith(MainActivity main, String... names) {
		View cart = tab(main, R.id.btnCart, R.id.listView);
		ListView rows = (ListView) cart.findViewById(R.id.listView);
		// Rows appear only after the cart loads, so the loop waits for at least one child.
		idleUntil("cart rows", () -> rows.getChildCount() > 0);
		List<String> wanted = Arrays.asList(names);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// ListView keeps only visible rows as children, so each row is scrolled to and the
			// main looper idled to lay it out; the child index is then position minus first
			// visible, e.g. position 7 with first visible 5 is child 2.
			rows.setSelection(i);// every row, scrolled into view
			shadowOf(Looper.getMainLooper()).idle();
			View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
			CheckBox box = (CheckBox) row.findViewById(R.id.cbOk);
			// A click flips the box, so it is clicked only when its state differs from whether the
			// name was asked for: checked but unwanted gets unchecked, unchecked but wanted gets
			// checked, a matching box is left alone.
			if (box.isChecked() != wanted.contains(text(row, R.id.tvName))) box.performClick();
		}
		return cart;
	}

	@Test
	public void submitScreenShowsAddressGoodsAmountsAndCoupons() {
		MainActivity main = login();
		cartWith(main, "原味薯片 100g", "不锈钢汤锅 24cm").findViewById(R.id.tvSettlement).performClick();
		Intent settle = nextStarted(main);
		// With an amount of 20.00 the total shows 20.00, then 26.00 with shop delivery and 21.00
		// after the two coupons.
		double amount = settle.getDoubleExtra("amount", 0);
		ActivityController<OrderSubmitActivity> c = submitScreen(settle);
		View s = c.get().getWindow().getDecorView();
		// the default address comes from the server
		assertEquals("张三", text(s, R.id.tvRealName));
		assertEquals("广东省深圳市南山区科技园路1号", text(s, R.id.tvAddress));
		assertEquals(View.VISIBLE, s.findViewById(R.id.tvDefault).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.rlSingleProudct).getVisibility());
		int pieces = 0;// as many as the cart rows hold (another test may have changed a quantity)
		for (Object line : (List<?>) settle.getSerializableExtra("products")) {
			pieces += ((ProductModel) line).getStore_num();
		}
		assertEquals("共" + pieces + "件", text(s, R.id.tvTotal));
		assertEquals(String.format("%.2f", amount), text(s, R.id.tvTotalPrice));
		// Coupons arrive after the rest of the screen, so this waits for the count text instead of
		// asserting it once.
		idleUntil("coupons", () -> text(s, R.id.tvCouponSize).equals("3张可用"));

		// ship toggle shows the address row
		assertEquals(View.GONE, s.findViewById(R.id.rlAddress).getVisibility());
		s.findViewById(R.id.mToggleButton).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.rlAddress).getVisibility());
		// delivery by the shop adds 6.00 (offered for goods of the food category, which the category tab stored)
		assertEquals(View.VISIBLE, s.findViewById(R.id.llDfh).getVisibility());
		s.findViewById(R.id.rbDfh).performClick();
		assertEquals("+￥6.00", text(s, R.id.tvFreight));
		assertEquals(String.format("%.2f", amount + 6), text(s, R.id.tvTotalPrice));

		// choose another address
		s.findViewById(R.id.rlAddress).performClick();
		Intent pick = nextStarted(c.get());
		// The picker intent must carry flag -5; a missing extra would read as 0.
		assertEquals(-5, pick.getIntExtra("flag", 0));
		AddressSelectActivity select = started(AddressSelectActivity.class, pick, R.id.lvAddress);
		ListView addresses = (ListView) select.findViewById(R.id.lvAddress);
		idleUntil("address rows", () -> addresses.getChildCount() == 3);
		// Position 1 is the second address, which is not the default, so the default marker must
		// hide afterwards.
		addresses.performItemClick(addresses.getChildAt(1), 1, 0);
		// newIntent hands the picker's result intent back to the same submit activity through
		// onNewIntent, so s still shows that screen.
		c.newIntent(nextStarted(select));
		assertEquals("李四", text(s, R.id.tvRealName));
		assertEquals("北京市北京市朝阳区建国路88号", text(s, R.id.tvAddress));
		assertEquals(View.GONE, s.findViewById(R.id.tvDefault).getVisibility());

		// pick two coupons: 3.00 + 2.00 off
		s.findViewById(R.id.rlCoupon).performClick();
		CouponSelectActivity coupons = started(CouponSelectActivity.class, nextStarted(c.get()), R.id.lvCoupon);
		ListView list = (ListView) coupons.findViewById(R.id.lvCoupon);
		idleUntil("coupon rows", () -> list.getChildCount() == 3);
		// Positions 0 and 2 are both selected before btnOk; the screen then shows their combined
		// 5.00 off.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 0);
		coupons.findViewById(R.id.btnOk).performClick();
		c.newIntent(nextStarted(coupons));
		assertEquals("-￥5.00", text(s, R.id.tvCouponPrice));
		assertEquals(String.format("%.2f", amount + 6 - 5), text(s, R.id.tvTotalPrice));

		// the product list of a two-product order
		s.findViewById(R.id.rlGoods).performClick();
		OrderGoodsActivity goods = started(OrderGoodsActivity.class, nextStarted(c.get()), R.id.listView);
		ListView lines = (ListView) goods.findViewById(R.id.listView);
		// Two children are expected because the cart selection held exactly two rows.
		idleUntil("order lines", () -> lines.getChildCount() == 2);
		assertEquals("原味薯片 100g", text(lines.getChildAt(0), R.id.tvGoodsName));
		assertEquals("不锈钢汤锅 24cm", text(lines.getChildAt(1), R.id.tvGoodsName));
	}

	@Test
	public void submitCreatesTheOrderOpensPaymentAndReloadsTheCart() throws Exception {
		MainActivity main = login();
		View cart = cartWith(main, "苏打饼干 400g");
		cart.findViewById(R.id.tvSettlement).performClick();
		OrderSubmitActivity submit = submitScreen(nextStarted(main)).get();
		// As in the first test, submitting waits until the coupon count has arrived.
		idleUntil("coupons", () -> text(submit.getWindow().getDecorView(), R.id.tvCouponSize).equals("3张可用"));
		OrderPayActivity pay = submit(submit);
		assertEquals("￥24.00", text(pay.getWindow().getDecorView(), R.id.tvPrice));
		assertEquals("订单付款", pay.titleView.getText().toString());
		JsonObject order = order(pay.orderId);
		assertEquals(0, order.get("order_state").getAsInt());
		// payed_amount matches the 24.00 the payment screen shows; the server order's source is 1
		// here, while buyNow's intent carries source 0.
		assertEquals(24.0, order.get("payed_amount").getAsDouble(), 0.001);
		assertEquals(1, order.get("source").getAsInt());
		JsonObject line = order.getAsJsonArray("itemlist").get(0).getAsJsonObject();
		assertEquals("G103-1", line.get("product_sn").getAsString());
		// nums 2 is the quantity of the ordered line, not the single piece buyNow sends.
		assertEquals(2, line.get("nums").getAsInt());
		ListView rows = (ListView) cart.findViewById(R.id.listView);
		// The predicate is false while the ordered row is still listed and also while the list is
		// empty, so a list caught mid-reload does not pass.
		idleUntil("cart reloaded without the ordered row", () -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (text(rows.getChildAt(i), R.id.tvName).equals("苏打饼干 400g")) return false;
			}
			return rows.getChildCount() > 0;
		});
	}
}
