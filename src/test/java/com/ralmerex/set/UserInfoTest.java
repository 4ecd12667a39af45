/*
 * Checks that the settings tab shows the logged-in user as the server reports it, and that the
 * user info screen's edits reach the server. The edit test changes sex in a list dialog, address
 * in a wheel picker and the year in a date picker, types a WeChat id, and sets the avatar twice:
 * first from the album, then from the camera. After saving, a new login reopens the screen to
 * compare every field. It also downloads the avatar URL and expects exactly the camera photo's
 * bytes, and finally waits for the settings tab's logo to show a bitmap.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.myview.wheelcity.WheelAddressView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class UserInfoTest extends AppTest {

	private static UserInfoActivity open(MainActivity main) {
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlUserInfo).performClick();
		return started(UserInfoActivity.class, nextStarted(main), R.id.tvSex);
	}

	private static View form(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Taps the item with the given text in the latest action sheet. */
	private static void sheetItem(String label) {
		// The action sheet's items are TextViews inside lLayout_content. Each one with the label
		// is clicked, and an unknown label clicks nothing.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(label)) items.getChildAt(i).performClick();
		}
	}

	private static void positive() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the work the button posts finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A real picture the camera or the album hands back. */
	private static byte[] picture(File file, int size) throws Exception {
		// mkdirs creates the parent folders, for example DCIM under external storage, before
		// ImageIO writes a blank size×size JPEG. The bytes returned are those written, for a later
		// comparison.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void settingsTabShowsTheUserFromTheServer() {
		View set = tab(login(), R.id.btnSet, R.id.btnExit);
		assertEquals("张三", text(set, R.id.tvUserName));
		assertEquals(USER, text(set, R.id.tvAccount));
	}

	@Test
	public void editsAreSavedOnTheServerAndTheAvatarReachesTheSettingsTab() throws Exception {
		// External storage is reported as mounted before the screen opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = login();
		UserInfoActivity info = open(main);
		View form = form(info);
		assertEquals(USER, text(form, R.id.tvUserName));
		assertEquals("男", text(form, R.id.tvSex));
		assertEquals("1990-05-12", text(form, R.id.tvBirthday));
		assertEquals("广东省深圳市南山区", text(form, R.id.tvAddress));
		assertEquals("zhangsan@example.com", text(form, R.id.etEmail));

		info.findViewById(R.id.rlSex).performClick();
		ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		sexes.performItemClick(null, 2, 2);
		assertEquals("女", text(form, R.id.tvSex));

		info.findViewById(R.id.rlAddress).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((WheelAddressView) picker.findViewById(R.id.wheelcity_country)).setCurrentItem(3);
		((WheelAddressView) picker.findViewById(R.id.wheelcity_ccity)).setCurrentItem(1);
		positive();
		assertEquals("浙江省杭州市西湖区", text(form, R.id.tvAddress));

		info.findViewById(R.id.rlBirthday).performClick();
		Dialog dates = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1990, ((NumberPicker) dates.findViewById(R.id.year)).getValue());
		((NumberPicker) dates.findViewById(R.id.year)).setValue(1991);
		positive();
		// Straight after picking, the date shows without zero padding ("1991-5-12"). Once read
		// back from the server it shows as "1991-05-12".
		assertEquals("1991-5-12", text(form, R.id.tvBirthday));
		type(form, R.id.etWeixin, "zhangsan_wx");

		// the album hands back a picture; the camera's later one replaces it
		info.findViewById(R.id.rlAvatar).performClick();
		sheetItem("相册");
		// getNextStartedActivityForResult takes the album request, and receiveResult answers it
		// with RESULT_OK and the file's URI.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		File album = new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg");
		picture(album, 4);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		info.findViewById(R.id.rlAvatar).performClick();
		sheetItem("拍照");
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo goes to the path of the camera intent's EXTRA_OUTPUT URI, so the result
		// carries no data. At 8×8 pixels its bytes differ from the 4×4 album picture.
		byte[] photo = picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 8);
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

		info.findViewById(R.id.btnSave).performClick();
		waitForToast("用户信息修改成功！");
		assertTrue(info.isFinishing());

		UserInfoActivity again = open(login());
		form = form(again);
		assertEquals("女", text(form, R.id.tvSex));
		assertEquals("1991-05-12", text(form, R.id.tvBirthday));
		assertEquals("浙江省杭州市西湖区", text(form, R.id.tvAddress));
		assertEquals("zhangsan_wx", text(form, R.id.etWeixin));
		assertEquals("zhangsan@example.com", text(form, R.id.etEmail));
		// The downloaded avatar must equal the camera photo byte for byte, so the later pick
		// replaced the album one.
		try (InputStream in = new URL(again.userInfo.getAvatar()).openStream()) {
			assertArrayEquals(photo, in.readAllBytes());
		}

		ImageView logo = (ImageView) tab(login(), R.id.btnSet, R.id.btnExit).findViewById(R.id.ivLogo);
		// The logo loads in the background, so the looper runs until its drawable is a
		// BitmapDrawable.
		idleUntil("avatar shown", () -> logo.getDrawable() instanceof BitmapDrawable);
	}
}
