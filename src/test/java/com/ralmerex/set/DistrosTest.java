/*
 * Robolectric test of the distributor list. It shows each distributor's add-price. Tapping a row
 * opens the add-price editor, whose returning intent goes back to the running list through
 * newIntent. A change saved through the editor opened directly shows only after a pull-to-refresh.
 * pull is also used by the invite-code test.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DistrosTest extends AppTest {

	/** A finger's pull down the view, from its top by half a screen. */
	static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, moves every 30 px from 40 to 880 with rising times, and up at 900 after
		// 1000 ms make one continuous drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 900; y += 30) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	/** The row of the distributor, or null. */
	static View row(DistrosActivity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.content_view);
		// The list may not be in the layout before the load, so a null list yields no row.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Children without a name view, such as a footer, are skipped.
			if (row.findViewById(R.id.tvRealName) != null && text(row, R.id.tvRealName).equals(name)) return row;
		}
		return null;
	}

	/** The add-price that the row of the distributor shows, or null. */
	static String addprice(DistrosActivity screen, String name) {
		// Rows show the value as text such as "加价5%".
		return row(screen, name) == null ? null : text(row(screen, name), R.id.tvAddPrice);
	}

	/** Sets the add-price on the screen that the Intent opens; returns the Intent it goes back with. */
	static Intent setAddprice(Intent intent, String before, String after) {
		EditAddpriceActivty edit = started(EditAddpriceActivty.class, intent, R.id.etAddPrice);
		// The editor opens filled with the current value as plain digits, such as "3".
		assertEquals(before, text(edit.getWindow().getDecorView(), R.id.etAddPrice));
		type(edit.getWindow().getDecorView(), R.id.etAddPrice, after);
		edit.findViewById(R.id.btnSave).performClick();
		waitForToast("加价百分比已修改");
		return nextStarted(edit);
	}

	@Test
	public void distributorsAreListedRefreshedAndTheirAddpriceIsSaved() {
		MainActivity main = login();
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlDistro).performClick();
		Intent open = nextStarted(main);
		assertEquals(DistrosActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<DistrosActivity> screen = Robolectric.buildActivity(DistrosActivity.class, open).setup();
		DistrosActivity distros = screen.get();
		idleUntil("distributors", () -> "加价5%".equals(addprice(distros, "王五")) && "加价3%".equals(addprice(distros, "李四")));

		ListView list = (ListView) distros.findViewById(R.id.content_view);
		// The position comes from the row view itself.
		list.performItemClick(row(distros, "李四"), list.getPositionForView(row(distros, "李四")), 0);
		screen.newIntent(setAddprice(nextStarted(distros), "3", "6"));
		idleUntil("saved add-price", () -> "加价6%".equals(addprice(distros, "李四")));

		// another change on the server shows after a pull
		Intent other = new Intent(distros, EditAddpriceActivty.class).putExtra("distro_id", "10005").putExtra("addprice", "8");
		setAddprice(other, "8", "9");
		// The list still shows the old value until it is refreshed.
		assertEquals("加价8%", addprice(distros, "赵六"));
		pull(distros.findViewById(R.id.refresh_view));
		idleUntil("refreshed list", () -> "加价9%".equals(addprice(distros, "赵六")));
	}
}
