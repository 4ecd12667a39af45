/*
 * Tests the goods detail screen reached from the catalogue, the cart, a scanned barcode or a
 * direct intent: what it shows, the price-visibility setting, add to cart and buy now with their
 * refusals, favourites, editing, the picture banner and viewer, copy, customer service, share and
 * complaints. The helpers chain: catalogue selects a parent category on the main screen and opens
 * its goods list, open waits for a named row there and taps it, and fromCatalogue does both after
 * logging in. The last test also hands a GetTtls URL, the access token and a goods_id parameter to
 * net.afinal classes and checks the body passed to its callback.
 */
package com.ralmerex.goods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.home.GoodsActivity;
import com.ralmerex.model.ProductModel;
import com.ralmerex.util.AppPrefs;
import com.umeng.socialize.ShareAction;
import com.zxing.MipcaActivityCapture;

import java.time.Duration;
import java.util.List;

import net.afinal.d_2;
import net.afinal.f.a_2;
import net.afinal.f.b_2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class GoodsInfoTest extends AppTest {
	/**
	 * Goods names as the server lists them, used to find rows by their shown name.
	 */
	private static final String CHIPS = "原味薯片 100g", CRACKERS = "苏打饼干 400g", WATER = "进口矿泉水 500ml", POT = "不锈钢汤锅 24cm";

	/** The row of the list that shows this goods name, or -1. */
	private static int position(AdapterView<?> list, String name) {
		// The adapter is asked for a fresh view at every position, so rows scrolled off screen
		// count too; the first match wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView shown = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName);
			if (shown != null && name.equals(shown.getText().toString())) return i;
		}
		return -1;
	}

	/** Taps the row of this goods name in a list of the screen, and returns the detail screen it starts. */
	private static GoodsInfoActivity open(Activity from, View list, String name) {
		AdapterView<?> rows = (AdapterView<?>) list;
		// The position is looked up again after the wait, and the click goes through
		// performItemClick with no view.
		idleUntil(name + " listed", () -> position(rows, name) >= 0);
		rows.performItemClick(null, position(rows, name), 0);
		return started(GoodsInfoActivity.class, nextStarted(from), R.id.tvGoodsName);
	}

	/** From the main screen, the catalogue of the channel of this parent category. */
	private static Activity catalogue(MainActivity main, int parent) {
		// The category tree is ready once its children list exists.
		idleUntil("category tree", () -> main.findViewById(R.id.childrenList) != null);
		((ListView) main.findViewById(R.id.parentList)).performItemClick(null, parent, parent);
		// After the parent is selected, tvCate opens the goods catalogue, which is ready once its
		// content_view exists.
		main.findViewById(R.id.tvCate).performClick();
		return started(GoodsActivity.class, nextStarted(main), R.id.content_view);
	}

	/** Logs in and opens this product from the catalogue of this parent category. */
	private static GoodsInfoActivity fromCatalogue(int parent, String name) {
		// A new login each time, so every call starts from a fresh main screen.
		Activity goods = catalogue(login(), parent);
		return open(goods, goods.findViewById(R.id.content_view), name);
	}

	/** The detail screen started as the app starts it for this product (after logging in). */
	private static GoodsInfoActivity detail(int goodsId) {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class);
		// Returns once the name view of the started detail screen exists.
		return started(GoodsInfoActivity.class, intent.putExtra("goods_name", "").putExtra("goods_id", goodsId), R.id.tvGoodsName);
	}

	private static String text(Activity screen, int id) {
		// Shortcut to the shared text helper on the screen's decor view.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The index of the focused (red) dot in a row of dots. */
	private static int focusedDot(ViewGroup dots) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).findViewById(R.id.ad_item_v).getBackground();
			// The focused dot is found by comparing each background's default colour with
			// 0xFFE8453C; -1 when no dot matches.
			if (dot.getColor().getDefaultColor() == 0xFFE8453C) return i;
		}
		return -1;
	}

	/** Whether the view shows a loaded picture: a bitmap whose middle pixel is not transparent. */
	private static boolean painted(ImageView view) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Only the centre pixel is sampled, e.g. (50, 50) of a 100x100 bitmap; a transparent
		// centre counts as not yet loaded.
		return Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) != 0;
	}

	private static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// Each event sits at the view's vertical centre and uses the current uptime for both down
		// and event time.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
	}

	/** Clicks the view under this root that shows this text. */
	private static void click(View root, String label) {
		// Depth-first through the tree; every TextView whose text matches is clicked, not only the
		// first.
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), label);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)// real pixels for the banner's picture
	public void detailShowsTheProductWithPricesAsTheSettingSays() {
		MainActivity main = login();
		Activity food = catalogue(main, 0);
		ListView goods = (ListView) food.findViewById(R.id.content_view);
		GoodsInfoActivity info = open(food, goods, WATER);
		// The name is followed by spaces and a park marker; stock, star rating and storage place
		// come from the goods data.
		assertEquals(WATER + "    园区 ", text(info, R.id.tvGoodsName));// a park product
		assertEquals("300", text(info, R.id.tvStockValue));
		assertEquals("★★★", text(info, R.id.tvStartValue));
		assertEquals("A区3号", text(info, R.id.tvStorePlace));
		assertEquals(2, ((AdapterView<?>) info.findViewById(R.id.gridView)).getCount());
		// With the price setting off, prices stay hidden until tvDeng is tapped, which shows the
		// sale price 5.00 and the other price.
		assertFalse(info.findViewById(R.id.tvPriceValue).isShown());// prices hidden, as the setting is off
		assertFalse(info.findViewById(R.id.tvLfpriceValue).isShown());
		info.findViewById(R.id.tvDeng).performClick();
		assertEquals("5.00", text(info, R.id.tvPriceValue));
		assertTrue(info.findViewById(R.id.tvPriceValue).isShown());
		assertTrue(info.findViewById(R.id.tvLfpriceValue).isShown());

		info = open(food, goods, CHIPS);
		assertEquals(3, ((ViewGroup) info.findViewById(R.id.vb)).getChildCount());// banner dots
		assertEquals(3, ((ListView) info.findViewById(R.id.listView)).getCount());// detail pictures
		// The banner's first page is found by tag 0; native graphics mode gives the loaded picture
		// real pixels.
		ImageView banner = (ImageView) info.findViewById(R.id.ad).findViewWithTag(0);
		idleUntil("banner picture", () -> painted(banner));

		// Turning the settings toggle on makes prices show as soon as a detail opens, without
		// tapping tvDeng.
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.mToggleButton).performClick();// show prices
		info = open(food, goods, WATER);
		assertTrue(info.findViewById(R.id.tvPriceValue).isShown());
		assertTrue(info.findViewById(R.id.tvLfpriceValue).isShown());

		GoodsInfoActivity reserved = open(food, goods, CRACKERS);
		String left = text(reserved, R.id.tvTime);
		// A reserved product counts down from 5:30:00; the pattern also allows one second already
		// gone, e.g. 5:29:59.
		assertTrue(left, left.matches("剩余待定时间：5:(30:00|29:5\\d)"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotEquals(left, text(reserved, R.id.tvTime));
	}

	@Test
	public void scannedBarcodeOpensItsProductAndAnUnknownOneClosesTheDetail() {
		MainActivity main = login();
		main.findViewById(R.id.ivScan).performClick();// the main screen's scan icon
		Activity scanner = start(MipcaActivityCapture.class, nextStarted(main));
		// The scanner's form holds a text field first and a button second; setting the barcode and
		// clicking submits it.
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((TextView) form.getChildAt(0)).setText("6901234500104");
		form.getChildAt(1).performClick();
		GoodsInfoActivity info = started(GoodsInfoActivity.class, nextStarted(scanner), R.id.tvGoodsName);
		// The barcode belongs to POT, so its detail opens.
		assertEquals(POT, text(info, R.id.tvGoodsName));

		// A barcode the server does not know shows a toast and finishes the detail screen.
		GoodsInfoActivity unknown = start(GoodsInfoActivity.class, new Intent(main, GoodsInfoActivity.class).putExtra("barcode", "123"));
		waitForToast("查询不到该商品！");
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void addToCartReachesTheServerAndTheCartTabReloads() {
		MainActivity main = login("13800000001");// a user whose cart the other tests leave alone
		Activity food = catalogue(main, 0);
		AdapterView<?> cart = (AdapterView<?>) tab(main, R.id.btnCart, R.id.listView).findViewById(R.id.listView);
		idleUntil("cart rows", () -> position(cart, CHIPS) >= 0);
		// CRACKERS must start out of this user's cart, so the added row is new.
		assertEquals(-1, position(cart, CRACKERS));
		GoodsInfoActivity info = open(food, food.findViewById(R.id.content_view), CRACKERS);
		int stock = Integer.parseInt(text(info, R.id.tvStockValue));
		info.findViewById(R.id.btnAddCart).performClick();
		waitForToast("添加购物车成功");
		// Adding takes one from the shown stock once the detail reloads, e.g. 40 becomes 39.
		idleUntil("stock reloaded", () -> text(info, R.id.tvStockValue).equals("" + (stock - 1)));
		ViewGroup shown = (ViewGroup) cart;
		// The cart page must reload to exactly two rows, CHIPS then CRACKERS; the total is read on
		// the main screen afterwards.
		idleUntil("cart reloaded", () -> shown.getChildCount() == 2 && text(shown.getChildAt(1), R.id.tvName).equals(CRACKERS));
		assertEquals(CHIPS, text(shown.getChildAt(0), R.id.tvName));// the expired row stays out
		assertEquals("￥12.00", text(main, R.id.tvTotalPrice));
	}

	@Test
	public void cartAndBuyAreRefusedOffSaleOutOfStockAndForOwnGoods() {
		// Ids 105, 108 and 106 are off sale, without free stock, and of the user's own shop; the
		// first two have separate toasts for cart and for buying.
		GoodsInfoActivity off = detail(105);
		off.findViewById(R.id.btnAddCart).performClick();
		waitForToast("商品已下架，不能添加到购物车");
		off.findViewById(R.id.btnShop).performClick();
		waitForToast("商品已下架，不能购买");

		GoodsInfoActivity none = detail(108);
		none.findViewById(R.id.btnAddCart).performClick();
		waitForToast("商品处在待定状态或库存不足，添加购物车失败");
		none.findViewById(R.id.btnShop).performClick();
		waitForToast("商品处在待定中或库存不足，不能购买");
		assertNull(shadowOf(none).getNextStartedActivity());

		GoodsInfoActivity own = detail(106);
		// For the user's own goods both buttons are unclickable, so no toast is expected.
		assertFalse(own.findViewById(R.id.btnAddCart).isClickable());
		assertFalse(own.findViewById(R.id.btnShop).isClickable());
	}

	@Test
	public void favouriteReachesTheServer() {
		GoodsInfoActivity info = fromCatalogue(1, POT);
		// btnCollection and ivCollection both favourite; the second tap finds the goods already
		// saved.
		info.findViewById(R.id.btnCollection).performClick();
		waitForToast("商品收藏成功");
		info.findViewById(R.id.ivCollection).performClick();
		waitForToast("该商品已收藏");
	}

	@Test
	public void buyNowOpensOrderSubmitWithThisProduct() {
		MainActivity main = login();
		View cart = tab(main, R.id.btnCart, R.id.listView);
		// Opened from a cart row this time; buy now must carry source 0, amount 8.5 for one piece
		// and a single product line.
		GoodsInfoActivity info = open(main, cart.findViewById(R.id.listView), CHIPS);
		info.findViewById(R.id.btnShop).performClick();
		Intent order = nextStarted(info);
		assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(0, order.getIntExtra("source", -1));
		assertEquals(8.5, order.getDoubleExtra("amount", 0), 0.001);
		List<?> products = (List<?>) order.getSerializableExtra("products");
		assertEquals(1, products.size());
		ProductModel line = (ProductModel) products.get(0);
		assertEquals(1011, line.getProduct_id());
		assertEquals(101, line.getGoods_id());
		assertEquals(1, line.getStore_num());

		Activity digital = catalogue(login("13800000001"), 2);// another shop's product with no sale price of its own
		GoodsInfoActivity cable = open(digital, digital.findViewById(R.id.content_view), "数据线 1m");
		// Prices show only after tvDeng is tapped, as the setting is off for this user.
		cable.findViewById(R.id.tvDeng).performClick();
		assertEquals("20.00", text(cable, R.id.tvPriceValue));// its cprice
		cable.findViewById(R.id.btnShop).performClick();
		// With no sale price of its own the product is bought at the 20.00 shown.
		assertEquals(20.0, nextStarted(cable).getDoubleExtra("amount", 0), 0.001);
	}

	@Test
	public void editOpensGoodsEditButNotForReservedOrParkGoods() {
		Activity food = catalogue(login(), 0);
		ListView goods = (ListView) food.findViewById(R.id.content_view);
		GoodsInfoActivity info = open(food, goods, CHIPS);
		// Only an ordinary product opens the editor with its goods_id; reserved and park goods are
		// refused by toasts and nothing starts.
		info.findViewById(R.id.btnEdit).performClick();
		Intent edit = nextStarted(info);
		assertEquals("com.ralmerex.home.EditGoodsActivity", edit.getComponent().getClassName());
		assertEquals(101, edit.getIntExtra("goods_id", 0));

		info = open(food, goods, CRACKERS);
		info.findViewById(R.id.btnEdit).performClick();
		waitForToast("商品处在待定状态中，不能进行编辑");
		info = open(food, goods, WATER);
		info.findViewById(R.id.btnEdit).performClick();
		waitForToast("园区商品不能进行编辑");
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void picturesOpenTheViewerWhoseDotsFollowAndATapCloses() {
		GoodsInfoActivity info = fromCatalogue(0, CHIPS);
		ViewGroup dots = (ViewGroup) info.findViewById(R.id.vb);
		assertEquals(0, focusedDot(dots));
		idleUntil("banner advanced", () -> focusedDot(dots) == 1);// by itself, after its interval
		// Tapping the second banner page opens the viewer at position 1 with all three picture
		// URLs.
		info.findViewById(R.id.ad).findViewWithTag(1).performClick();
		Intent banner = nextStarted(info);
		assertEquals(1, banner.getIntExtra("position", 0));
		String[] pics = banner.getStringArrayExtra("pics");
		assertEquals(3, pics.length);
		assertEquals("http://api.shop.example/files/goods/101-2.png", pics[1]);

		((ListView) info.findViewById(R.id.listView)).performItemClick(null, 2, 2);
		// A detail picture row opens the viewer with only its own picture.
		Intent detail = nextStarted(info);
		assertArrayEquals(new String[] { "http://api.shop.example/files/goods/101-3.png" }, detail.getStringArrayExtra("pics"));

		// The banner's intent is started directly, and the viewer must first focus the dot of the
		// picture it opened on.
		PictureViewActivity viewer = start(PictureViewActivity.class, banner);
		ViewGroup viewerDots = (ViewGroup) viewer.findViewById(R.id.vb);
		View gallery = viewer.findViewById(R.id.pic_gallery);
		idleUntil("dot of the opened picture", () -> focusedDot(viewerDots) == 1);
		// A left swipe from 90% to 10% of the width in steps of 10% moves to the next picture;
		// each check idles 100 ms so the fling can settle.
		float w = gallery.getWidth();
		touch(gallery, MotionEvent.ACTION_DOWN, w * 0.9f);
		for (float x = w * 0.8f; x > w * 0.1f; x -= w * 0.1f) touch(gallery, MotionEvent.ACTION_MOVE, x);
		touch(gallery, MotionEvent.ACTION_UP, w * 0.1f);
		idleUntil("dot of the next picture", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return focusedDot(viewerDots) == 2;
		});
		// After a second of idle time, a tap without movement closes the viewer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(gallery, MotionEvent.ACTION_DOWN, w / 2);
		touch(gallery, MotionEvent.ACTION_UP, w / 2);
		idleUntil("viewer closed", viewer::isFinishing);
	}

	@Test
	public void copyFillsTheClipboardAndServiceSaysThereIsNoChat() {
		GoodsInfoActivity info = fromCatalogue(0, CHIPS);
		info.findViewById(R.id.ivCopy).performClick();
		waitForToast("产品信息已复制到剪贴板！");
		ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text joins name, code and price with CRLF line breaks.
		assertEquals("商品名称：原味薯片 100g\r\n商品编号：G101\r\n价格：8.50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		info.findViewById(R.id.ivService).performClick();
		// The service popup's tvSq item reports by toast that no chat service is available on the
		// device.
		PopupWindow service = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(service.isShowing());
		service.getContentView().findViewById(R.id.tvSq).performClick();
		waitForToast("客服聊天不可用：本机没有聊天服务");
	}

	@Test
	public void shareNeedsTheCategorySubscribedThenShowsTheBoard() {
		Activity home = catalogue(login(), 1);
		GoodsInfoActivity pot = open(home, home.findViewById(R.id.content_view), POT);
		// POT's category is not subscribed, so share shows a failure dialog whose OK opens the
		// subscriptions screen.
		pot.findViewById(R.id.btnShare).performClick();
		idleUntil("share refused", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
		View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("分享失败", text(prompt, R.id.tvTitle));
		assertEquals("未代理该商品的分类，请先在商品代理中设置", text(prompt, R.id.tvContent));
		prompt.findViewById(R.id.btnOk).performClick();
		assertEquals("com.ralmerex.set.SubscribesActivity", nextStarted(pot).getComponent().getClassName());

		GoodsInfoActivity chips = fromCatalogue(0, CHIPS);
		// Cleared so the wait below sees only this test's share action.
		ShareAction.last = null;// left by an earlier test's share
		chips.findViewById(R.id.btnShare).performClick();
		idleUntil("share board", () -> ShareAction.last != null && ShareAction.last.board != null && ShareAction.last.board.isShowing());
		// The board is an AlertDialog listing five platforms; picking the first fails since no
		// platform app is installed, yet the share action keeps its text and target URL.
		ListView board = ((AlertDialog) ShareAction.last.board).getListView();
		assertEquals(5, board.getCount());
		board.performItemClick(null, 0, 0);
		waitForToast("分享失败");// no platform app here
		assertEquals(CHIPS, ShareAction.last.text);
		// The target URL carries goods id 101 and user id 10001.
		assertEquals("http://wx.shop.example/Goods/Item?id=101&mid=10001&isshare=1", ShareAction.last.targetUrl);
	}

	@Test
	public void complaintOfTypeOtherNeedsTextAndIsStored() {
		GoodsInfoActivity info = fromCatalogue(0, CHIPS);
		info.findViewById(R.id.ibMore).performClick();
		// The more menu's complaint item passes goods_id as an int and supplier_id as a string.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llTs).performClick();
		Intent intent = nextStarted(info);
		assertEquals(101, intent.getIntExtra("goods_id", 0));
		assertEquals("1", intent.getStringExtra("supplier_id"));
		PublishedEvaluationActivity form = started(PublishedEvaluationActivity.class, intent, R.id.tvType);
		form.findViewById(R.id.tvType).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		// Choosing the type labelled 其他 shows the text field; submitting it empty fails, and with
		// text it succeeds and closes the form.
		click(types.getWindow().getDecorView(), "其他");
		assertTrue(form.findViewById(R.id.etContent).isShown());
		form.findViewById(R.id.btnSubmit).performClick();
		waitForToast("投诉失败");// empty
		type(form.getWindow().getDecorView(), R.id.etContent, "包装破损");
		form.findViewById(R.id.btnSubmit).performClick();
		waitForToast("投诉已提交");
		assertTrue(form.isFinishing());

		// The body given to the callback is kept in a one-element array, which the anonymous class
		// can write; the assertion reads it right after the call returns.
		String[] counts = new String[1];
		b_2 params = new b_2();
		params.a("goods_id", "101");
		new d_2().b("https://api.shop.example/api/GoodsComplaints/GetTtls", AppPrefs.getAccessToken(), params, new a_2<Object>() {
			@Override
			public void a(Object body) {
				counts[0] = body.toString();
			}
		});
		// One complaint of ctype 3 is expected for goods 101, matching the single complaint filed
		// above.
		assertEquals("[{\"ctype\":3,\"ttlcount\":1}]", counts[0]);
	}
}
