/*
 * Drives the order payment screen against the shop server. Each test builds a fresh one-item order
 * through OrderSubmitTest's buy-now and submit helpers. It then taps the balance, offline, Alipay,
 * WeChat or back controls and checks the toast and the next started screen. Balance and order
 * state are read back with the shared order and balance helpers, so the assertions check what the
 * server stored, not only what the screen shows.
 */
package com.ralmerex.goods;

import static com.ralmerex.goods.OrderSubmitTest.balance;
import static com.ralmerex.goods.OrderSubmitTest.buyNow;
import static com.ralmerex.goods.OrderSubmitTest.order;
import static com.ralmerex.goods.OrderSubmitTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.online.AppTest;
import com.example.online.R;
import com.example.online.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrderPayTest extends AppTest {
	/**
	 * Keypad button ids indexed by digit value, so KEYS[0] is the zero key and KEYS[9] the nine
	 * key; payWithBalance looks up each password character here.
	 */
	private static final int[] KEYS = { R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
			R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex, R.id.pay_keyboard_seven, R.id.pay_keyboard_eight,
			R.id.pay_keyboard_nine };

	/** A new order of one 苏打饼干 (14.00), submitted: its payment screen. */
	private static OrderPayActivity newOrder() {
		// The logged-in main screen serves as the context for the buy-now intent, and submit hands
		// back the payment screen that the submit opens.
		return submit(buyNow(login()).get());
	}

	/** Opens the balance row's keypad and taps the digits. */
	public static void payWithBalance(OrderPayActivity pay, String password) {
		pay.findViewById(R.id.rlYuePay).performClick();
		// The keypad is taken as the latest dialog, so no other dialog may open between the click
		// and this lookup.
		Dialog keypad = ShadowDialog.getLatestDialog();
		assertTrue(keypad.isShowing());
		for (char digit : password.toCharArray()) {
			// '6' - '0' is 6, so each digit selects its key by position; any character other than
			// 0 to 9 gives an index outside 0..9 and throws ArrayIndexOutOfBoundsException.
			keypad.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	@Test
	public void balanceAsksThePayPasswordAndPaysAndOfflineIsMarked() throws Exception {
		OrderPayActivity pay = newOrder();
		assertEquals("￥14.00", text(pay.getWindow().getDecorView(), R.id.tvPrice));
		// The balance is read before paying so the wrong password can be shown to leave it
		// unchanged and the right one to take exactly 14 off, within 0.001.
		double before = balance();
		payWithBalance(pay, "123456");
		waitForToast("支付密码错误");
		assertFalse(pay.isFinishing());
		assertEquals(0, order(pay.orderId).get("pay_state").getAsInt());
		assertEquals(before, balance(), 0.001);

		// The same screen is reused after the rejected password, so it must still accept a second
		// keypad entry.
		payWithBalance(pay, "666666");
		waitForToast("订单付款成功");
		assertEquals("com.ralmerex.home.PlateformOrderActivity", nextStarted(pay).getComponent().getClassName());
		assertTrue(pay.isFinishing());
		assertEquals(before - 14, balance(), 0.001);
		JsonObject paid = order(pay.orderId);
		assertEquals(1, paid.get("order_state").getAsInt());
		assertEquals("余额支付", paid.get("pay_name").getAsString());

		// Offline payment needs a second new order because the first one is already paid and its
		// screen has finished.
		OrderPayActivity offline = newOrder();
		offline.findViewById(R.id.rlOtherPay).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定线下支付？", text(confirm.getWindow().getDecorView(), R.id.tvMsg));
		confirm.findViewById(R.id.btnOk).performClick();
		waitForToast("请于30分钟内完成订单，超时将自动取消订单");
		assertEquals("com.ralmerex.home.PlateformOrderActivity", nextStarted(offline).getComponent().getClassName());
		assertEquals("线下支付", order(offline.orderId).get("pay_name").getAsString());
		assertEquals(0, order(offline.orderId).get("pay_state").getAsInt());
		// Offline payment records only the pay name: pay_state stays 0 and the balance is still
		// the one left after the first order.
		assertEquals(before - 14, balance(), 0.001);
	}

	@Test
	public void alipayAndWeChatAskTheServerAndFailUnpaid() throws Exception {
		OrderPayActivity pay = newOrder();
		pay.findViewById(R.id.rlAlipay).performClick();
		waitForToast("支付失败");
		assertFalse(pay.isFinishing());

		pay.findViewById(R.id.rlWxPay).performClick();
		// WeChat payment hands back by starting WXPayEntryActivity; that intent is started here by
		// hand so the entry activity can report its result.
		Intent back = nextStarted(pay);
		assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());
		WXPayEntryActivity result = start(WXPayEntryActivity.class, back);
		waitForToast("支付失败！");
		assertTrue(result.isFinishing());
		// Only the entry activity finishes; the payment screen stays open and the server order
		// stays unpaid and unconfirmed.
		assertFalse(pay.isFinishing());
		JsonObject order = order(pay.orderId);
		assertEquals(0, order.get("pay_state").getAsInt());
		assertEquals(0, order.get("order_state").getAsInt());
	}

	@Test
	public void leavingThePaymentAsksToConfirm() {
		OrderPayActivity pay = newOrder();
		pay.backButton.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否放弃付款", shadowOf(ask).getMessage().toString());
		AlertDialog first = ask;
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button keeps the user on the screen; the wait lets the dismissal run before
		// checking that the activity did not finish.
		idleUntil("dialog closed", () -> !first.isShowing());
		assertFalse(pay.isFinishing());

		// The hardware back key is sent straight to onKeyDown and must raise the same question as
		// the back button.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent info = nextStarted(pay);
		assertEquals("com.ralmerex.home.OrderInfoActivity", info.getComponent().getClassName());
		// Confirming goes to the order's detail screen with the same order id; 0 is what
		// getIntExtra returns if the extra is missing.
		assertEquals(pay.orderId, info.getIntExtra("order_id", 0));
		assertTrue(pay.isFinishing());
	}
}
