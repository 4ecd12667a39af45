/*
 * Exercises the subscription screen and the price-settings screen reached from the settings tab,
 * both built on an expandable list of categories. open logs in and starts the screen. row expands
 * every group and waits until a row with the category name shows, and tap clicks that row by its
 * list position. subscribe fills and confirms the add-price dialog a tap opens. The first test
 * checks add-price validation, then subscribing and cancelling. The second checks that only
 * subscribed items are listed and that an edited add-price and its unit are saved.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1000dp")// tall enough for every group and item to show
public class SubscribesTest extends AppTest {

	/** Opens the settings tab's row and returns the screen it starts, with all its groups open. */
	static <T extends android.app.Activity> T open(int rowId, Class<T> type) {
		MainActivity main = login();
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(rowId).performClick();
		return started(type, nextStarted(main), R.id.expanListview);
	}

	/** The row (group or item) that shows the category, once it shows. */
	static View row(android.app.Activity screen, String name) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expanListview);
		// A one-element array lets the lambda hand the found row out, since a captured local must
		// be effectively final.
		View[] row = new View[1];
		idleUntil(name, () -> {
			// Groups are expanded on every pass, so groups that arrive after the list first shows
			// are opened too.
			for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
			row[0] = find(list, name);
			return row[0] != null;
		});
		return row[0];
	}

	static View find(ListView list, String name) {
		// Only laid-out children are searched, which is why the class asks for a tall screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.tvCateName).equals(name)) return list.getChildAt(i);
		}
		return null;
	}

	static void tap(android.app.Activity screen, String name) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expanListview);
		View row = row(screen, name);
		// getPositionForView gives the row's flat position, and performItemClick sends the row to
		// the list's click handling at that position.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Taps an item that is not subscribed, types the add-price into its dialog and confirms. */
	static Dialog subscribe(SubscribesActivity screen, String name, String addprice) {
		tap(screen, name);
		Dialog dialog = ShadowDialog.getLatestDialog();
		type(dialog.getWindow().getDecorView(), R.id.etNumber, addprice);
		dialog.findViewById(R.id.btnOk).performClick();
		return dialog;
	}

	@Test
	public void subscribingChecksTheAddpriceAndCancellingAsksFirst() {
		SubscribesActivity screen = open(R.id.rlSubscribe, SubscribesActivity.class);
		row(screen, "休闲零食");
		// An empty add-price leaves the dialog open. "0" closes it but brings the refusal toast
		// instead.
		assertTrue(subscribe(screen, "酒水饮料", "").isShowing());// nothing typed: the dialog stays
		assertFalse(subscribe(screen, "酒水饮料", "0").isShowing());
		waitForToast("加价百分比必须大于0");
		subscribe(screen, "酒水饮料", "12.5");
		waitForToast("已成功代理");

		// The row's state changes only after the server replies. The loop taps again until the
		// dialog has a tvMsg confirm text instead of the etNumber add-price field.
		idleUntil("subscribed item", () -> {
			tap(screen, "酒水饮料");
			return ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null;
		});
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定取消代理？", text(confirm.getWindow().getDecorView(), R.id.tvMsg));
		confirm.findViewById(R.id.btnOk).performClick();
		waitForToast("代理已取消");
		// Once the cancel takes effect, a tap opens the add-price dialog again, whose etNumber
		// marks the item as not subscribed.
		idleUntil("item no longer subscribed", () -> {
			tap(screen, "酒水饮料");
			return ShadowDialog.getLatestDialog().findViewById(R.id.etNumber) != null;
		});
	}

	@Test
	public void priceSettingsListTheSubscribedItemsAndSaveTheirAddprice() {
		PriceSetActivity screen = open(R.id.rlJjsz, PriceSetActivity.class);
		row(screen, "休闲零食");
		// An unsubscribed item has no row here: find returns null.
		assertNull(find((ListView) screen.findViewById(R.id.expanListview), "酒水饮料"));
		tap(screen, "清洁用品");
		Intent intent = nextStarted(screen);
		SubscribeEditActivity edit = started(SubscribeEditActivity.class, intent, R.id.etAddPrice);
		View form = edit.getWindow().getDecorView();
		assertEquals("5.0", text(form, R.id.etAddPrice));
		assertEquals("元", text(form, R.id.tvAddPrice));
		form.findViewById(R.id.tvAddPrice).performClick();
		assertTrue(edit.modePopup.isShowing());
		ListView modes = (ListView) edit.modePopup.getContentView().findViewById(R.id.listView);
		// A null view at position 0 picks the first mode, which switches the unit to "%".
		modes.performItemClick(null, 0, 0);
		assertEquals("%", text(form, R.id.tvAddPrice));
		type(form, R.id.etAddPrice, "8");
		edit.findViewById(R.id.btnSave).performClick();
		waitForToast("修改成功！");
		assertTrue(edit.isFinishing());

		// Building the edit screen again from the same intent reloads it, so "8.0" and "%" show
		// the save lasted.
		SubscribeEditActivity again = started(SubscribeEditActivity.class, intent, R.id.etAddPrice);
		assertEquals("8.0", text(again.getWindow().getDecorView(), R.id.etAddPrice));
		assertEquals("%", text(again.getWindow().getDecorView(), R.id.tvAddPrice));
	}
}
