/*
 * Shows the user's departments as a list page run by its base loading fragment. getPageState
 * checks the network, fetches the list through getSync, and maps the state left by the request to
 * a result: 5 is success, 4 is empty and anything else is an error. On success, createSuccessView
 * inflates the layout and binds an adapter over the departments list, and tapping a row opens the
 * editor. Delete and an asynchronous re-fetch send the same access token with their own callbacks.
 */
package com.ralmerex.set;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralmerex.model.Department;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.set.adapter.DepartmentAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.List;

import net.afinal.FinalHttp;
import net.afinal.http.AjaxParams;

public class DepartmentListFragment extends LoadPageFragment {
    DepartmentAdapter departmentAdapter;
    private ListView listView;
    /**
     * Read by position in the item-open listener; initView hands this reference to the adapter, so
     * it must be set before the success view is built.
     */
    List<Department> departments;
    private final int selectedIndex = -1;
    private AdapterView.OnItemClickListener itemClickListener = new DepartmentItemOpenListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reload();
    }

    @Override
    protected View createSuccessView() {
        View view = AppUtils.inflateView(R.layout.aty_departments);
        initView(view);
        return view;
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        // Without a network the method returns an error at once and makes no request.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return LoadingStateLayout.LoadResult.ERROR;
        }
        // The state check that follows relies on getSync having run its callback, which sets
        // state, before returning.
        loadDepartments();
        if (this.state == 5) {
            return LoadingStateLayout.LoadResult.SUCCESS;
        }
        if (this.state == 4) {
            return LoadingStateLayout.LoadResult.EMPTY;
        }
        return LoadingStateLayout.LoadResult.ERROR;
    }

    protected void initView(View view) {
        this.listView = (ListView) view.findViewById(R.id.lvDepartment);
        this.departmentAdapter = new DepartmentAdapter(getActivity());
        this.departmentAdapter.setDepartments(this.departments);
        this.listView.setAdapter(this.departmentAdapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    private void loadDepartments() {
        AjaxParams requestParams = new AjaxParams();
        // The user id is sent as a string parameter; the access token is passed separately to the
        // request call.
        requestParams.put("UserId", AppPrefs.getUserId() + "");
        AppUtils.logMessage(">>>" + requestParams.toString());
        FinalHttp fh = new FinalHttp();
        fh.getSync("https://api.shop.example/api/CorpDepartment/GetList", AppPrefs.getAccessToken(), requestParams, new FragmentLoadCallback(this));
    }

    private void deleteDepartment(Department department) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        FinalHttp fh = new FinalHttp();
        fh.delete("https://api.shop.example/api/CorpDepartment/Delete?DeptId=" + department.getDept_id(), AppPrefs.getAccessToken(), null, new DepartmentListDeleteCallback(this, department));
    }

    private void reloadDepartments() {
        AjaxParams requestParams = new AjaxParams();
        requestParams.put("UserId", AppPrefs.getUserId() + "");
        AppUtils.logMessage(">>>" + requestParams.toString());
        FinalHttp fh = new FinalHttp();
        fh.get("https://api.shop.example/api/CorpDepartment/GetList", AppPrefs.getAccessToken(), requestParams, new FragmentListCallback(this));
    }
}
