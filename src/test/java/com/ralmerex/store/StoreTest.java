/*
 * Drives the shop tab of a logged-in MainActivity under Robolectric, opening its settings, preview
 * and promotion screens by tapping tiles and checking what they show, save and share. The helpers
 * are used in a fixed way: open taps a tile and returns the screen it starts, sheet picks an
 * action-sheet entry by its label, photo writes a one-colour JPEG where a camera or gallery would,
 * centre compares a drawable's middle pixel to a colour, and decode reads a QR bitmap with ZXing.
 * The settings test runs in order because its later checks read the name and logo its earlier
 * saves changed.
 */
package com.ralmerex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralmerex.util.AppPrefs;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Native graphics make Bitmap pixels, JPEG encoding and JPEG decoding real, which centre and
 * decode depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest extends AppTest {
	/**
	 * Tests append the shop's member id, as in "10001" for USER, and "&isshare=1" for links the
	 * promotion screen hands out.
	 */
	private static final String SHOP = "http://wx.shop.example/?mid=";

	/** Taps a shop tab tile and starts the screen it opens. */
	private static <T extends Activity> T open(MainActivity main, int tile, Class<T> type, int viewId) {
		// The tile is looked up in the view that tab returns for the shop button, and its click
		// must start an activity.
		tab(main, R.id.btnShop, R.id.tvShopName).findViewById(tile).performClick();
		// nextStarted takes the intent from main, and started is given the expected class and a
		// view id of the new screen.
		return started(type, nextStarted(main), viewId);
	}

	/** Taps the item of the open action sheet. */
	private static void sheet(String item) {
		// The latest dialog is taken to be the action sheet, whose entries are TextViews inside
		// lLayout_content.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup items = (ViewGroup) dialog.findViewById(R.id.lLayout_content);
		// Every child whose text matches is clicked, so a repeated label is clicked twice and an
		// absent one does nothing; a child that is not a TextView makes the cast throw.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
	}

	/** A photo of one colour, as a camera or the gallery leaves it. */
	private static void photo(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 90 is lossy, so colours read back drift slightly, which centre's
			// tolerance absorbs.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * True only for a BitmapDrawable whose middle pixel is within 40 of color in each of red,
	 * green and blue, with alpha ignored; for example, wanting red and reading (242, 10, 5) gives
	 * differences 13, 10 and 5, so the result is true.
	 */
	private static boolean centre(Drawable drawable, int color) {
		if (!(drawable instanceof BitmapDrawable)) return false;
		Bitmap b = ((BitmapDrawable) drawable).getBitmap();
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		int[] want = { Color.red(color), Color.green(color), Color.blue(color) };
		int[] got = { Color.red(c), Color.green(c), Color.blue(c) };
		for (int i = 0; i < 3; i++) if (Math.abs(want[i] - got[i]) > 40) return false;
		return true;
	}

	/**
	 * Pixels are copied row by row with a stride of the width into an ARGB array for ZXing; a
	 * bitmap with no readable code makes the reader throw.
	 */
	private static String decode(Bitmap qr) throws Exception {
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
	}

	@Test
	public void settingsSaveTheNameAndAPhotoOrPickedLogo() throws Exception {
		// Storage is marked mounted before the screen runs, since the camera path below writes to
		// a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = login("13800000016");
		View shop = tab(main, R.id.btnShop, R.id.tvShopName);
		ImageView header = (ImageView) shop.findViewById(R.id.ivShopLogo);
		StoreSetActivity set = open(main, R.id.rlShopSet, StoreSetActivity.class, R.id.etShopName);
		View form = set.getWindow().getDecorView();
		assertEquals("赵六的小店", text(form, R.id.etShopName));
		assertEquals("保存", set.rightButton.getText().toString());
		// An empty name must be refused with a toast and leave the form open for the next step.
		type(form, R.id.etShopName, "");
		set.rightButton.performClick();
		waitForToast("店铺名称不能为空");

		type(form, R.id.etShopName, "赵六的新店");
		form.findViewById(R.id.rlAvatar).performClick();
		sheet("拍照");
		// Robolectric does not answer permission requests, so the test grants the permission and
		// calls the result itself with request code 1.
		assertEquals(Manifest.permission.CAMERA, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(set.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		set.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The capture intent must carry an EXTRA_OUTPUT Uri; a red photo is written to its path,
		// and RESULT_OK comes with null data, as from a camera given that extra.
		photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
		shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(centre(((ImageView) form.findViewById(R.id.ivAvatar)).getDrawable(), Color.RED));
		set.rightButton.performClick();
		waitForToast("店铺信息修改成功！");
		assertTrue(set.isFinishing());
		// The shop tab updates after the save completes, so the test waits instead of asserting at
		// once.
		idleUntil("header shows the new name and logo", () -> text(shop, R.id.tvShopName).equals("赵六的新店") && centre(header.getDrawable(), Color.RED));

		// Reopening the settings checks that the name and logo were kept, not just shown.
		StoreSetActivity again = open(main, R.id.rlShopSet, StoreSetActivity.class, R.id.etShopName);
		assertEquals("赵六的新店", text(again.getWindow().getDecorView(), R.id.etShopName));
		ImageView avatar = (ImageView) again.findViewById(R.id.ivAvatar);
		idleUntil("the saved logo shown", () -> centre(avatar.getDrawable(), Color.RED));
		again.findViewById(R.id.rlAvatar).performClick();
		sheet("相册");
		IntentForResult pick = shadowOf(again).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = new File(again.getCacheDir(), "picked.jpg");
		photo(picked, Color.BLUE);
		// The gallery result carries the file Uri as data, unlike the camera result.
		shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		again.rightButton.performClick();
		waitForToast("店铺信息修改成功！");
		idleUntil("header shows the picked logo", () -> centre(header.getDrawable(), Color.BLUE));

		// the promotion screen draws its QR code with the logo that the server now holds
		GeneralizeActivity promotion = open(main, R.id.llGeneralize, GeneralizeActivity.class, R.id.ivQRcode);
		// The QR image is drawn with the logo now held for this shop, so its middle turns blue;
		// the code must still decode to the share link of member 10016.
		ImageView qr = (ImageView) promotion.findViewById(R.id.ivQRcode);
		idleUntil("QR code with the logo", () -> centre(qr.getDrawable(), Color.BLUE));
		assertEquals(SHOP + "10016&isshare=1", decode(promotion.qrBitmap));
	}

	@Test
	public void previewLoadsTheShopPageOfThisUser() {
		MainActivity main = login(USER);
		View shop = tab(main, R.id.btnShop, R.id.tvShopName);
		assertEquals("128", text(shop, R.id.tvTodayFlow));// the tiles show the shop's visits
		assertEquals("96", text(shop, R.id.tvYestodayFlow));
		StorePreviewActivity preview = open(main, R.id.llStorePreview, StorePreviewActivity.class, R.id.webView);
		// The preview loads the plain shop link, without isshare.
		assertEquals(SHOP + "10001", shadowOf(preview.webView).getLastLoadedUrl());
		// Calling the client directly shows that it loads followed links in the same WebView.
		shadowOf(preview.webView).getWebViewClient().shouldOverrideUrlLoading(preview.webView, SHOP + "10001&page=2");
		assertEquals(SHOP + "10001&page=2", shadowOf(preview.webView).getLastLoadedUrl());
		shadowOf(preview.webView).getWebChromeClient().onReceivedTitle(preview.webView, "张三的小店");
		assertEquals("张三的小店", preview.titleView.getText().toString());
	}

	@Test
	public void promotionDrawsSharesAndSavesTheShopQrCode() throws Exception {
		GeneralizeActivity promotion = open(login(USER), R.id.llGeneralize, GeneralizeActivity.class, R.id.ivQRcode);
		// There is no wait here, so the QR image must already be set when open returns.
		Bitmap qr = ((BitmapDrawable) ((ImageView) promotion.findViewById(R.id.ivQRcode)).getDrawable()).getBitmap();
		assertEquals(SHOP + "10001&isshare=1", decode(qr));
		assertTrue(centre(new BitmapDrawable(promotion.getResources(), qr), 0xFFE8453C));// share_icon in the middle

		promotion.findViewById(R.id.btnShare).performClick();
		// The board lists the platforms it was given, and item 1 is the second of them; the
		// stubbed share fails, hence the failure toast.
		shadowOf((AlertDialog) ShareAction.last.board).clickOnItem(1);// WEIXIN_CIRCLE
		waitForToast("分享失败");
		assertEquals("张三的小店", ShareAction.last.title);
		assertEquals("张三的小店\n快来关注我的微商城吧", ShareAction.last.text);
		assertEquals(SHOP + "10001&isshare=1", ShareAction.last.targetUrl);

		// Saved images are expected under the czy folder of external storage.
		File dir = new File(Environment.getExternalStorageDirectory(), "czy");
		promotion.findViewById(R.id.btnSaveImg).performClick();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(promotion).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(promotion.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		promotion.onRequestPermissionsResult(1, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		// Exactly one file named qrcode_ must appear, and its path is what the toast reports.
		File[] saved = dir.listFiles((d, name) -> name.startsWith("qrcode_"));
		assertEquals(1, saved.length);
		waitForToast("二维码已保存到" + saved[0].getPath());
		// Decoding the saved file proves it holds the QR image and not another picture.
		assertEquals(SHOP + "10001&isshare=1", decode(BitmapFactory.decodeFile(saved[0].getPath())));
	}
}
