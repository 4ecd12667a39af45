/*
 * Tests the shop tab's "my pay" and "my recharge" forms, which each create an order and open the
 * payment screen. pay types amounts one after another and expects one refusal toast for each early
 * amount. The last amount must start the payment screen with that price. The test then reads the
 * created order from the server: a payment has ctype 1 and keeps its note, and a recharge has
 * ctype 2. A payment larger than the balance is refused and changes neither the balance nor the
 * order's pay_state.
 */
package com.ralmerex.store;

import static com.ralmerex.goods.OrderPayTest.payWithBalance;
import static com.ralmerex.goods.OrderSubmitTest.balance;
import static com.ralmerex.goods.OrderSubmitTest.order;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.google.gson.JsonObject;
import com.ralmerex.goods.OrderPayActivity;

import org.junit.Test;

public class MyPayTest extends AppTest {

	/** Taps the pay button with each amount: the refused ones show their toasts; the last one opens the payment screen. */
	private static OrderPayActivity pay(Activity form, String[] amounts, String... refusals) {
		View v = form.getWindow().getDecorView();
		// amounts and refusals pair up by index. Amounts after the last refusal get no toast wait.
		for (int i = 0; i < amounts.length; i++) {
			type(v, R.id.etPrice, amounts[i]);
			v.findViewById(R.id.btnPay).performClick();
			if (i < refusals.length) waitForToast(refusals[i]);
		}
		Intent next = nextStarted(form);
		// The price extra must equal the last amount parsed as a double, e.g. "99999.5" gives
		// 99999.5, within 0.001.
		assertEquals(Double.parseDouble(amounts[amounts.length - 1]), next.getDoubleExtra("price", 0), 0.001);
		return started(OrderPayActivity.class, next, R.id.rlYuePay);
	}

	@Test
	public void myPayAndMyRechargeRefuseEmptyOrZeroAndCreateTheOrderWhichTheBalanceMustCover() throws Exception {
		MainActivity main = login();
		View shop = tab(main, R.id.btnShop, R.id.tvShopName);
		shop.findViewById(R.id.llDepartment).performClick();
		MyPayActivity myPay = started(MyPayActivity.class, nextStarted(main), R.id.btnPay);
		type(myPay.getWindow().getDecorView(), R.id.etIntro, "货款");
		// "" and "0" are refused in that order, and 99999.5 creates the order.
		OrderPayActivity pay = pay(myPay, new String[] { "", "0", "99999.5" }, "付款金额不能为空", "请输入正确的付款金额");
		assertEquals("我要付款", pay.titleView.getText().toString());
		// The price shows with two decimals: 99999.5 becomes "￥99999.50".
		assertEquals("￥99999.50", text(pay.getWindow().getDecorView(), R.id.tvPrice));
		assertEquals(View.GONE, pay.findViewById(R.id.rlOtherPay).getVisibility());
		int orderId = pay.getIntent().getIntExtra("order_id", 0);
		JsonObject order = order(orderId);
		assertEquals(1, order.get("ctype").getAsInt());
		assertEquals(99999.5, order.get("payed_amount").getAsDouble(), 0.001);
		assertEquals("货款", order.get("intro").getAsString());
		// more than the balance: refused, nothing paid
		double before = balance();
		payWithBalance(pay, "666666");
		waitForToast("余额不足");
		assertEquals(before, balance(), 0.001);
		// A pay_state of 0 shows the order is still unpaid.
		assertEquals(0, order(orderId).get("pay_state").getAsInt());

		shop.findViewById(R.id.llRecharge).performClick();
		MyRechargeActivity recharge = started(MyRechargeActivity.class, nextStarted(main), R.id.btnPay);
		pay = pay(recharge, new String[] { "", "0", "100" }, "请先输入充值金额", "充值金额必须大于0");
		assertEquals("我要充值", pay.titleView.getText().toString());
		// On the recharge payment both the balance row and the other-pay row are hidden.
		assertEquals(View.GONE, pay.findViewById(R.id.rlYuePay).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.rlOtherPay).getVisibility());
		order = order(pay.getIntent().getIntExtra("order_id", 0));
		assertEquals(2, order.get("ctype").getAsInt());
		// The recharge order carries ctype 2 and the 100 typed.
		assertEquals(100, order.get("payed_amount").getAsDouble(), 0.001);
	}
}
