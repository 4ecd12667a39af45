/*
 * Robolectric tests of the cart tab on the main screen: each logs in, opens the cart page and
 * waits until its list has rows, then acts on rows found by their shown goods name. The private
 * helpers build on one another: cart gives the page, rows its ListView, row one shown row by name,
 * and number the quantity parsed from that row. The tests cover rows kept out of the cart and the
 * countdown, selection totals and settling, a quantity edit sent to the server with a broadcast
 * reload of a second cart page, and favouriting and deleting rows.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ralmerex.model.ProductModel;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1000dp")// tall enough for every row to show
public class CartTest extends AppTest {
	private static final String CHARGER = "充电器 20W";// the row that this class deletes, which no other test needs
	private static final String CHIPS = "原味薯片 100g";

	/** The cart tab's page once its rows show. */
	private static View cart(MainActivity main) {
		View cart = tab(main, R.id.btnCart, R.id.listView);
		// Waiting for at least one child keeps later lookups by name from running against a list
		// the adapter has not filled yet.
		idleUntil("cart rows", () -> rows(cart).getChildCount() > 0);
		return cart;
	}

	private static ListView rows(View cart) {
		return (ListView) cart.findViewById(R.id.listView);
	}

	/** The row showing the goods name, or null. */
	private static View row(View cart, String name) {
		return shownRow(rows(cart), name);
	}

	private static int number(View row) {
		// Parses the quantity text as an int, so a non-numeric quantity throws
		// NumberFormatException and fails the test.
		return Integer.parseInt(text(row, R.id.tvNumber));
	}

	/** A finger's tap on a check box: it is pressed while its state changes. */
	private static void tap(View box) {
		// Pressed must be set before the click and cleared after it, so that the pressed state
		// holds exactly while the check state flips.
		box.setPressed(true);
		box.performClick();
		box.setPressed(false);
	}

	@Test
	public void cartLeavesOutExpiredRowsAndCountsDown() {
		View cart = cart(login());
		// This product is in the seeded cart but expired, so no row may show it.
		assertNull(row(cart, "进口矿泉水 500ml"));
		View chips = row(cart, CHIPS);
		String left = text(chips, R.id.tvTimeValue);
		// The remaining time reads hours:minutes:seconds with a single hour digit, e.g. 1:59:58;
		// the text itself is the assertion message, so a failure shows it.
		assertTrue(left, left.matches("1:[0-5]\\d:[0-5]\\d"));
		// Two seconds of main-looper time must be enough for the shown countdown to tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals(left, text(chips, R.id.tvTimeValue));
	}

	@Test
	public void selectionGivesTotalAndCountAndSettles() {
		MainActivity main = login();
		View cart = cart(main);
		CheckBox all = (CheckBox) cart.findViewById(R.id.cbAll);
		// Taps only when unchecked, so every row ends up selected whatever state the box had
		// before.
		if (!all.isChecked()) tap(all);
		double total = 0;
		int count = 0;
		for (int i = 0; i < rows(cart).getAdapter().getCount(); i++) {// every row, shown or scrolled off
			View row = rows(cart).getAdapter().getView(i, null, rows(cart));
			// substring(1) drops the one leading currency character of the price; e.g. a row of 2
			// at 8.50 adds 17.0 to total and 2 to count.
			total += number(row) * Double.parseDouble(text(row, R.id.tvPrice).substring(1));
			count += number(row);
		}
		// The expected total uses the same two-decimal format as the screen, and the settle button
		// must show the summed quantity in parentheses.
		assertEquals(String.format("￥%.2f", total), text(cart, R.id.tvTotalPrice));
		assertEquals("结算(" + count + ")", text(cart, R.id.tvSettlement));
		// A second tap clears select-all, which must bring both the total and the count back to
		// zero.
		tap(all);
		assertEquals("￥0.00", text(cart, R.id.tvTotalPrice));
		assertEquals("结算(0)", text(cart, R.id.tvSettlement));
		// Settling with nothing selected must only show a toast and start no activity.
		cart.findViewById(R.id.tvSettlement).performClick();
		waitForToast("请先添加商品进行结算");
		assertNull(shadowOf(main).getNextStartedActivity());

		View chips = row(cart, CHIPS);
		// Only the chips row is checked; the expected amount takes 7.0 per piece, e.g. a quantity
		// of 2 gives 14.00.
		chips.findViewById(R.id.cbOk).performClick();
		String amount = String.format("%.2f", 7.0 * number(chips));
		assertEquals("￥" + amount, text(cart, R.id.tvTotalPrice));
		assertEquals("结算(" + number(chips) + ")", text(cart, R.id.tvSettlement));
		cart.findViewById(R.id.tvSettlement).performClick();
		// The settle intent must name the order submit screen; the amount is compared after
		// two-decimal formatting so floating-point noise does not matter.
		Intent order = nextStarted(main);
		assertEquals("com.ralmerex.goods.OrderSubmitActivity", order.getComponent().getClassName());
		assertEquals(amount, String.format("%.2f", order.getDoubleExtra("amount", 0)));
		List<?> products = (List<?>) order.getSerializableExtra("products");
		// Exactly one product line, the chips product 1011, with its cart quantity carried as
		// store_num.
		assertEquals(1, products.size());
		assertEquals(1011, ((ProductModel) products.get(0)).getProduct_id());
		assertEquals(number(chips), ((ProductModel) products.get(0)).getStore_num());
	}

	@Test
	public void quantityChangeReachesTheServerAndTheCartBroadcastReloads() {
		View before = cart(login());// another cart screen, still open
		// The second login gives the screen that the test edits; the first page must catch up from
		// the broadcast alone.
		MainActivity main = login();
		View chips = row(cart(main), CHIPS);
		int n = number(chips);
		// Tapping the quantity opens a dialog; typing 99999 goes over the limit, so the dialog
		// toasts and clamps the field to 122.
		chips.findViewById(R.id.tvNumber).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		type(form, R.id.etNumber, "99999");
		waitForToast("库存紧张，最多只能买122件哦~");// 120 in stock and 2 in the cart, as seeded
		assertEquals("122", text(form, R.id.etNumber));
		// The old quantity is typed back and btnAdd raises it by one before OK, so the server is
		// sent n + 1.
		type(form, R.id.etNumber, "" + n);
		dialog.findViewById(R.id.btnAdd).performClick();
		dialog.findViewById(R.id.btnOk).performClick();
		waitForToast("修改成功");
		assertEquals(n + 1, number(chips));

		main.sendBroadcast(new Intent("czy.ACTION_CART"));
		// The chips row of the older page is looked up afresh on every check, since a reload can
		// replace its row views.
		idleUntil("reloaded cart", () -> row(before, CHIPS) != null && number(row(before, CHIPS)) == n + 1);
	}

	@Test
	public void rowsGoToFavouritesAndAreDeletedAfterConfirming() {
		View cart = cart(login());
		// The first favourite tap succeeds and the second reports the goods as already favourited,
		// so the server keeps the favourite between calls.
		row(cart, CHIPS).findViewById(R.id.btnEdit).performClick();
		waitForToast("商品收藏成功");
		row(cart, CHIPS).findViewById(R.id.btnEdit).performClick();
		waitForToast("该商品已收藏");

		// Deleting asks first in a dialog with a message; the row only goes once OK is tapped.
		row(cart, CHARGER).findViewById(R.id.btnDel).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该商品？", text(confirm.getWindow().getDecorView(), R.id.tvMsg));
		confirm.findViewById(R.id.btnOk).performClick();
		waitForToast("成功删除该商品");
		assertNull(row(cart, CHARGER));
		// A fresh login and cart load show the deletion was kept by the server while the chips row
		// is still there.
		View next = cart(login());
		assertNull(row(next, CHARGER));
		assertTrue(row(next, CHIPS) != null);
	}
}
