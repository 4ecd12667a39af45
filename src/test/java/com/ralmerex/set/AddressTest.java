/*
 * End-to-end Robolectric tests of the address list and the address editor against server data. The
 * first test checks the form's validation messages. It then adds, edits, sets as default and
 * deletes an address, and logs in again after each stored change to see it persist. The second
 * opens the editor with the flags -5 and -6 and checks that it sends the saved address back to the
 * order-submit or shipment screen. It then deletes both addresses so the seeded list is left as
 * before. Helpers open the list and wait for its rows, find a row by its detail line, and drive
 * the region picker.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.goods.OrderSubmitActivity;
import com.ralmerex.home.SubmitShipmentActivity;
import com.ralmerex.model.Address;
import com.ralmerex.myview.wheelcity.WheelAddressView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1000dp")// tall enough for every row to show
public class AddressTest extends AppTest {

	/** The address list opened from the settings tab. */
	private static AddressAdminActivity admin(MainActivity main) {
		// Robolectric only records started activities, so the intent that the click starts is
		// opened here as a separate activity.
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlAddressAdmin).performClick();
		return open(nextStarted(main));
	}

	private static AddressAdminActivity open(Intent intent) {
		AddressAdminActivity admin = started(AddressAdminActivity.class, intent, R.id.lvAddress);
		// Rows come from a server load, so the screen counts as open only once at least one row is
		// laid out.
		idleUntil("address rows", () -> rows(admin).getChildCount() > 0);
		return admin;
	}

	private static ListView rows(AddressAdminActivity admin) {
		return (ListView) admin.findViewById(R.id.lvAddress);
	}

	/** The row whose detail line ends with the given text, or null. */
	private static View row(AddressAdminActivity admin, String addr) {
		// endsWith matches the street alone, since the detail line starts with the region:
		// 广东省深圳市宝安区宝安大道9号 ends with 宝安大道9号. Only laid-out children are searched.
		for (int i = 0; i < rows(admin).getChildCount(); i++) {
			if (text(rows(admin).getChildAt(i), R.id.tvAddress).endsWith(addr)) return rows(admin).getChildAt(i);
		}
		return null;
	}

	private static View form(AddressEditActivity edit) {
		return edit.getWindow().getDecorView();
	}

	/** Opens the region picker, turns the wheels to the given positions (none: keeps the first entries) and saves. */
	private static void region(AddressEditActivity edit, int... at) {
		edit.findViewById(R.id.rlAddress).performClick();
		// The picker is the most recent alert dialog, the one the click just showed.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		int[] wheels = { R.id.wheelcity_country, R.id.wheelcity_city, R.id.wheelcity_ccity };
		// Positions turn the wheels in order: the first wheel, then the second, then the third.
		// Here region(add, 2, 1, 3) yields 广东省深圳市宝安区.
		for (int i = 0; i < at.length; i++) {
			((WheelAddressView) dialog.findViewById(wheels[i])).setCurrentItem(at[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the confirmed region reach the form before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AddressEditActivity editor(Intent intent) {
		return started(AddressEditActivity.class, intent, R.id.etRealName);
	}

	@Test
	public void addEditSetDefaultAndDeleteOnTheServer() {
		MainActivity main = login();
		AddressAdminActivity admin = admin(main);
		assertTrue(row(admin, "科技园路1号") != null && row(admin, "建国路88号") != null);

		// On the list screen the button with this id opens an empty editor.
		admin.findViewById(R.id.btnSave).performClick();
		AddressEditActivity add = editor(nextStarted(admin));
		// Each save fills one more field and expects the next message in turn: name, then mobile
		// format, then region, then detail.
		add.findViewById(R.id.btnSave).performClick();
		waitForToast("姓名不能为空");
		type(form(add), R.id.etRealName, "赵六");
		type(form(add), R.id.etMobile, "1380000");
		add.findViewById(R.id.btnSave).performClick();
		// A seven-digit number is rejected as a mobile number.
		waitForToast("请输入正确的手机号码");
		type(form(add), R.id.etMobile, "13700000007");
		add.findViewById(R.id.btnSave).performClick();
		waitForToast("地址不能为空");
		region(add);// the first entries kept
		assertEquals("北京市北京市东城区", text(form(add), R.id.tvAddress));
		region(add, 2, 1, 3);
		assertEquals("广东省深圳市宝安区", text(form(add), R.id.tvAddress));
		add.findViewById(R.id.btnSave).performClick();
		waitForToast("详细地址不能为空");
		type(form(add), R.id.etAddr, "宝安大道9号");
		type(form(add), R.id.etZip, "518101");
		add.findViewById(R.id.btnSave).performClick();
		waitForToast("收货地址添加成功");
		// After a successful add, the editor starts the list again and finishes itself. The new
		// list is opened from that intent.
		admin = open(nextStarted(add));
		assertTrue(add.isFinishing());
		View added = row(admin, "宝安大道9号");
		assertEquals("赵六", text(added, R.id.tvRealName));
		assertEquals("广东省深圳市宝安区宝安大道9号", text(added, R.id.tvAddress));

		// edit
		rows(admin).performItemClick(added, rows(admin).indexOfChild(added), 0);
		Intent editIntent = nextStarted(admin);
		// An edit from the list carries flag -1. The add started from the list had no flag.
		assertEquals(-1, editIntent.getIntExtra("flag", 0));
		AddressEditActivity edit = editor(editIntent);
		assertEquals("广东省深圳市宝安区", text(form(edit), R.id.tvAddress));
		type(form(edit), R.id.etAddr, "宝安大道10号");
		edit.findViewById(R.id.btnSave).performClick();
		waitForToast("收货地址保存成功");
		admin = open(nextStarted(edit));
		assertNull(row(admin, "宝安大道9号"));
		added = row(admin, "宝安大道10号");
		assertEquals("广东省深圳市宝安区宝安大道10号", text(added, R.id.tvAddress));

		// set default: the list reloads with this one the only default
		added.findViewById(R.id.cbDefault).performClick();
		waitForToast("默认地址设置成功");
		// Copied into an effectively final local so that the lambda can use it.
		AddressAdminActivity list = admin;
		// The old default row changes label only after the list reloads, so waiting on it shows
		// that the reload has happened.
		idleUntil("default moved", () -> text(row(list, "科技园路1号"), R.id.cbDefault).equals("设为默认"));
		assertEquals("默认地址", text(row(list, "宝安大道10号"), R.id.cbDefault));
		list.finish();
		// Logging in again and reopening the list shows that the default is stored on the server,
		// not just on screen.
		admin = admin(login());
		assertEquals("默认地址", text(row(admin, "宝安大道10号"), R.id.cbDefault));
		assertEquals("设为默认", text(row(admin, "科技园路1号"), R.id.cbDefault));
		row(admin, "科技园路1号").findViewById(R.id.cbDefault).performClick();// the seeded default back
		AddressAdminActivity again = admin;
		idleUntil("default back", () -> text(row(again, "宝安大道10号"), R.id.cbDefault).equals("设为默认"));

		// delete after confirming
		row(admin, "宝安大道10号").findViewById(R.id.btnDel).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该地址？", text(confirm.getWindow().getDecorView(), R.id.tvMsg));
		// Deletion happens only after the confirm dialog's OK.
		confirm.findViewById(R.id.btnOk).performClick();
		waitForToast("地址删除成功");
		assertNull(row(admin, "宝安大道10号"));
		admin = admin(login());
		assertNull(row(admin, "宝安大道10号"));
		assertEquals("默认地址", text(row(admin, "科技园路1号"), R.id.cbDefault));
	}

	@Test
	public void theEditorReturnsTheNewAddressToOrderSubmitAndShipment() {
		login();
		// Flags and expected caller screens are paired by index.
		int[] flags = { -5, -6 };
		Class<?>[] callers = { OrderSubmitActivity.class, SubmitShipmentActivity.class };
		for (int i = 0; i < 2; i++) {
			AddressEditActivity add = editor(new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class).putExtra("flag", flags[i]));
			type(form(add), R.id.etRealName, "钱七" + i);
			type(form(add), R.id.etMobile, "13600000006");
			region(add, 3, 1, 2);
			type(form(add), R.id.etAddr, "中山路" + i + "号");
			add.findViewById(R.id.btnSave).performClick();
			Intent back = nextStarted(add);
			assertEquals(callers[i].getName(), back.getComponent().getClassName());
			// Only the order screen gets the string extra "address" as its flag. The shipment
			// screen gets none.
			assertEquals(i == 0 ? "address" : null, back.getStringExtra("flag"));
			Address address = (Address) back.getSerializableExtra("address");
			assertEquals("钱七" + i, address.getRealname());
			// The four parts joined must give the region chosen on the wheels plus the typed
			// street.
			assertEquals("浙江省宁波市鄞州区中山路" + i + "号", address.getProvince() + address.getCity() + address.getArea() + address.getAddr());
			assertTrue(add.isFinishing());
		}
		// Both addresses are saved on the server, so they are deleted here to restore the seeded
		// list.
		AddressAdminActivity admin = open(new Intent(RuntimeEnvironment.getApplication(), AddressAdminActivity.class));
		for (int i = 0; i < 2; i++) {
			row(admin, "中山路" + i + "号").findViewById(R.id.btnDel).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
			waitForToast("地址删除成功");
		}
	}
}
