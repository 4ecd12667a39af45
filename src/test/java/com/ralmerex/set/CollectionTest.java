/*
 * Robolectric test of the favourites list against the server. It loads a first page of 15 and
 * loads the rest through the footer. It pulls down to refresh back to the first page, opens a
 * product's detail screen, and removes a favourite. Helpers read items by building row views from
 * the adapter, so they see every item, not only laid-out rows.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;

import java.time.Duration;

import org.junit.Test;

public class CollectionTest extends AppTest {

	private static CollectionActivity open(MainActivity main) {
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlScj).performClick();
		CollectionActivity list = started(CollectionActivity.class, nextStarted(main), R.id.content_view);
		idleUntil("favourites", () -> list.listView.getChildCount() > 0);
		return list;
	}

	/** The names the list holds, in order, joined by ";". */
	private static String names(CollectionActivity list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			names.append(text(row(list, i), R.id.tvGoodsName)).append(';');
		}
		return names.toString();
	}

	private static View row(CollectionActivity list, int i) {
		// With no view to reuse, getView builds a fresh row for position i whether or not it is on
		// screen.
		return list.adapter.getView(i, null, list.listView);
	}

	private static int indexOf(CollectionActivity list, String name) {
		for (int i = 0; i < list.adapter.getCount(); i++) {
			if (text(row(list, i), R.id.tvGoodsName).equals(name)) return i;
		}
		return -1;
	}

	private static TextView footer(CollectionActivity list) {
		// The last position of the ListView's own adapter is taken as the footer.
		return (TextView) list.listView.getAdapter().getView(list.listView.getAdapter().getCount() - 1, null, list.listView);
	}

	@Test
	public void pagesRefreshOpenAndDeleteOnTheServer() {
		MainActivity main = login();
		CollectionActivity list = open(main);
		assertEquals(15, list.adapter.getCount());
		String firstPage = names(list);
		assertTrue(firstPage, firstPage.contains("蓝牙耳机;保温杯 500ml;"));
		assertEquals("点击加载更多", footer(list).getText().toString());

		footer(list).performClick();
		idleUntil("second page", () -> {
			// Each round advances the looper's clock by 500 ms, so work posted with a delay also
			// runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return list.adapter.getCount() > 15;
		});
		waitForToast("已加载完全部收藏");
		assertEquals("没有更多收藏了", footer(list).getText().toString());
		// The second page is appended after the first, in order.
		assertTrue(names(list).startsWith(firstPage));
		assertTrue(names(list).endsWith("旧款帆布包;苏打饼干 400g;"));

		long time = SystemClock.uptimeMillis();
		// Moves from y 100 to 1000 in 50-pixel steps, all with one timestamp, then lifts. The
		// refresh layout takes this as a pull-down.
		for (int y = 100; y <= 1000; y += 50) {
			list.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
		// The refresh drops the second page, leaving the first 15 again.
		idleUntil("first page again", () -> list.adapter.getCount() == 15);
		assertEquals(firstPage, names(list));
		assertEquals("点击加载更多", footer(list).getText().toString());

		int i = indexOf(list, "保温杯 500ml");
		// The index serves as both the position and the id.
		list.listView.performItemClick(row(list, i), i, i);
		Intent detail = nextStarted(list);
		assertEquals("com.ralmerex.goods.GoodsInfoActivity", detail.getComponent().getClassName());
		assertEquals("保温杯 500ml", detail.getStringExtra("goods_name"));
		assertEquals(106, detail.getIntExtra("goods_id", 0));

		row(list, indexOf(list, "蓝牙耳机")).findViewById(R.id.btnDel).performClick();
		waitForToast("已取消该收藏");
		assertEquals(-1, indexOf(list, "蓝牙耳机"));
		// A fresh login and list show that the favourite is gone on the server too.
		assertEquals(-1, indexOf(open(login()), "蓝牙耳机"));
	}
}
