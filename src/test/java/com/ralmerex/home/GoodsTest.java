/*
 * Robolectric tests of the category tab and the goods catalogue it opens. They cover choosing a
 * category, sorting, paging with pull-to-refresh and a footer, filtering by attributes, and
 * keyword search. catalogue() logs in and opens a parent category's catalogue. shows() polls the
 * catalogue's adapter until the names match, so each step waits for the asynchronous reload that a
 * tap causes. filter() and pick() drive the popups the catalogue shows, and they expect those
 * popups to have been opened by the tap just before them.
 */
package com.ralmerex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.example.online.SearchActivity;

import java.time.Duration;

import org.junit.Test;

public class GoodsTest extends AppTest {
	/**
	 * The three goods of the first parent category in their default order, with the trailing ';'
	 * that shows() writes.
	 */
	private static final String FOOD = "原味薯片 100g;进口矿泉水 500ml;苏打饼干 400g;";

	/** Logs in, taps a parent category and then the channel title, and starts the catalogue it sends. */
	private static GoodsActivity catalogue(int parent) {
		MainActivity main = login();
		// The category tree loads asynchronously, and the child grid exists only once it has
		// loaded.
		idleUntil("category tree", () -> main.findViewById(R.id.childrenList) != null);
		((ListView) main.findViewById(R.id.parentList)).performItemClick(null, parent, parent);
		main.findViewById(R.id.tvCate).performClick();
		// Tapping the channel title starts the catalogue of the chosen parent category.
		return started(GoodsActivity.class, nextStarted(main), R.id.content_view);
	}

	/** Waits until the list shows these goods names, in this order. */
	private static void shows(GoodsActivity goods, String names) {
		idleUntil("goods " + names, () -> {
			StringBuilder shown = new StringBuilder();
			// Reads goodsAdapter directly, so only goods are counted and no footer. A fresh row is
			// built for each position.
			for (int i = 0; i < goods.goodsAdapter.getCount(); i++) {
				shown.append(text(goods.goodsAdapter.getView(i, null, goods.contentView), R.id.tvName)).append(';');
			}
			return names.equals(shown.toString());
		});
	}

	/** Taps an item of a popup's list. */
	private static void pick(PopupWindow popup, int position) {
		// performItemClick would still reach a hidden popup's list, so the assertion proves the
		// popup is actually on screen.
		assertTrue(popup.isShowing());
		((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(null, position, position);
	}

	/** Opens the filter, taps the values (attribute row, value) and confirms. */
	private static void filter(GoodsActivity goods, int... values) {
		idleUntil("filter attributes", () -> goods.attrs.size() > 1);// asked for after the goods show
		goods.findViewById(R.id.llShuaixuan).performClick();
		ListView rows = (ListView) goods.filterPopup.getContentView().findViewById(R.id.listView);
		idleUntil("filter laid out", () -> rows.getChildCount() > 0);// as a screen shows it
		// values come in pairs of attribute row and value index: (0, 0, 1, 0) taps value 0 of row
		// 0, then value 0 of row 1.
		for (int i = 0; i < values.length; i += 2) {
			// The row view is built anew from the adapter, and its grid holds that attribute's
			// values.
			GridView grid = (GridView) rows.getAdapter().getView(values[i], null, rows).findViewById(R.id.gridView);
			grid.getAdapter().getView(values[i + 1], null, grid).findViewById(R.id.tvModel).performClick();
		}
		// Filters are applied only when OK is tapped.
		goods.filterPopup.getContentView().findViewById(R.id.btnOk).performClick();
	}

	@Test
	public void categoryTabOpensTheCatalogueOfTheTappedCategory() {
		MainActivity main = login();
		idleUntil("category tree", () -> main.findViewById(R.id.childrenList) != null);
		View tab = main.getWindow().getDecorView();
		ListView parents = (ListView) main.findViewById(R.id.parentList);
		GridView children = (GridView) main.findViewById(R.id.childrenList);
		assertEquals("进入食品饮料频道  >", text(tab, R.id.tvCate));
		// Children per parent: 2 for parent 0, none for parent 2 and 2 for parent 1. The channel
		// title follows each tap.
		assertEquals(2, children.getCount());
		parents.performItemClick(null, 2, 2);
		assertEquals("进入数码家电频道  >", text(tab, R.id.tvCate));
		assertEquals(0, children.getCount());
		parents.performItemClick(null, 1, 1);
		assertEquals("进入日用百货频道  >", text(tab, R.id.tvCate));
		assertEquals(2, children.getCount());

		// Tapping a child starts the catalogue of that child category, and the child's name
		// becomes the category label.
		children.performItemClick(null, 1, 1);
		GoodsActivity goods = started(GoodsActivity.class, nextStarted(main), R.id.content_view);
		shows(goods, "不锈钢汤锅 24cm;");
		assertEquals("厨房用具", goods.cateText.getText().toString());

		main.findViewById(R.id.tvCate).performClick();
		Intent channel = nextStarted(main);
		// The channel of parent 1 is sent as cate_id 3, and its catalogue shows "all categories".
		assertEquals(3, channel.getIntExtra("cate_id", 0));
		goods = started(GoodsActivity.class, channel, R.id.content_view);
		shows(goods, "不锈钢汤锅 24cm;");
		assertEquals("全部分类", goods.cateText.getText().toString());
	}

	@Test
	public void catalogueSortsAndOpensProductCartAndTop() {
		GoodsActivity goods = catalogue(0);
		shows(goods, FOOD);
		goods.findViewById(R.id.llOrderby).performClick();
		// Item 2 of the sort popup orders by price from high to low.
		pick(goods.orderbyPopup, 2);
		shows(goods, "苏打饼干 400g;原味薯片 100g;进口矿泉水 500ml;");
		assertEquals("价格从高到低", goods.orderbyText.getText().toString());

		goods.contentView.performItemClick(null, 0, 0);
		Intent info = nextStarted(goods);
		assertEquals("com.ralmerex.goods.GoodsInfoActivity", info.getComponent().getClassName());
		// After the sort, row 0 is goods 103, and its name travels with it.
		assertEquals(103, info.getIntExtra("goods_id", 0));
		assertEquals("苏打饼干 400g", info.getStringExtra("goods_name"));
		goods.findViewById(R.id.ivShopCart).performClick();
		assertEquals("com.ralmerex.set.CartActivity", nextStarted(goods).getComponent().getClassName());

		// The list is scrolled away from the top so that the top button has something to undo.
		goods.contentView.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, goods.contentView.getFirstVisiblePosition());
		goods.findViewById(R.id.ivTop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, goods.contentView.getFirstVisiblePosition());
	}

	@Test
	public void pullToRefreshRestartsPagingAndLoadMoreEndsAtAShortPage() {
		GoodsActivity goods = catalogue(0);
		shows(goods, FOOD);
		ListView list = goods.contentView;
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// All three goods fit on one page, so the footer already says there is nothing more.
		assertEquals("没有更多了", footer.getText().toString());

		// pageSize is set before the pull, so the refresh requests pages of two.
		goods.pageSize = 2;// pages of two goods: the category's three take two pages
		long time = SystemClock.uptimeMillis();
		for (int y = 100; y <= 1000; y += 50) {
			goods.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		goods.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
		shows(goods, "原味薯片 100g;进口矿泉水 500ml;");
		// A full page of two means more may follow, so the footer offers to load more.
		assertEquals("点击加载更多", footer.getText().toString());

		footer.performClick();
		idleUntil("next page", () -> {
			// Each check advances the main looper by one second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return footer.getText().toString().equals("没有更多了");
		});
		shows(goods, FOOD);
		// The second page holds 1 good, fewer than pageSize 2, so paging ends with a toast.
		waitForToast("已经加载完全部商品");
	}

	@Test
	public void filterAndSubCategoryNarrowTheCatalogue() {
		GoodsActivity goods = catalogue(0);
		shows(goods, FOOD);
		filter(goods, 0, 0, 1, 0);// 仅看未待定, 国产
		shows(goods, "原味薯片 100g;");
		filter(goods, 2, 1);// and 瓶装: none
		// A filter with no match replaces the list with the empty page.
		idleUntil("empty page", () -> goods.findViewById(R.id.tvEmpty).isShown());
		assertEquals("暂无相关商品~", text(goods.loadingPage, R.id.tvEmpty));

		goods.findViewById(R.id.llCate).performClick();
		pick(goods.catePopup, 2);// a new category drops the filter
		shows(goods, "进口矿泉水 500ml;");
		assertEquals("酒水饮料", goods.cateText.getText().toString());
		// The new category brings the list back in place of the empty page.
		assertTrue(goods.contentView.isShown());
		goods.findViewById(R.id.llShuaixuan).performClick();
		// The filter popup still opens after the filter was dropped.
		assertTrue(goods.filterPopup.isShowing());
	}

	@Test
	public void searchNeedsAKeywordAndOpensTheCatalogueOfIt() {
		MainActivity main = login();
		main.findViewById(R.id.ivSearch).performClick();
		SearchActivity search = started(SearchActivity.class, nextStarted(main), R.id.searchEdit);
		search.searchButton.performClick();
		waitForToast("请输入搜索内容");
		// An empty keyword starts no activity.
		assertNull(shadowOf(search).getNextStartedActivity());

		search.searchEdit.setText("薯片");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GoodsActivity goods = started(GoodsActivity.class, nextStarted(search), R.id.content_view);
		// The search screen closes once it hands its keyword on.
		assertTrue(search.isFinishing());
		shows(goods, "原味薯片 100g;");
		// A catalogue opened by search hides its top bar and keeps the keyword in its own search
		// field.
		assertEquals(View.GONE, goods.findViewById(R.id.llTop).getVisibility());
		assertEquals("薯片", goods.searchEdit.getText().toString());
	}
}
