/*
 * Shows the user's departments in a list and is where they are added, edited and deleted. The
 * loading layout calls getPageState, which requests the list through loadDepartments and maps
 * pageState to SUCCESS, EMPTY or ERROR. DepartmentAdapter reports row actions back through onEdit
 * and onDelete. Editing opens DepartmentEditActivity with flag -1. A new intent either reruns the
 * full load or refreshes the list in place, depending on whether the last state was 5. The back
 * key opens EmployeesAdminActivity and finishes this screen.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.model.Department;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.set.adapter.DepartmentAdapter;
import com.ralmerex.store.EmployeesAdminActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class DepartmentsActivity extends BaseActivity implements
        DepartmentAdapter.DepartmentCallback {

    private ListView listView;

    List<Department> departments;
    DepartmentAdapter adapter;

    String flag;

    /**
     * Sent as the "flag" extra in onEdit; DepartmentEditActivity treats -1 as edit mode.
     */
    private final int defaultFlag = -1;

    @Override
    protected View createContentView() {
        View contentView = AppUtils.inflateView(R.layout.aty_departments);

        initViews(contentView);

        return contentView;
    }

    @Override
    protected void initTitle() {
        titleView.setText("我的部门");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("新增");
        // The add and back actions are delegated to listener objects that are given this activity.
        rightButton.setOnClickListener(new DepartmentAddClickListener(this));
        backButton.setOnClickListener(new DepartmentsBackClickListener(this));
    }
    @Override
    protected LoadResult getPageState() {
        LoadResult loadResult = null;

        // With no network no request is made and the page goes straight to ERROR.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            loadResult = LoadResult.ERROR;
        } else {
            loadDepartments();
            // load state 5: data loaded, 4: no data
            if (pageState == 5) {
                loadResult = LoadResult.SUCCESS;
            } else if (pageState == 4) {
                loadResult = LoadResult.EMPTY;
            } else {
                // Every pageState other than 5 or 4 falls through to ERROR.
                loadResult = LoadResult.ERROR;
            }
        }

        return loadResult;
    }
    @Override
    protected void initViews(View contentView) {

        flag = getIntent().getStringExtra("flag");

        listView = (ListView) contentView.findViewById(R.id.lvDepartment);

        // The adapter gets this activity as its DepartmentCallback, so row actions come back to
        // onEdit and onDelete.
        adapter = new DepartmentAdapter(this);
        adapter.setDepartments(departments);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    private void loadDepartments() {
        b_2 params = new b_2();
        params.a("UserId", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        d_2 fh = new d_2();
        fh.b("https://api.shop.example/api/CorpDepartment/GetList",
                AppPrefs.getAccessToken(), params,
                new DepartmentsLoadCallback(this));
    }

    private AdapterView.OnItemClickListener itemClickListener = new DepartmentItemClickListener(
            this);

    
    private void deleteDepartment(Department department) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            // The department id travels in the query string, and no params object is passed.
            String url = "https://api.shop.example/api/CorpDepartment/Delete" + "?DeptId="
                    + department.getDept_id();

            d_2 fh = new d_2();
            // The callback is given both this activity and the department the row action was for.
            fh.c(url, AppPrefs.getAccessToken(), null,
                    new DepartmentDeleteCallback(DepartmentsActivity.this,
                            department));
        }
    }

    @Override
    public void onDelete(Department department) {
        deleteDepartment(department);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppUtils.logMessage("onNewIntent>>>");
        // State 5 means a list was loaded, so it is refreshed in place; any other state restarts
        // the loading page's full load.
        if (pageState != 5) {
            loadingPage.loadData();
        } else {
            reloadDepartments();
        }
        super.onNewIntent(intent);
    }

    /**
     * Same URL and params as loadDepartments, but issued through fh.a with
     * DepartmentsReloadCallback; onNewIntent uses it once a list is showing.
     */
    private void reloadDepartments() {
        b_2 params = new b_2();
        params.a("UserId", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        d_2 fh = new d_2();
        fh.a("https://api.shop.example/api/CorpDepartment/GetList",
                AppPrefs.getAccessToken(), params,
                new DepartmentsReloadCallback(this));
    }

    @Override
    public void onEdit(Department department) {
        Intent editIntent = new Intent(this, DepartmentEditActivity.class);
        editIntent.putExtra("flag", defaultFlag);

        Bundle bundle = new Bundle();
        // The department goes in a Bundle as a Serializable under "department", the key
        // DepartmentEditActivity reads.
        bundle.putSerializable("department", department);
        editIntent.putExtras(bundle);

        startActivity(editIntent);
    }



    @Override
    protected View createEmptyView() {
        View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
        TextView tvEmptyHint = (TextView) emptyView.findViewById(R.id.tvEmpty);
        // Replaces the shared empty layout's text with a department-specific hint.
        tvEmptyHint.setText("您还没有添加任何部门~");

        return emptyView;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers navigation; the method returns false for every key, including
        // back, so no key is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToEmployees();
        }
        return false;
    }

    final void backToEmployees() {
        Intent backIntent = new Intent(this, EmployeesAdminActivity.class);
        startActivity(backIntent);
        finish();
    }
}
