/*
 * Robolectric tests that drive the shop's goods-management screens the way a user would, then
 * check the backend's own goods lists to confirm each change reached it. The helpers chain
 * together: admin() logs in and opens goods management, sale() opens one of its two-page lists,
 * and page() waits for a page's ListView. names(), row(), tap(), confirm() and refused() then read
 * and act on that list, and server() and call() query the backend directly. Lists load
 * asynchronously, so every check polls with idleUntil instead of assuming a load has finished.
 * Some tests move goods between lists on the backend and then move them back with
 * call("Goods/UpdateCstate", ...), so goods state is shared with whatever runs next.
 */
package com.ralmerex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.model.Product;
import com.ralmerex.set.PriceSetActivity;
import com.ralmerex.set.SubscribesActivity;
import com.ralmerex.store.AprofitActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.JsonParser;

import java.time.Duration;
import java.util.Arrays;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GoodsAdminTest extends AppTest {

	/** Logs in and opens goods management from the shop tab. */
	static GoodsAdminActivity admin() {
		MainActivity main = login();
		// The shop tab's product row starts goods management, and nextStarted(main) takes that
		// Intent so started() can launch the screen.
		tab(main, R.id.btnShop, R.id.tvShopName).findViewById(R.id.llProduct).performClick();
		return started(GoodsAdminActivity.class, nextStarted(main), R.id.rlScpt);
	}

	/** Taps a row of goods management and returns the two-page list it opens. */
	static GoodsSaleActivity sale(GoodsAdminActivity admin, int row) {
		admin.findViewById(row).performClick();
		return started(GoodsSaleActivity.class, nextStarted(admin), R.id.vp);
	}

	/** The list of a page of the two-page screen, once it has loaded. */
	static ListView page(GoodsSaleActivity sale, int index) {
		// A one-element array lets the lambda hand the found view out, because a lambda may only
		// capture effectively final locals.
		View[] list = new View[1];
		idleUntil("page " + index, () -> {
			// A fragment has no view until it is created, and its content_view may not be inflated
			// yet, so both null cases keep the wait going.
			View root = sale.fragmentProvider.getFragment(index).getView();
			return root != null && (list[0] = root.findViewById(R.id.content_view)) != null;
		});
		return (ListView) list[0];
	}

	/** The goods names a list shows, each followed by ';'. */
	static String names(ListView list) {
		// The list's adapter is a HeaderViewListAdapter because of its footer, so reading the
		// wrapped adapter counts only goods rows and not the footer.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			// getView with a null convertView builds a fresh row for every position, so rows
			// scrolled off screen are read too.
			shown.append(text(rows.getView(i, null, list), R.id.tvName)).append(';');
		}
		return shown.toString();
	}

	/**
	 * Polls until the whole string matches, so both order and count matter: "a;b;" does not match
	 * "b;a;" or "a;".
	 */
	static void shows(ListView list, String names) {
		idleUntil("goods " + names, () -> names.equals(names(list)));
	}

	/** Pulls the list down and lets it go. */
	static void pull(View refreshLayout) {
		long time = SystemClock.uptimeMillis();
		// 19 events in all: one ACTION_DOWN at y=100 and 18 ACTION_MOVEs in steps of 50 up to
		// y=1000, a 900-pixel drag. Every event shares one timestamp.
		for (int y = 100; y <= 1000; y += 50) {
			refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// Lifting the finger at the bottom of the drag is what releases the pull.
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	/** Taps the list's footer and waits until the next page has been added. */
	static void more(ListView list) {
		// The last position of the outer adapter is the footer. HeaderViewListAdapter hands back
		// the footer view itself, so this object shows later text changes.
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		idleUntil("next page", () -> {
			// Each check advances the paused main looper by 500 ms so delayed work runs. The wait
			// ends once the footer no longer shows the loading text.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return !footer.getText().toString().equals("正在加载...");
		});
	}

	/** The row that shows this goods name, as the list's adapter makes it. */
	static View row(ListView list, String name) {
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// A freshly built row carries the adapter's click listeners for that goods item, so
			// taps on its buttons act as if made on screen.
			View row = rows.getView(i, null, list);
			if (text(row, R.id.tvName).equals(name)) return row;
		}
		// The failure message lists every name shown, so a mismatch is easy to read.
		throw new AssertionError(name + " not in " + names(list));
	}

	/** Taps the row that shows this goods name. */
	static void tap(ListView list, String name) {
		// The index counts goods in the wrapped adapter. indexOf gives -1 if the name is absent.
		int i = Arrays.asList(names(list).split(";")).indexOf(name);
		// The view is null, and both position and id are the index.
		list.performItemClick(null, i, i);
	}

	/** Taps a button of a row, checks the question it asks and confirms it. */
	static void confirm(ListView list, String name, int button, String question) {
		row(list, name).findViewById(button).performClick();
		// The button tap has just shown this dialog, so it is the latest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(question, ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
	}

	/** Taps a button of a row and waits for the toast that refuses it. */
	static void refused(ListView list, String name, int button, String toast) {
		// The count is taken before the tap, so an unchanged count after the toast proves that no
		// confirmation dialog was opened.
		int dialogs = ShadowDialog.getShownDialogs().size();
		row(list, name).findViewById(button).performClick();
		waitForToast(toast);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	/** Calls the stand-in server as the app does and returns the reply's body. */
	static String call(String path, String... params) {
		b_2 query = new b_2();
		// params alternate key and value: ("user_id", "5", "page_index", "1") adds two entries. An
		// odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
		for (int i = 0; i < params.length; i += 2) {
			query.a(params[i], params[i + 1]);
		}
		// The anonymous callback can only write through a final holder. body[0] is returned right
		// after the call, so it holds the reply only once the callback has run.
		String[] body = new String[1];
		new d_2().b("https://api.shop.example/api/" + path, AppPrefs.getAccessToken(), query, new a_2<Object>() {
			@Override
			public void a(Object t) {
				body[0] = t.toString();
			}
		});
		return body[0];
	}

	/** The names of the demo user's goods that the server lists at this path, each followed by ';'. */
	static String server(String list) {
		StringBuilder names = new StringBuilder();
		// Page 1 with page_size 99 brings up to 99 goods in a single reply, so short lists come
		// back whole.
		for (Product p : JsonParser.parseProducts(call("Goods/" + list, "user_id", AppPrefs.getUserId(), "page_index", "1", "page_size", "99"))) {
			names.append(p.getGoods_name()).append(';');
		}
		return names.toString();
	}

	/** Checks the screen and goods that the activity started last. */
	static void opened(Activity from, Class<?> screen, int goodsId) {
		// nextStarted consumes the Intent, so each call checks the next screen started in order.
		Intent next = nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// getIntExtra returns 0 when the extra is missing, and no expected id is 0.
		assertEquals(goodsId, next.getIntExtra("goods_id", 0));
	}

	@Test
	public void eachListOpensItsTwoPagesRefreshesAndLoadsMore() {
		GoodsAdminActivity admin = admin();
		GoodsSaleActivity sale = sale(admin, R.id.rlScpt);
		assertEquals("在售商品", sale.titleView.getText().toString());
		ListView own = page(sale, 0);
		// A first page holds 15 rows. With the trailing ';', split gives exactly one element per
		// name.
		idleUntil("first page", () -> names(own).split(";").length == 15);
		assertTrue(names(own).startsWith("保温杯 500ml;数据线 1m;"));
		more(own);
		assertTrue(names(own).endsWith(";电子秤;台灯 LED;"));
		// Loading more appended two rows, taking the list from 15 to 17.
		assertEquals(17, names(own).split(";").length);
		pull(sale.fragmentProvider.getFragment(0).getView().findViewById(R.id.refresh_view));
		// A refresh restarts paging, so the list drops back to the first 15.
		idleUntil("first page again", () -> names(own).split(";").length == 15);
		sale.findViewById(R.id.btnUnUsed).performClick();
		// The default passed here is the opposite of the expected value (0 against 1, then 1
		// against 0 below), so each assertion fails if the tab switch never writes store_area.
		assertEquals(1, AppPrefs.getInt("store_area", 0));
		shows(page(sale, 1), "智能手表 S1;平板支架;投影仪 P1;");
		sale.findViewById(R.id.btnUsed).performClick();
		assertEquals(0, AppPrefs.getInt("store_area", 1));

		// The same goods-management screen is reused for each of its four rows.
		sale = sale(admin, R.id.rlXxck);
		assertEquals("仓库商品", sale.titleView.getText().toString());
		ListView stored = page(sale, 0);
		idleUntil("warehouse", () -> names(stored).contains("电动牙刷;剃须刀;"));
		sale.findViewById(R.id.btnUnUsed).performClick();
		shows(page(sale, 1), "电热水壶;");

		sale = sale(admin, R.id.rlOff);
		assertEquals("已售商品", sale.titleView.getText().toString());
		ListView sold = page(sale, 0);
		idleUntil("sold", () -> names(sold).startsWith("吹风机;"));
		sale.findViewById(R.id.btnUnUsed).performClick();
		shows(page(sale, 1), "空气炸锅;");

		sale = sale(admin, R.id.rlYqck);
		assertEquals("待定商品", sale.titleView.getText().toString());
		shows(page(sale, 0), "苏打饼干 400g;台灯 LED;");
		// Rows of the undecided list hide their edit bar.
		assertEquals(View.GONE, row(page(sale, 0), "台灯 LED").findViewById(R.id.rlEdit).getVisibility());
		sale.findViewById(R.id.btnUnUsed).performClick();
		shows(page(sale, 1), "投影仪 P1;");
	}

	@Test
	public void rowActionsConfirmAndChangeTheGoodsOnTheServer() {
		GoodsAdminActivity admin = admin();
		GoodsSaleActivity sale = sale(admin, R.id.rlScpt);
		ListView own = page(sale, 0);
		idleUntil("on sale", () -> names(own).contains("数据线 1m;"));
		View row = row(own, "数据线 1m");
		// Rows of the on-sale list hide their delete and shelve buttons.
		assertEquals(View.GONE, row.findViewById(R.id.btnDel).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.btnShelves).getVisibility());
		confirm(own, "数据线 1m", R.id.btnWarehouse, "确定把该商品放入仓库？");
		waitForToast("商品已放入仓库");
		// The moved item leaves the local list, and server() shows it in the warehouse list.
		assertTrue(!names(own).contains("数据线 1m;"));
		assertTrue(server("GetStores").contains("数据线 1m;"));
		row(own, "数据线 2m").findViewById(R.id.btnEdit).performClick();
		opened(sale, EditGoodsActivity.class, 202);
		// Position 0 is the first goods row, which opens goods 106.
		own.performItemClick(null, 0, 0);
		opened(sale, GoodsInfoActivity.class, 106);

		sale = sale(admin, R.id.rlXxck);
		ListView stored = page(sale, 0);
		// The item moved in the first half shows up here, so the two halves must run in this
		// order.
		idleUntil("warehouse", () -> names(stored).contains("数据线 1m;"));
		// Each refusal comes from a toast with no dialog, as refused() checks.
		refused(stored, "电动牙刷", R.id.btnShelves, "商品库存不足，不能上架出售");
		refused(stored, "剃须刀", R.id.btnShelves, "商品处在待定中，不能上架出售");
		refused(stored, "剃须刀", R.id.btnDel, "商品处在待定中，不能删除");
		refused(stored, "剃须刀", R.id.btnEdit, "商品处在待定中，不能编辑");
		confirm(stored, "数据线 1m", R.id.btnShelves, "确定将该商品上架出售？");
		waitForToast("商品已上架");
		assertTrue(!names(stored).contains("数据线 1m;"));
		assertTrue(server("GetShares").contains("数据线 1m;"));
		confirm(stored, "旧款充电器", R.id.btnDel, "确定删除该商品？");
		waitForToast("已删除该商品");
		assertTrue(!names(stored).contains("旧款充电器;"));
		// A deleted item appears in none of the three backend lists.
		assertTrue(!(server("GetStores") + server("GetShares") + server("GetOffs")).contains("旧款充电器;"));
		row(stored, "蓝牙耳机").findViewById(R.id.btnEdit).performClick();
		opened(sale, EditGoodsActivity.class, 107);
	}

	@Test
	public void searchNeedsAKeywordPagesAndActsOnItsResults() {
		GoodsSaleActivity sale = sale(admin(), R.id.rlScpt);
		// Waits for the first page before the search button is tapped.
		page(sale, 0);
		sale.findViewById(R.id.ibSearch).performClick();
		GoodsSearchActivity search = started(GoodsSearchActivity.class, nextStarted(sale), R.id.content_view);
		search.searchButton.performClick();
		waitForToast("请输入搜索内容");
		// The string length is used because split(";") on an empty string still gives one element.
		assertEquals(0, names(search.listView).length());

		search.pageSize = 1;// pages of one: the two results take two pages
		// onEditorAction is handled only for the field that has focus.
		shadowOf(search).setCurrentFocus(search.searchEdit);// the field typed in has the focus
		search.searchEdit.setText("U盘");
		// This triggers the keyboard's search action instead of the search button.
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = search.listView;
		shows(list, "U盘 64G;");
		// The refresh layout only becomes visible once there are results.
		assertEquals(View.VISIBLE, search.refreshLayout.getVisibility());
		more(list);
		shows(list, "U盘 64G;U盘 128G;");
		// The pull restarts paging at one result.
		pull(search.refreshLayout);
		shows(list, "U盘 64G;");
		more(list);
		shows(list, "U盘 64G;U盘 128G;");

		confirm(list, "U盘 128G", R.id.btnWarehouse, "确定把该商品放入仓库？");
		waitForToast("商品已放入仓库");
		shows(list, "U盘 64G;");
		assertTrue(server("GetStores").contains("U盘 128G;"));
		row(list, "U盘 64G").findViewById(R.id.btnEdit).performClick();
		opened(search, EditGoodsActivity.class, 211);
		list.performItemClick(null, 0, 0);
		opened(search, GoodsInfoActivity.class, 211);
		// The second result was moved to the warehouse above, so this call puts it back.
		call("Goods/UpdateCstate", "goods_id", "212", "ctype", "1");// back on sale
	}

	@Test
	public void profitSharesLoadRefuseAnEmptyOneAndSave() {
		GoodsAdminActivity admin = admin();
		// The Intent is kept so the same form can be opened again after saving.
		admin.findViewById(R.id.rlFrset).performClick();
		Intent intent = nextStarted(admin);
		AprofitActivity shares = started(AprofitActivity.class, intent, R.id.etNumber1);
		View form = shares.getWindow().getDecorView();
		assertEquals("10 5 2", text(form, R.id.etNumber1) + " " + text(form, R.id.etNumber2) + " " + text(form, R.id.etNumber3));
		// Clearing one field alone is enough for the form to be refused.
		type(form, R.id.etNumber2, "");
		shares.rightButton.performClick();
		waitForToast("分润不能为空");
		type(form, R.id.etNumber1, "12");
		type(form, R.id.etNumber2, "6.5");// the server keeps whole shares
		shares.rightButton.performClick();
		waitForToast("分成须为整数");
		// A refused save leaves the form open.
		assertTrue(!shares.isFinishing());
		type(form, R.id.etNumber2, "6");
		type(form, R.id.etNumber3, "3");
		shares.rightButton.performClick();
		waitForToast("保存成功");
		assertTrue(shares.isFinishing());
		// The reopened form loads the values that were just saved.
		View again = started(AprofitActivity.class, intent, R.id.etNumber1).getWindow().getDecorView();
		assertEquals("12 6 3", text(again, R.id.etNumber1) + " " + text(again, R.id.etNumber2) + " " + text(again, R.id.etNumber3));
	}

	@Test
	public void subscriptionAndPriceRowsOpenTheirScreens() {
		GoodsAdminActivity admin = admin();
		admin.findViewById(R.id.rlSubscribe).performClick();
		assertEquals(SubscribesActivity.class.getName(), nextStarted(admin).getComponent().getClassName());
		admin.findViewById(R.id.rlJjsz).performClick();
		assertEquals(PriceSetActivity.class.getName(), nextStarted(admin).getComponent().getClassName());
	}

	@Test
	public void theFourSingleListsShowTheirGoodsAndActOnThem() {
		Context app = RuntimeEnvironment.getApplication();
		// After loginIntent() the single lists are started by their own Intents instead of through
		// goods management.
		loginIntent();
		GoodsShareActivity shares = started(GoodsShareActivity.class, new Intent(app, GoodsShareActivity.class), R.id.content_view);
		// 15 rows is a full first page.
		idleUntil("on sale", () -> names(shares.listView).split(";").length == 15);
		confirm(shares.listView, "数据线 2m", R.id.btnWarehouse, "确定把该商品放入仓库？");
		waitForToast("商品已放入仓库");
		assertTrue(!names(shares.listView).contains("数据线 2m;"));
		assertTrue(server("GetStores").contains("数据线 2m;"));
		call("Goods/UpdateCstate", "goods_id", "202", "ctype", "1");// back on sale
		row(shares.listView, "数据线 1m").findViewById(R.id.btnEdit).performClick();
		opened(shares, EditGoodsActivity.class, 201);
		shares.listView.performItemClick(null, 0, 0);
		opened(shares, GoodsInfoActivity.class, 106);

		GoodsStoreActivity stores = started(GoodsStoreActivity.class, new Intent(app, GoodsStoreActivity.class), R.id.content_view);
		idleUntil("warehouse", () -> names(stores.listView).contains("蓝牙耳机;"));
		confirm(stores.listView, "蓝牙耳机", R.id.btnShelves, "确定将该商品上架出售？");
		waitForToast("商品已上架");
		assertTrue(server("GetShares").contains("蓝牙耳机;"));
		call("Goods/UpdateCstate", "goods_id", "107", "ctype", "0");// back to the warehouse
		confirm(stores.listView, "旧款数据线", R.id.btnDel, "确定删除该商品？");
		waitForToast("已删除该商品");
		// The concatenation checks both the screen and the backend in one assertion.
		assertTrue(!(names(stores.listView) + server("GetStores")).contains("旧款数据线;"));
		row(stores.listView, "电动牙刷").findViewById(R.id.btnEdit).performClick();
		opened(stores, EditGoodsActivity.class, 221);
		tap(stores.listView, "电动牙刷");
		opened(stores, GoodsInfoActivity.class, 221);

		GoodsOffActivity sold = started(GoodsOffActivity.class, new Intent(app, GoodsOffActivity.class), R.id.content_view);
		// All four sold goods, in order.
		shows(sold.contentList, "吹风机;电饭煲;空气炸锅;旧款电饭煲;");
		confirm(sold.contentList, "电饭煲", R.id.btnWarehouse, "确定把该商品放入仓库？");
		waitForToast("商品已放入仓库");
		confirm(sold.contentList, "旧款电饭煲", R.id.btnDel, "确定删除该商品？");
		waitForToast("已删除该商品");
		shows(sold.contentList, "吹风机;空气炸锅;");
		// After one item is moved and one deleted, the backend's sold list matches the screen
		// exactly.
		assertEquals("吹风机;空气炸锅;", server("GetOffs"));
		assertTrue(server("GetStores").contains("电饭煲;"));
		row(sold.contentList, "空气炸锅").findViewById(R.id.btnEdit).performClick();
		opened(sold, EditGoodsActivity.class, 226);
		sold.contentList.performItemClick(null, 0, 0);
		opened(sold, GoodsInfoActivity.class, 224);

		GoodsAffiliateActivity park = started(GoodsAffiliateActivity.class, new Intent(app, GoodsAffiliateActivity.class), R.id.content_view);
		// This activity is read through findViewById because no list field is used here.
		ListView parkList = (ListView) park.findViewById(R.id.content_view);
		shows(parkList, "智能手表 S1;平板支架;投影仪 P1;");
		assertEquals(View.GONE, row(parkList, "智能手表 S1").findViewById(R.id.rlEdit).getVisibility());
		parkList.performItemClick(null, 0, 0);
		opened(park, GoodsInfoActivity.class, 217);
	}
}
