/*
 * Tests the employees screen: employees grouped under expandable department rows, adding and
 * editing an employee, the department long-press dialog, and checks on the add form. open builds
 * each screen through an ActivityController, which lets a later intent be handed to the running
 * screen with newIntent. employee expands every group until a named row shows. pickDepartment goes
 * through the departments screen and feeds its reply back to the form. loginAs logs in through the
 * login screen so new or edited accounts can be checked. Validation is tested in the order the
 * form refuses input: name, mobile, department, password, and a mobile already registered.
 */
package com.ralmerex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.LoginActivity;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.set.DepartmentsActivity;
import com.ralmerex.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class EmployeesTest extends AppTest {

	static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent, int viewId) {
		// A wrong target screen fails here, not later on a missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the screen through create, start and resume. The controller is kept for
		// newIntent.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		idleUntil(type.getSimpleName(), () -> screen.get().findViewById(viewId) != null);
		return screen;
	}

	static ExpandableListView list(EmployeesAdminActivity admin) {
		return (ExpandableListView) admin.findViewById(R.id.expanListview);
	}

	/** The row (department or employee) that shows the name, or null. */
	static View row(ListView list, int textId, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), textId).equals(name)) return list.getChildAt(i);
		}
		return null;
	}

	static void tapRow(ListView list, View row) {
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Opens every department of the employees screen and waits for the employee's row. */
	static View employee(EmployeesAdminActivity admin, String name) {
		idleUntil("employee " + name, () -> {
			// Groups are expanded on every pass, so departments loaded late are opened too.
			for (int g = 0; g < list(admin).getExpandableListAdapter().getGroupCount(); g++) list(admin).expandGroup(g);
			return row(list(admin), R.id.tvCateName, name) != null;
		});
		// The lambda can only return a boolean, so the row is looked up once more after the wait.
		return row(list(admin), R.id.tvCateName, name);
	}

	/** Picks a department for the employee form through the departments screen. */
	static void pickDepartment(ActivityController<EmployeeEditActivity> form, String name) {
		form.get().findViewById(R.id.rlDept).performClick();
		Intent pick = nextStarted(form.get());
		// The form tags its request with flag "employeeFlag". The departments screen answers by
		// starting an intent, which newIntent hands to the same form instance.
		assertEquals("employeeFlag", pick.getStringExtra("flag"));
		DepartmentsActivity departments = open(DepartmentsActivity.class, pick, R.id.lvDepartment).get();
		ListView list = (ListView) departments.findViewById(R.id.lvDepartment);
		idleUntil("department " + name, () -> row(list, R.id.tvDepartmentName, name) != null);
		tapRow(list, row(list, R.id.tvDepartmentName, name));
		form.newIntent(nextStarted(departments));
		assertEquals(name, text(form.get().getWindow().getDecorView(), R.id.tvDept));
	}

	/** Logs in through the login screen with the given account; returns the user id it saved. */
	static String loginAs(String user, String password) {
		LoginActivity login = started(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), R.id.btnLogin);
		type(login.getWindow().getDecorView(), R.id.etUserName, user);
		type(login.getWindow().getDecorView(), R.id.etPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
		// A successful login starts MainActivity, and the user id it saved is returned.
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		return AppPrefs.getUserId();
	}

	@Test
	public void employeesShowByDepartmentAndAreAddedAndEditedAndCanLogIn() {
		MainActivity main = login();
		tab(main, R.id.btnShop, R.id.tvShopName).findViewById(R.id.llMyEmployee).performClick();
		ActivityController<EmployeesAdminActivity> screen = open(EmployeesAdminActivity.class, nextStarted(main), R.id.expanListview);
		EmployeesAdminActivity admin = screen.get();
		employee(admin, "陈晓");
		employee(admin, "吴磊");

		admin.findViewById(R.id.btnSave).performClick();
		ActivityController<EmployeeEditActivity> add = open(EmployeeEditActivity.class, nextStarted(admin), R.id.etRealName);
		View form = add.get().getWindow().getDecorView();
		type(form, R.id.etRealName, "郑敏");
		type(form, R.id.etMobile, "13900000021");
		type(form, R.id.etPassword, "654321");
		pickDepartment(add, "客服部");
		add.get().findViewById(R.id.btnSave).performClick();
		waitForToast("已新增该员工");
		// Saving starts the employees screen again, and handing that intent to the running screen
		// makes it show the new employee.
		screen.newIntent(nextStarted(add.get()));
		employee(admin, "郑敏");

		tapRow(list(admin), employee(admin, "陈晓"));
		Intent edit = nextStarted(admin);
		// The tapped employee's department travels as the dept_name extra.
		assertEquals("销售部", edit.getStringExtra("dept_name"));
		ActivityController<EmployeeEditActivity> change = open(EmployeeEditActivity.class, edit, R.id.etRealName);
		form = change.get().getWindow().getDecorView();
		assertEquals("13900000011", text(form, R.id.etMobile));
		type(form, R.id.etRealName, "陈晓明");
		type(form, R.id.etMobile, "13900000031");
		change.get().findViewById(R.id.btnSave).performClick();
		waitForToast("员工信息已更新");
		screen.newIntent(nextStarted(change.get()));
		employee(admin, "陈晓明");
		// After the edit the old name has no row left.
		assertNull(row(list(admin), R.id.tvCateName, "陈晓"));

		// a long press on a department offers the departments screen
		View sales = row(list(admin), R.id.tvCateName, "销售部");
		// The long press is sent by calling the list's long-click listener directly with the
		// department row and its position.
		list(admin).getOnItemLongClickListener().onItemLongClick(list(admin), sales, list(admin).getPositionForView(sales), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tvDepartment).performClick();
		assertEquals(DepartmentsActivity.class.getName(), nextStarted(admin).getComponent().getClassName());

		assertNotEquals("10001", loginAs("13900000021", "654321"));
		// The edited employee logs in with the new mobile and the password "123456", which the
		// edit left unchanged.
		assertNotEquals("10001", loginAs("13900000031", "123456"));// the edited mobile
	}

	@Test
	public void addingRefusesAnEmptyNameABadPhoneNoDepartmentOrNoPassword() {
		login();
		ActivityController<EmployeeEditActivity> add = open(EmployeeEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmployeeEditActivity.class), R.id.etRealName);
		View form = add.get().getWindow().getDecorView();
		View save = add.get().findViewById(R.id.btnSave);
		save.performClick();
		waitForToast("名称不能为空");
		type(form, R.id.etRealName, "钱进");
		// "1390000" has only 7 digits, so the mobile check refuses it once a name is given.
		type(form, R.id.etMobile, "1390000");
		save.performClick();
		waitForToast("请输入正确的手机号码");
		type(form, R.id.etMobile, "13900000041");
		save.performClick();
		waitForToast("请先选择部门");
		pickDepartment(add, "市场部");
		save.performClick();
		waitForToast("密码不能为空");
		type(form, R.id.etPassword, "123456");
		type(form, R.id.etMobile, "13800000000");
		save.performClick();
		// With every field valid, "13800000000" is refused as already registered.
		waitForToast("该手机号已注册");
	}
}
