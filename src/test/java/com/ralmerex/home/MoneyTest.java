/*
 * Robolectric tests of the shop's finances: the balance and transaction list, withdrawals with a
 * card and a pay password, and managing bank cards. Screens that hand a result back with a new
 * Intent are opened through open(), which keeps the ActivityController. That way the Intent the
 * next screen starts can be delivered to the waiting screen with newIntent(). Each test waits for
 * asynchronous loads with idleUntil. row() and cards() read only the rows laid out on screen,
 * which the tall screen qualifier allows for.
 */
package com.ralmerex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.LoginActivity;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.util.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h2000dp")// tall enough for a page of rows to show
public class MoneyTest extends AppTest {

	/** Logs in, opens the shop tab's "my finances" and waits for its balance. */
	private static MyAssetsActivity assets() {
		MainActivity main = login();
		tab(main, R.id.btnShop, R.id.llMyAssets).findViewById(R.id.llMyAssets).performClick();
		MyAssetsActivity assets = started(MyAssetsActivity.class, nextStarted(main), R.id.tvAssets);
		// Waits for both a positive balance and laid-out rows, because row() reads on-screen
		// children.
		idleUntil("balance", () -> assets.balance > 0 && assets.listView.getChildCount() > 0);
		return assets;
	}

	/** The screen of an Intent, kept with its controller so that later Intents can reach it. */
	private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent, int viewId) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so its views exist.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		// Content can be inflated after a load, so this waits for the given view before returning.
		idleUntil(type.getSimpleName() + " content", () -> screen.get().findViewById(viewId) != null);
		return screen;
	}

	private static View row(ListView list, int i) {
		// Maps a list position to an on-screen child. A position that is not laid out gives null.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** The footer of a pulled list. */
	private static TextView footer(ListView list) {
		return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** A finger's pull down a refresh layout. */
	private static void pull(View layout) {
		long time = SystemClock.uptimeMillis();
		for (int y = 100; y <= 1000; y += 50) {
			layout.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	@Test
	public void assetsShowBalanceAndTransactionsRefreshLoadMoreAndDetail() {
		MyAssetsActivity assets = assets();
		ListView list = assets.listView;
		// A first page holds 15 transactions.
		assertEquals(15, assets.transactions.size());
		assertEquals("点击加载更多", footer(list).getText().toString());
		String balance = assets.assetsText.getText().toString();

		footer(list).performClick();
		idleUntil("second page", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return footer(list).getText().toString().equals("没有更多了");
		});
		// Fewer rows than a page came back, so paging ends with a toast.
		waitForToast("没有更多明细");
		assertTrue(assets.transactions.size() > 15);
		assertEquals(assets.transactions.size() + 1, list.getCount());// the list was told of the appended rows
		// The last position is the footer, so count - 2 is the oldest transaction.
		list.setSelection(list.getAdapter().getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("余额存款", text(row(list, list.getAdapter().getCount() - 2), R.id.tvIntro));
		assertEquals("+￥300.00", text(row(list, list.getAdapter().getCount() - 2), R.id.tvMoney));

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(assets.refreshLayout);
		// 16 rows means 15 transactions plus the footer.
		idleUntil("first page again", () -> assets.transactions.size() == 15 && list.getCount() == 16);
		assertEquals("点击加载更多", footer(list).getText().toString());// the server holds more pages again
		String intro = text(row(list, 0), R.id.tvIntro);
		list.performItemClick(row(list, 0), 0, 0);
		Intent intent = nextStarted(assets);
		// The Intent carries the id of the tapped transaction.
		assertEquals(assets.transactions.get(0).getMlog_id(), intent.getIntExtra("mlog_id", 0));
		TransactionDetailActivity detail = started(TransactionDetailActivity.class, intent, R.id.tvMoney);
		View page = detail.getWindow().getDecorView();
		assertEquals(intro, text(page, R.id.tvIntro));
		assertEquals(text(row(list, 0), R.id.tvMoney), text(page, R.id.tvTMoney));
		assertEquals("￥" + balance, text(page, R.id.tvMoney));// the newest entry leaves the balance shown
	}

	@Test
	public void withdrawalCapsTheAmountTakesTheChosenCardAndThePayPassword() {
		MyAssetsActivity assets = assets();
		double balance = assets.balance;
		assets.findViewById(R.id.tvWithdrawals).performClick();
		ActivityController<WithdrawalsActivity> screen = open(WithdrawalsActivity.class, nextStarted(assets), R.id.etPrice);
		WithdrawalsActivity withdraw = screen.get();
		assertEquals("工商银行", withdraw.bank.getBank_name());// the default card
		assertEquals("尾号0123", ((TextView) withdraw.findViewById(R.id.tvBankCardno)).getText().toString());

		withdraw.priceEdit.setText("99999");
		// An amount above the balance is cut down to the balance and announced with a toast.
		waitForToast(String.format("最多只能提现￥%.2f", balance));
		assertEquals(String.format("%.2f", balance), withdraw.priceEdit.getText().toString());
		withdraw.priceEdit.setText("100.456");
		// The third decimal is dropped, not rounded: 100.456 would round to 100.46.
		assertEquals("100.45", withdraw.priceEdit.getText().toString());
		assertEquals("0.61", withdraw.feeText.getText().toString());// 100.45 × 0.006 = 0.6027, rounded up
		withdraw.priceEdit.setText("100");
		// 100 × 0.006 = 0.6 exactly, shown without a trailing zero.
		assertEquals("0.6", withdraw.feeText.getText().toString());

		withdraw.findViewById(R.id.rlBankCard).performClick();
		BankSelectActivity select = open(BankSelectActivity.class, nextStarted(withdraw), R.id.lvAddress).get();
		ListView cards = (ListView) select.findViewById(R.id.lvAddress);
		idleUntil("cards", () -> cards.getChildCount() == 2);
		assertEquals("选择银行卡", select.titleView.getText().toString());
		// Picks the second of the two cards.
		cards.performItemClick(cards.getChildAt(1), 1, 1);
		// The select screen answers with an Intent, and newIntent delivers it to the open
		// withdrawal screen.
		screen.newIntent(nextStarted(select));
		assertTrue(select.isFinishing());
		assertEquals("尾号4321", ((TextView) withdraw.findViewById(R.id.tvBankCardno)).getText().toString());
		// The chosen card is also saved in the preferences.
		assertEquals("招商银行", AppPrefs.getBank().getBank_name());

		payWith(withdraw, R.id.pay_keyboard_one);// a wrong pay password
		waitForToast("支付密码错误");
		assertFalse(withdraw.isFinishing());
		withdraw.rightButton.performClick();
		Dialog pay = ShadowDialog.getLatestDialog();// 666666, after deleting the 6 and the 1 typed last
		for (int key : new int[] { R.id.pay_keyboard_sex, R.id.pay_keyboard_one, R.id.pay_keyboard_sex, R.id.pay_keyboard_del,
				R.id.pay_keyboard_del, R.id.pay_keyboard_sex, R.id.pay_keyboard_sex, R.id.pay_keyboard_sex, R.id.pay_keyboard_sex,
				R.id.pay_keyboard_sex }) {
			pay.findViewById(key).performClick();
		}
		waitForToast("提现申请已提交");
		assertTrue(withdraw.isFinishing());
		// Expected balance after the withdrawal of 100.
		double left = balance - 100;
		idleUntil("assets reloaded", () -> Math.abs(assets.balance - left) < 0.001);
		assertEquals(String.format("%.2f", left), assets.assetsText.getText().toString());
		idleUntil("new entry", () -> assets.listView.getChildCount() > 0
				&& text(row(assets.listView, 0), R.id.tvIntro).startsWith("提现至招商银行(尾号4321)"));
		assertEquals("-￥100.00", text(row(assets.listView, 0), R.id.tvMoney));
	}

	/** The bank card rows of the list, as "name cardno" joined by ";". */
	private static String cards(ListView list) {
		StringBuilder rows = new StringBuilder();
		// Only rows laid out on screen are read.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.append(text(list.getChildAt(i), R.id.tvBankName)).append(' ').append(text(list.getChildAt(i), R.id.tvBankCardno)).append(';');
		}
		return rows.toString();
	}

	/** Taps the card row with the given bank name and returns the edit screen it opens. */
	private static BankEditActivity edit(BankSelectActivity select, ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Clicks every row whose bank name matches.
			if (text(list.getChildAt(i), R.id.tvBankName).equals(name)) list.performItemClick(list.getChildAt(i), i, i);
		}
		Intent intent = nextStarted(select);
		// Editing an existing card is sent with flag -2.
		assertEquals(-2, intent.getIntExtra("flag", 0));
		return open(BankEditActivity.class, intent, R.id.etBankCardno).get();
	}

	/** Saves the edit screen and hands the list screen it returns to on to the open one. */
	private static void save(BankEditActivity edit, String toast, ActivityController<BankSelectActivity> list) {
		edit.rightButton.performClick();
		waitForToast(toast);
		// The edit screen answers with an Intent, and newIntent hands it to the card list already
		// open, which reloads.
		list.newIntent(nextStarted(edit));
		assertTrue(edit.isFinishing());
	}

	@Test
	public void bankCardsAreAddedEditedMadeDefaultAndDeletedOnTheServer() {
		MainActivity main = login();
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlBank).performClick();
		ActivityController<BankSelectActivity> screen = open(BankSelectActivity.class, nextStarted(main), R.id.lvAddress);
		BankSelectActivity select = screen.get();
		assertEquals("银行卡管理", select.titleView.getText().toString());
		ListView list = (ListView) select.findViewById(R.id.lvAddress);
		idleUntil("cards", () -> list.getChildCount() == 2);
		assertEquals("工商银行 **** **** **** 0123;招商银行 **** **** **** 4321;", cards(list));

		AppPrefs.setRealName("");// a holder without a name
		select.rightButton.performClick();
		Intent intent = nextStarted(select);
		// Adding a card is sent with flag -3.
		assertEquals(-3, intent.getIntExtra("flag", 0));
		BankEditActivity add = open(BankEditActivity.class, intent, R.id.etBankCardno).get();
		assertEquals("新增银行卡", add.titleView.getText().toString());
		// A new card has no delete button.
		assertEquals(View.GONE, add.findViewById(R.id.btnDelete).getVisibility());
		add.cardNoEdit.setText("6228480012345678901");
		add.rightButton.performClick();
		waitForToast("持卡人不能为空");
		AppPrefs.setRealName("张三");
		// A fresh form is opened, with the holder's name now set.
		add = open(BankEditActivity.class, intent, R.id.etBankCardno).get();
		add.findViewById(R.id.rlBank).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ListView) sheet.findViewById(R.id.listView)).performItemClick(null, 3, 3);
		assertEquals("农业银行", add.bankNameView.getText().toString());
		assertFalse(sheet.isShowing());
		add.cardNoEdit.setText("622848001234567");
		add.rightButton.performClick();
		waitForToast("请输入正确的银行卡号");// 15 digits
		add.cardNoEdit.setText("6228480012345678901");
		type(add.getWindow().getDecorView(), R.id.etBankDeposit, "深圳福田支行");
		((CheckBox) add.findViewById(R.id.cbDefault)).setChecked(true);
		save(add, "银行卡添加成功", screen);
		idleUntil("added card", () -> list.getChildCount() == 3);
		// The new card is shown masked with its last four digits: 6228480012345678901 ends in
		// 8901.
		assertEquals("工商银行 **** **** **** 0123;招商银行 **** **** **** 4321;农业银行 **** **** **** 8901;", cards(list));

		BankEditActivity icbc = edit(select, list, "工商银行");
		assertEquals("编辑银行卡", icbc.titleView.getText().toString());
		CheckBox isDefault = (CheckBox) icbc.findViewById(R.id.cbDefault);
		assertFalse(isDefault.isChecked());// the new card took the default
		isDefault.setChecked(true);
		type(icbc.getWindow().getDecorView(), R.id.etBankDeposit, "深圳蛇口支行");
		save(icbc, "银行卡保存成功", screen);
		idleUntil("edited card", () -> {
			shadowOf(Looper.getMainLooper()).idle();
			// Each check runs the main looper, so the reload that newIntent started can finish.
			return select.banks.get(0).getBank_deposit().equals("深圳蛇口支行");
		});

		BankEditActivity abc = edit(select, list, "农业银行");
		assertFalse(((CheckBox) abc.findViewById(R.id.cbDefault)).isChecked());
		assertEquals("深圳福田支行", text(abc.getWindow().getDecorView(), R.id.etBankDeposit));
		abc.findViewById(R.id.btnDelete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该银行卡？", text(confirm.getWindow().getDecorView(), R.id.tvMsg));
		confirm.findViewById(R.id.btnOk).performClick();
		waitForToast("已删除该银行卡");
		screen.newIntent(nextStarted(abc));
		idleUntil("deleted card", () -> list.getChildCount() == 2);
		assertEquals("工商银行 **** **** **** 0123;招商银行 **** **** **** 4321;", cards(list));
		// The first card kept the default flag it got when it was edited.
		assertEquals(1, select.banks.get(0).getIs_default());
	}

	@Test
	public void withoutACardSavingIsRefusedAndTheCardAddedIsChosen() {
		LoginActivity login = start(LoginActivity.class);
		idleUntil("login form", () -> login.findViewById(R.id.btnLogin) != null);
		type(login.getWindow().getDecorView(), R.id.etUserName, "13800000001");// 王五, who has no card
		type(login.getWindow().getDecorView(), R.id.etPassword, PASSWORD);
		login.findViewById(R.id.btnLogin).performClick();
		nextStarted(login);
		idleUntil("token saved", () -> !AppPrefs.getAccessToken().isEmpty());
		Intent intent = new Intent(login, WithdrawalsActivity.class).putExtra("money", 50.0);// as the assets screen builds it
		ActivityController<WithdrawalsActivity> screen = open(WithdrawalsActivity.class, intent, R.id.etPrice);
		WithdrawalsActivity withdraw = screen.get();
		// The "new card" hint shows while the user has no card.
		assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tvNewCard).getVisibility());
		withdraw.priceEdit.setText("20");
		withdraw.rightButton.performClick();
		// Saving with no card is refused.
		waitForToast("请先添加银行卡");

		withdraw.findViewById(R.id.rlBankCard).performClick();
		intent = nextStarted(withdraw);
		// Adding a card from the withdrawal screen is sent with flag -6.
		assertEquals(-6, intent.getIntExtra("flag", 0));
		BankEditActivity add = open(BankEditActivity.class, intent, R.id.etBankCardno).get();
		// The holder's name is filled in from the logged-in user.
		assertEquals("王五", text(add.getWindow().getDecorView(), R.id.tvRealName));
		add.bankNameView.setText("中国银行");
		add.cardNoEdit.setText("6216610100001112223");
		add.rightButton.performClick();
		waitForToast("银行卡添加成功");
		intent = nextStarted(add);
		// After adding, the edit screen starts the card list itself, so here the list is opened
		// fresh.
		BankSelectActivity select = open(BankSelectActivity.class, intent, R.id.lvAddress).get();
		ListView list = (ListView) select.findViewById(R.id.lvAddress);
		idleUntil("the new card", () -> list.getChildCount() == 1);
		// 6216610100001112223 ends in 2223.
		assertEquals("中国银行 **** **** **** 2223;", cards(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Picking the card returns it to the withdrawal screen through newIntent.
		screen.newIntent(nextStarted(select));
		assertEquals("中国银行", ((TextView) withdraw.findViewById(R.id.tvBankName)).getText().toString());
		assertEquals(View.GONE, withdraw.findViewById(R.id.tvNewCard).getVisibility());
	}

	/** Saves the amount and enters the pay password as six presses of one key. */
	private static void payWith(WithdrawalsActivity withdraw, int key) {
		withdraw.rightButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Six presses of one key make a six-digit password of that digit.
		for (int i = 0; i < 6; i++) {
			dialog.findViewById(key).performClick();
		}
		assertFalse(dialog.isShowing());// the sixth digit sends it
	}
}
