/*
 * Covers a shop keeper's add and edit goods forms. Adding starts at the barcode scanner and fills
 * category, attributes, unit, warehouse, price, stock, pictures and weight. Editing loads an
 * existing product and changes its category, attribute, name and pictures. Pictures come from a
 * fake media store: pictures writes PNG files plus a cursor that MediaStoreProvider returns, and
 * pickPictures walks the gallery screen and returns its result to the form. Category and gallery
 * screens are started by hand from the intents the form requested, their results are fed back with
 * receiveResult, and each save is checked by reading the product back from the server.
 */
package com.ralmerex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.util.AppPrefs;
import com.zxing.MipcaActivityCapture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class AddEditGoodsTest extends AppTest {
	static final String KEEPER = "13800000020";// a shop owner who may park goods, with goods of his own

	/** Taps an item of the list in the sheet that shows last. */
	static void pickInSheet(int position) {
		// The sheet is the latest dialog, so it must be the last one shown before this call; the
		// item is clicked with a null view and its position passed as the id too.
		Dialog sheet = ShadowDialog.getLatestDialog();
		AdapterView<?> list = (AdapterView<?>) sheet.findViewById(R.id.listView);
		list.performItemClick(null, position, position);
	}

	/** Puts pictures into the device's media store, as a camera or a download would. */
	static void pictures(String... names) throws Exception {
		// The cursor has only the data path and id columns, and a query gets these two whatever
		// projection it asks for.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID });
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		for (int i = 0; i < names.length; i++) {
			File file = new File(dir, names[i]);
			// A real PNG is written so the path in the cursor points at an image file.
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
			// Ids start at 1: names a.png, b.png, c.png get ids 1, 2, 3.
			cursor.addRow(new Object[] { file.getPath(), i + 1 });
		}
		// The cursor is static and each call replaces it, so the last call's pictures are what
		// every later query sees, in later tests too.
		MediaStoreProvider.pictures = cursor;
		// Mounting storage, registering the provider under the media store authority and granting
		// read permission let a media query from the gallery reach this provider.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/** The device's media store, with the pictures that a test put there. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The same MatrixCursor object goes to every query, so its read position is shared by all
		 * callers; it is null until pictures runs.
		 */
		static MatrixCursor pictures;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores uri, projection, selection and order: every query gets the whole table.
			return pictures;
		}

		@Override
		public String getType(Uri uri) {
			// No writes are supported: getType and insert return null, and delete and update
			// report 0 rows.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Picks pictures in the gallery that the form opens, and hands them back to the form. */
	static void pickPictures(Activity form, GridView grid, int... positions) {
		// Tapping position 0 of the form's grid makes the form start the picker for a result.
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		assertEquals("czy.ACTION_MULTIPLE_PICK", pick.intent.getAction());
		// A copy of the requested intent starts the gallery directly, since the form's start was
		// only recorded.
		CustomGalleryActivity gallery = start(CustomGalleryActivity.class, new Intent(pick.intent));
		// The wait needs more items than positions were asked for: with positions 1, 2, 3 the
		// adapter must hold at least 4, which covers index 3.
		idleUntil("gallery", () -> gallery.adapter.getCount() > positions.length);
		for (int p : positions) {
			// Each item is clicked with a fresh view built by the adapter for that position, not a
			// child shown on screen.
			gallery.gridView.performItemClick(gallery.adapter.getView(p, null, gallery.gridView), p, p);
		}
		gallery.findViewById(R.id.btnSave).performClick();
		// The original pick intent is passed so the gallery's code and data arrive as the answer
		// to the request the form made.
		shadowOf(form).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
	}

	@Test
	public void addGoodsFromTheScannerSavesTheFormToTheServer() throws Exception {
		MainActivity main = login(KEEPER);
		tab(main, R.id.btnShop, R.id.llGoodsAdd).findViewById(R.id.llGoodsAdd).performClick();
		MipcaActivityCapture scanner = start(MipcaActivityCapture.class, nextStarted(main));
		// The scanner's content holds a layout whose first child is the barcode field and whose
		// second is the control that goes on to the add form.
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("6909999000001");
		form.getChildAt(1).performClick();
		AddGoodsActivity add = started(AddGoodsActivity.class, nextStarted(scanner), R.id.etCode);
		View page = add.getWindow().getDecorView();
		assertEquals("6909999000001", text(page, R.id.etCode));
		// The warehouse text is filled only after the form's request answers, so the test waits
		// for it.
		idleUntil("warehouses", () -> "深圳南山仓".equals(text(page, R.id.tvWarehouse)));

		add.findViewById(R.id.rlCategory).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
		CategoryActivity category = started(CategoryActivity.class, choose.intent, R.id.parentList);
		((AdapterView<?>) category.findViewById(R.id.parentList)).performItemClick(null, 1, 1);// 食品饮料
		((AdapterView<?>) category.findViewById(R.id.childrenList)).performItemClick(null, 0, 0);// 休闲零食
		shadowOf(add).receiveResult(choose.intent, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
		// Choosing a category loads its attributes; the wait holds until three attribute submits
		// exist, and by then the name field reflects the chosen category.
		idleUntil("attributes", () -> add.attrs != null && add.attrSubmits.size() == 3);
		assertEquals("休闲零食国产袋装", text(page, R.id.etGoodsName));

		// Attribute rows are tagged by index; picking another value in row 0 and typing the
		// free-text value both rewrite the name field.
		add.findViewById(R.id.llCategory).findViewWithTag(0).performClick();// 产地
		pickInSheet(1);// 进口
		((EditText) add.findViewById(R.id.llCategory).findViewById(R.id.etValue)).setText("100g");// 净含量
		assertEquals("休闲零食进口袋装 100g", text(page, R.id.etGoodsName));
		add.findViewById(R.id.rlUnit).performClick();
		pickInSheet(1);// 个
		add.findViewById(R.id.rbYq).performClick();
		add.findViewById(R.id.rlWarehouse).performClick();
		pickInSheet(1);// 广州天河仓
		type(page, R.id.etStorePlace, "B区1号");
		type(page, R.id.etPrice, "12.5");
		type(page, R.id.etStore, "30");

		// Saving is tried before pictures and weight are given, which pins the order of the
		// checks: pictures are demanded before weight.
		add.findViewById(R.id.btnAdd).performClick();
		waitForToast("请添加至少一张图片");
		pictures("a.png", "b.png", "c.png");
		GridView grid = (GridView) add.findViewById(R.id.gridGallery);
		pickPictures(add, grid, 1, 2, 3);
		assertEquals(3, add.images.size());
		// The delete button of a row view built for position 1 removes one of the three picked
		// images, leaving 2.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivDel).performClick();
		assertEquals(2, add.images.size());
		add.findViewById(R.id.btnAdd).performClick();
		waitForToast("请输入商品重量");
		type(page, R.id.etWeight, "0.2");
		add.findViewById(R.id.btnAdd).performClick();
		waitForToast("商品添加成功");
		JSONObject saved = new JSONObject(get("https://api.shop.example/api/Goods/GetEntity?barcode=6909999000001"));
		assertEquals("休闲零食进口袋装 100g", saved.getString("goods_name"));
		assertEquals(2, saved.getInt("cstate"));// saved and put on sale
		assertEquals("个", saved.getString("unit"));
		// Picking sheet position 1 for the warehouse is saved as store_id 2.
		assertEquals(2, saved.getInt("store_id"));
		assertEquals("B区1号", saved.getString("storePlace"));
		assertEquals(2, saved.getJSONArray("images").length());
		// Attribute index 2 holds the typed 100g, the value of the third attribute submit.
		assertEquals("100g", saved.getJSONArray("attrs").getJSONObject(2).getString("attr_value"));
	}

	/** Reads the server's answer to a request, with the token of the user that is logged in. */
	static String get(String url) throws Exception {
		// Unlike OrderSubmitTest.get, this takes a full URL and returns the raw body, which the
		// tests parse with org.json.
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setRequestProperty("Authorization", "Bearer " + AppPrefs.getAccessToken());
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void editGoodsLoadsTheProductAndSavesTheChange() throws Exception {
		login(KEEPER);
		// Goods 301 is opened directly with its id extra, skipping the shop tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsActivity.class).putExtra("goods_id", 301);
		EditGoodsActivity edit = started(EditGoodsActivity.class, intent, R.id.etGoodsName);
		View page = edit.getWindow().getDecorView();
		assertEquals("塑料水杯", text(page, R.id.etGoodsName));
		assertEquals("6901234500301", text(page, R.id.etCode));
		idleUntil("attributes", () -> edit.findViewById(R.id.tvAttrValues) != null);
		assertEquals("塑料", text(page, R.id.tvAttrValues));

		// The current row view is kept so the wait can tell when the new category's rows replace
		// it; the check is by identity, because the new row also carries tag 0.
		View loaded = edit.findViewById(R.id.llCategory).findViewWithTag(0);
		edit.findViewById(R.id.rlCategory).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(edit).getNextStartedActivityForResult();
		CategoryActivity category = started(CategoryActivity.class, choose.intent, R.id.parentList);
		((AdapterView<?>) category.findViewById(R.id.parentList)).performItemClick(null, 2, 2);// 日用百货
		((AdapterView<?>) category.findViewById(R.id.childrenList)).performItemClick(null, 0, 0);// 清洁用品
		shadowOf(edit).receiveResult(choose.intent, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
		assertEquals("清洁用品", text(page, R.id.tvCategory));
		idleUntil("the category's attributes", () -> edit.findViewById(R.id.llCategory).findViewWithTag(0) != loaded);
		edit.findViewById(R.id.llCategory).findViewWithTag(0).performClick();
		pickInSheet(1);// 不锈钢
		type(page, R.id.etGoodsName, "不锈钢水杯");
		pictures("d.png");
		GridView grid = (GridView) edit.findViewById(R.id.gridGallery);
		pickPictures(edit, grid, 1);
		edit.findViewById(R.id.btnEdit).performClick();
		waitForToast("商品信息修改成功");
		// A successful save must have sent a broadcast with the goods edit action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "czy.ACTION_GOODS_EDIT".equals(i.getAction())));

		JSONObject saved = new JSONObject(get("https://api.shop.example/api/Goods/GetEntity?goods_id=301"));
		assertEquals("不锈钢水杯", saved.getString("goods_name"));
		assertEquals("清洁用品", saved.getString("cate_name"));
		assertEquals("不锈钢", saved.getJSONArray("attrs").getJSONObject(0).getString("attr_value"));
		// Two images means the stored one plus the one picked: the edit added a picture and the
		// old one, id 30101, stays first.
		assertEquals(2, saved.getJSONArray("images").length());
		assertEquals(30101, saved.getJSONArray("images").getJSONObject(0).getInt("gimage_id"));// the old picture stays

		Intent reserved = new Intent(RuntimeEnvironment.getApplication(), EditGoodsActivity.class).putExtra("goods_id", 103);
		EditGoodsActivity locked = started(EditGoodsActivity.class, reserved, R.id.etGoodsName);
		// Goods 103, the product the order tests buy, opens with a price field that cannot take
		// focus in touch mode.
		assertFalse(locked.findViewById(R.id.etPrice).isFocusableInTouchMode());
	}
}
