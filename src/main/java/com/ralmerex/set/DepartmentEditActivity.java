/*
 * Lets the user add a new department or edit an existing one. The mode comes from the int "flag"
 * extra. The value -1, which DepartmentsActivity.onEdit sends along with a serialized Department,
 * selects edit mode. Any other value selects add mode, including the default 0 when the extra is
 * absent. initViews reads the extra and prefills the two fields only in edit mode. The save button
 * then routes to editDepartment or addDepartment, which both check the network and the two fields
 * before sending, and hand the reply to a callback built with this activity.
 */
package com.ralmerex.set;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralmerex.model.Department;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.DateUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

import org.json.JSONException;
import org.json.JSONObject;

// 部门编辑界面
public class DepartmentEditActivity extends BaseActivity implements
        OnClickListener {

    private EditText nameInput;

    private EditText descInput;

    /**
     * Sentinel compared with the "flag" extra; it must equal the value DepartmentsActivity puts
     * for editing, or saves go to the add endpoint instead.
     */
    private final int defaultFlag = -1;

    private int flag;

    /**
     * Starts as an empty Department so add mode has an object; in edit mode it is replaced by the
     * intent's copy, whose dept_id is what editDepartment sends.
     */
    private Department department = new Department();

    @Override
    protected void initTitle() {
        titleView.setText("部门设置");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View contentView = AppUtils.inflateView(R.layout.aty_department_edit);

        initViews(contentView);

        return contentView;
    }

    @Override
    protected void initViews(View contentView) {
        nameInput = (EditText) contentView.findViewById(R.id.etDeparmentName);
        descInput = (EditText) contentView.findViewById(R.id.etDeparmentDesc);

        // 0 is the fallback, so an intent without "flag" is treated as add mode.
        flag = getIntent().getIntExtra("flag", 0);

        if (flag == defaultFlag) {
            department = (Department) getIntent().getSerializableExtra(
                    "department");
            nameInput.setText(department.getDept_name());
            // The description is only set when non-empty, leaving the field blank otherwise; the
            // name is set unconditionally.
            if (!TextUtils.isEmpty(department.getDept_desc())) {
                descInput.setText(department.getDept_desc());
            }
        }
    }

    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }

    @Override
    protected LoadResult getPageState() {
        // The page has nothing to fetch before showing, so the loading layout always goes straight
        // to content.
        return LoadResult.SUCCESS;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Same flag test as initViews, so a form prefilled for editing is also saved
                // through the edit endpoint.
                if (flag == defaultFlag) {
                    editDepartment();
                } else {
                    addDepartment();
                }
                break;
        }
    }

    private void loadDepartment(int deptId) {
        b_2 params = new b_2();
        params.a("DeptId", "" + deptId);
        d_2 fh = new d_2();
        fh.b("https://api.shop.example/api/CorpDepartment/GetEntity",
                AppPrefs.getAccessToken(), params,
                new DepartmentEditStartCallback(this));
    }

    /**
     * Checks run in order and stop at the first failure (network, then name, then description);
     * only when all pass is one request sent.
     */
    public void addDepartment() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else if (TextUtils.isEmpty(nameInput.getText().toString())) {
            AppUtils.showToast("部门名称不能为空");
        } else if (TextUtils.isEmpty(descInput.getText().toString())) {
            AppUtils.showToast("部门描述不能为空");
        } else {
            b_2 params = new b_2();
            params.a("userId", AppPrefs.getUserId());
            params.a("deptName", nameInput.getText().toString());
            params.a("deptDesc", descInput.getText().toString());
            // New departments are sent as top level with parentId "0", an empty cpath and isDelete
            // "0"; the user id fills both userId and creatorId.
            params.a("parentId", "0");
            params.a("cpath", "");
            params.a("creatorId", AppPrefs.getUserId());
            params.a("createTime", DateUtils.getCurrentTime());
            params.a("isDelete", "0");
            Log.e("cai", ">>>" + params.d());
            d_2 fh = new d_2();
            fh.c("https://api.shop.example/api/CorpDepartment/Add",
                    AppPrefs.getAccessToken(), params,
                    new DepartmentAddCallback(this));
        }
    }

    public void editDepartment() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else if (TextUtils.isEmpty(nameInput.getText().toString())) {
            AppUtils.showToast("部门名称不能为空");
        } else if (TextUtils.isEmpty(descInput.getText().toString())) {
            AppUtils.showToast("部门描述不能为空");
        } else {

            // Unlike add, edit packs the fields into one JSON object sent under the single "Json"
            // parameter, keyed by the loaded department's id.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deptId", department.getDept_id());
                jsonObject.put("deptName", nameInput.getText().toString());
                jsonObject.put("deptDesc", descInput.getText().toString());
                jsonObject.put("createTime", DateUtils.getCurrentTime());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            b_2 params = new b_2();
            params.a("Json", jsonObject.toString());
            Log.e("cai", ">>>" + params.toString());
            d_2 fh = new d_2();
            fh.c("https://api.shop.example/api/CorpDepartment/Edit",
                    AppPrefs.getAccessToken(), params,
                    new DepartmentUpdateCallback(this));
        }
    }
}
