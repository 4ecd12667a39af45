/*
 * Robolectric test of the department list, reached from the salesman screen. It adds, renames and
 * deletes a department, and checks that deleting one with employees fails. The list is built
 * through an ActivityController, so the intent the edit form starts on its way back can be
 * delivered to the running list with newIntent, and the same list is checked for the change. A
 * fresh list at the end confirms the server state.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DepartmentsTest extends AppTest {

	/** The departments screen that the Intent opens, once its list shows. */
	static ActivityController<DepartmentsActivity> departments(Intent intent) {
		// Fails early if the click started some other screen.
		assertEquals(DepartmentsActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, and makes it visible.
		ActivityController<DepartmentsActivity> screen = Robolectric.buildActivity(DepartmentsActivity.class, intent).setup();
		// The list view may be missing from the layout until the load, so it is checked for null
		// before its rows.
		idleUntil("departments", () -> screen.get().findViewById(R.id.lvDepartment) != null && list(screen.get()).getChildCount() > 0);
		return screen;
	}

	static ListView list(DepartmentsActivity screen) {
		return (ListView) screen.findViewById(R.id.lvDepartment);
	}

	/** The row that shows the department's name, or null. */
	static View row(DepartmentsActivity screen, String name) {
		for (int i = 0; i < list(screen).getChildCount(); i++) {
			if (text(list(screen).getChildAt(i), R.id.tvDepartmentName).equals(name)) return list(screen).getChildAt(i);
		}
		return null;
	}

	/** Fills the department form that the Intent opens and saves it; returns the Intent it goes back with. */
	static Intent save(Intent form, String name, String desc, String toast) {
		DepartmentEditActivity edit = started(DepartmentEditActivity.class, form, R.id.etDeparmentName);
		View root = edit.getWindow().getDecorView();
		type(root, R.id.etDeparmentName, name);
		type(root, R.id.etDeparmentDesc, desc);
		edit.findViewById(R.id.btnSave).performClick();
		waitForToast(toast);
		// The intent the form starts after saving; callers deliver it to the list with newIntent.
		return nextStarted(edit);
	}

	@Test
	public void salesmenOpenTheDepartmentsThatAreAddedEditedAndDeletedOnTheServer() {
		MainActivity main = login();
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlSalesmanAdmin).performClick();
		SalesmanAdminActivity salesmen = started(SalesmanAdminActivity.class, nextStarted(main), R.id.rlDepartment);
		salesmen.findViewById(R.id.rlDepartment).performClick();
		ActivityController<DepartmentsActivity> screen = departments(nextStarted(salesmen));
		DepartmentsActivity list = screen.get();
		idleUntil("seeded departments", () -> row(list, "销售部") != null && row(list, "客服部") != null);

		list.findViewById(R.id.btnSave).performClick();
		// Delivering the form's returning intent makes the running list show the added department.
		screen.newIntent(save(nextStarted(list), "仓储部", "收发货", "已新增该部门"));
		idleUntil("added department", () -> row(list, "仓储部") != null);

		row(list, "仓储部").findViewById(R.id.btnEdit).performClick();
		screen.newIntent(save(nextStarted(list), "物流部", "收发货和配送", "部门已更新"));
		idleUntil("edited department", () -> row(list, "物流部") != null);
		// A rename replaces the row rather than adding one.
		assertNull(row(list, "仓储部"));

		row(list, "物流部").findViewById(R.id.btnDel).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该部门？", text(confirm.getWindow().getDecorView(), R.id.tvMsg));
		confirm.findViewById(R.id.btnOk).performClick();
		waitForToast("已删除该部门");
		assertNull(row(list, "物流部"));
		// a department that still has employees stays
		row(list, "销售部").findViewById(R.id.btnDel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		// The server refuses, and the failure toast is shown instead.
		waitForToast("删除部门失败");

		DepartmentsActivity again = departments(new Intent(main, DepartmentsActivity.class)).get();
		assertNull(row(again, "物流部"));
		// The reopened list holds three departments in all, with the deleted one absent.
		assertEquals(3, list(again).getCount());
	}
}
