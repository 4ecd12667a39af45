/*
 * Employee management screen listing departments and their employees in an ExpandableListView
 * backed by DepartmentAdapter. getPageState returns ERROR without a network. Otherwise it starts
 * GetEmployees with EmployeeQueryCallback and maps pageState 5 to SUCCESS, 4 to EMPTY and any
 * other value to ERROR. Tapping an employee opens EmployeeEditActivity in edit mode. The right
 * title button uses AddEmployeeListener, and long presses go to EmployeeLongClickListener.
 * onNewIntent reloads, through loadingPage when pageState is not 5, or else through a second
 * request to the same endpoint with EmployeeListCallback. showDepartmentDialog builds a bottom
 * sheet with OpenDepartmentsListener and DismissDialogListener items.
 */
package com.ralmerex.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralmerex.model.Department;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.store.adapter.DepartmentAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.io.Serializable;
import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class EmployeesAdminActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    Dialog departmentDialog;
    private final int noMode;
    private AdapterView.OnItemLongClickListener longClickListener;
    private ExpandableListView listView;
    /**
     * onChildClick indexes this list by group position, so it must match what the adapter shows.
     */
    List<Department> departments;
    DepartmentAdapter departmentAdapter;

    public EmployeesAdminActivity() {
        this.noMode = -1;
        // The long-click listener is created once here and holds this activity.
        this.longClickListener = new EmployeeLongClickListener(this);
    }

    @Override
    protected View createContentView() {
        View layout = AppUtils.inflateView(R.layout.aty_employees_admin);
        initViews(layout);
        return layout;
    }

    @Override
    protected void initTitle() {
        this.titleView.setText("员工管理");
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(new AddEmployeeListener(this));
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        LoadingStateLayout.LoadResult result;
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            result = LoadingStateLayout.LoadResult.ERROR;
        } else {
            fetchEmployees();
            // pageState is read immediately after the request call returns, so the result reflects
            // whatever value it holds at that moment.
            if (this.pageState == 5) {
                result = LoadingStateLayout.LoadResult.SUCCESS;
            } else if (this.pageState == 4) {
                result = LoadingStateLayout.LoadResult.EMPTY;
            } else {
                result = LoadingStateLayout.LoadResult.ERROR;
            }
        }
        return result;
    }

    @Override
    protected void initViews(View view) {
        this.listView = (ExpandableListView) view.findViewById(R.id.expanListview);
        // A null group indicator removes the list's default expand arrows.
        this.listView.setGroupIndicator(null);
        this.departmentAdapter = new DepartmentAdapter(this);
        // Hands the adapter whatever departments reference is current when the views are built.
        this.departmentAdapter.setDepartments(this.departments);
        this.listView.setAdapter(this.departmentAdapter);
        this.listView.setOnChildClickListener(this);
        // Long presses on the list go to the listener created in the constructor.
        this.listView.setOnItemLongClickListener(this.longClickListener);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    private void fetchEmployees() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        // Sent through d_2's b method, while refreshEmployees uses its a method on the same URL.
        new d_2().b("https://api.shop.example/api/Users/GetEmployees", AppPrefs.getAccessToken(), params, new EmployeeQueryCallback(this));
    }

    protected void onNewIntent(Intent intent) {
        AppUtils.logMessage("onNewIntent>>>");
        // If the page never reached state 5, the loading page runs the full load again, including
        // getPageState. Otherwise only the list data is re-requested.
        if (this.pageState != 5) {
            this.loadingPage.loadData();
        } else {
            refreshEmployees();
        }
        super.onNewIntent(intent);
    }

    private void refreshEmployees() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        new d_2().a("https://api.shop.example/api/Users/GetEmployees", AppPrefs.getAccessToken(), params, new EmployeeListCallback(this));
    }

    @Override
    protected View createEmptyView() {
        View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
        ((TextView) emptyView.findViewById(R.id.tvEmpty)).setText("您还没有添加员工~");
        return emptyView;
    }

    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this, EmployeeEditActivity.class);
        // flag -1 puts EmployeeEditActivity in edit mode, where it reads employee, dept_id and
        // dept_name.
        intent.putExtra("flag", -1);
        intent.putExtra("dept_id", this.departments.get(groupPosition).getDept_id());
        intent.putExtra("dept_name", this.departments.get(groupPosition).getDept_name());
        Bundle bundle = new Bundle();
        // The cast requires each employee element to implement Serializable; otherwise it throws
        // ClassCastException.
        bundle.putSerializable("employee", (Serializable) this.departments.get(groupPosition).getEmployees().get(childPosition));
        intent.putExtras(bundle);
        startActivity(intent);
        // Returning false reports the child click as not consumed.
        return false;
    }

    public void showDepartmentDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.department_dialog, null);
        // A minimum width equal to the display width makes the sheet span the screen.
        layout.setMinimumWidth(((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth());
        TextView department = (TextView) layout.findViewById(R.id.tvDepartment);
        TextView cancel = (TextView) layout.findViewById(R.id.txt_cancel);
        department.setOnClickListener(new OpenDepartmentsListener(this));
        cancel.setOnClickListener(new DismissDialogListener(this));
        this.departmentDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        this.departmentDialog.setContentView(layout);
        Window dialogWindow = this.departmentDialog.getWindow();
        // Anchored bottom-left with x and y set to 0, so the dialog sits against the bottom edge
        // of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        this.departmentDialog.show();
    }
}
