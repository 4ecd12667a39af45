/*
 * Robolectric tests of the cart, both as its own activity opened from the settings tab and as the
 * cart tab of the main screen. They check that selecting a row adds its price times quantity to
 * the total and count. They also check that a new quantity on an unselected row leaves the total
 * alone, favouriting twice, settling into the order screen, and deleting. Two tests check how the
 * "czy.ACTION_CART" broadcast removes ordered rows, stops row timers and can empty the cart into a
 * view whose click reloads it. The row helpers take a plain View so that the cart tab's view works
 * too.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1000dp")// tall enough for every row to show
public class CartScreenTest extends AppTest {
	/**
	 * Names of goods seeded in the server's cart.
	 */
	private static final String SOAP = "洗衣液 2kg", CUP = "保温杯 500ml";

	/** The cart screen opened from the settings tab, once its rows show. */
	private static CartActivity open(MainActivity main) {
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlCart).performClick();
		CartActivity cart = started(CartActivity.class, nextStarted(main), R.id.listView);
		idleUntil("cart rows", () -> rows(cart).getChildCount() > 0);
		return cart;
	}

	static ListView rows(View cart) {
		return (ListView) cart.findViewById(R.id.listView);
	}

	private static ListView rows(CartActivity cart) {
		return rows(cart.getWindow().getDecorView());
	}

	/** The row showing the goods name, or null. */
	/** The row of this product, scrolled into view. */
	static View row(View cart, String name) {
		return shownRow(rows(cart), name);
	}

	private static View row(CartActivity cart, String name) {
		return row(cart.getWindow().getDecorView(), name);
	}

	static int number(View row) {
		return Integer.parseInt(text(row, R.id.tvNumber));
	}

	private static double total(CartActivity cart) {
		// Drops the first character so the rest parses as a number.
		return Double.parseDouble(text(cart.getWindow().getDecorView(), R.id.tvTotalPrice).substring(1));
	}

	private static int count(CartActivity cart) {
		String s = text(cart.getWindow().getDecorView(), R.id.tvSettlement);
		// Keeps what lies between the first three characters and the last one, which is the
		// selected count.
		return Integer.parseInt(s.substring(3, s.length() - 1));
	}

	/** Taps the quantity of a row and adds one in its dialog. */
	static void addOne(View row) {
		row.findViewById(R.id.tvNumber).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog adds one, and OK sends the new quantity.
		dialog.findViewById(R.id.btnAdd).performClick();
		dialog.findViewById(R.id.btnOk).performClick();
	}

	@Test
	public void selectQuantityFavouriteSettleAndDeleteOnTheServer() {
		CartActivity cart = open(login());
		// This product is seeded as expired, so the cart leaves it out.
		assertNull(row(cart, "进口矿泉水 500ml"));// expired
		double total = total(cart);
		int count = count(cart);

		row(cart, CUP).findViewById(R.id.cbOk).performClick();
		// The cup row holds 2 at 50.0 each, so selecting it raises the total by 100.0 and the
		// count by 2.
		assertEquals(total + 2 * 50.0, total(cart), 0.001);
		assertEquals(count + 2, count(cart));

		View soap = row(cart, SOAP);
		int n = number(soap);
		addOne(soap);
		waitForToast("修改成功");
		assertEquals(n + 1, number(soap));// an unselected row
		// Soap is not selected, so its higher quantity leaves the total where the cup left it.
		assertEquals(total + 2 * 50.0, total(cart), 0.001);

		soap.findViewById(R.id.btnEdit).performClick();
		waitForToast("商品收藏成功");
		// The second tap on the same goods is answered as already favourited.
		soap.findViewById(R.id.btnEdit).performClick();
		waitForToast("该商品已收藏");

		cart.findViewById(R.id.tvSettlement).performClick();
		Intent order = nextStarted(cart);
		assertEquals("com.ralmerex.goods.OrderSubmitActivity", order.getComponent().getClassName());
		assertEquals(1, order.getIntExtra("source", 0));
		// The order carries the amount the screen shows.
		assertEquals(total(cart), order.getDoubleExtra("amount", 0), 0.001);
		boolean cup = false;
		for (Object p : (List<?>) order.getSerializableExtra("products")) {
			// Searches the products for one with id 1061 and quantity 2.
			cup |= ((ProductModel) p).getProduct_id() == 1061 && ((ProductModel) p).getStore_num() == 2;
		}
		assertTrue(cup);

		row(cart, CUP).findViewById(R.id.btnDel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		waitForToast("成功删除该商品");
		assertNull(row(cart, CUP));
		// With the selected cup deleted, the total falls back to its starting value.
		assertEquals(total, total(cart), 0.001);

		// A fresh login and cart show that the deletion and the new soap quantity are stored on
		// the server.
		CartActivity again = open(login());
		assertNull(row(again, CUP));
		assertEquals(n + 1, number(row(again, SOAP)));
	}

	@Test
	public void theCartTabShowsANewQuantityOnAnUnselectedRow() {
		View cart = tab(login(), R.id.btnCart, R.id.listView);
		idleUntil("cart rows", () -> row(cart, SOAP) != null);
		View soap = row(cart, SOAP);
		// The test needs the soap row unselected at the start.
		assertTrue(!((android.widget.CheckBox) soap.findViewById(R.id.cbOk)).isChecked());
		int n = number(soap);
		addOne(soap);
		waitForToast("修改成功");
		assertEquals(n + 1, number(soap));
	}

	@Test
	public void anOrderOfSomeRowsStopsTheTimersOfEveryRow() {
		CartActivity cart = open(login());
		row(cart, SOAP).findViewById(R.id.cbOk).performClick();
		// A copy of the timers that run before the broadcast. More than one is needed so that rows
		// which stay are covered too.
		List<CountDownTimer> timers = new ArrayList<>(cart.countDownTimers.values());
		assertTrue(timers.size() > 1);
		cart.sendBroadcast(new Intent("czy.ACTION_CART"));// as an order of the selected row sends it
		idleUntil("the ordered row gone", () -> row(cart, SOAP) == null);
		for (CountDownTimer timer : timers) {
			assertFalse(shadowOf(timer).hasStarted());// the rows that stay get new timers
		}
	}

	@Test
	public void afterAnOrderEmptiesTheCartTheEmptyViewReloadsIt() {
		CartActivity cart = open(login());
		View all = cart.findViewById(R.id.cbAll);
		all.setPressed(true);// a finger's tap
		// A click toggles, so it is done only when the box is not yet checked.
		if (!((android.widget.CheckBox) all).isChecked()) all.performClick();
		all.setPressed(false);
		cart.sendBroadcast(new Intent("czy.ACTION_CART"));// as an order of every row sends it
		idleUntil("empty view", () -> cart.findViewById(R.id.tvEmpty) != null && cart.findViewById(R.id.tvEmpty).isShown());
		assertEquals("购物车未添加~", text(cart.getWindow().getDecorView(), R.id.tvEmpty));
		cart.findViewById(R.id.tvEmpty).performClick();
		// the reload builds a new content view (the emptied one stays hidden): its adapter holds the server's rows
		idleUntil("rows again", () -> !cart.findViewById(R.id.tvEmpty).isShown() && cart.adapter.getCount() > 0);
		boolean soap = false;
		// Reads the reloaded adapter's items, not the laid-out rows.
		for (int i = 0; i < cart.adapter.getCount(); i++) {
			soap |= ((com.ralmerex.model.Cart) cart.adapter.getItem(i)).getGoods_name().equals(SOAP);
		}
		assertTrue(soap);
	}
}
