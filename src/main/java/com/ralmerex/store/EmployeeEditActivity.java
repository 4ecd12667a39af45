/*
 * Form for adding an employee or editing an existing one, chosen by the intent's int extra "flag".
 * -1 means edit, and any other value, 0 when missing, means add. initViews reads mode, which
 * initTitle sets, so initTitle must run first. In edit mode the form is prefilled from the
 * serialized "employee" extra plus the "dept_id" and "dept_name" string extras. Sex is held as a
 * code string; the department is taken from a serialized Department in onNewIntent. Both submit
 * paths check network, name, mobile format and department before posting to AddEmployee or
 * EditEmployee; add mode also requires a password.
 */
package com.ralmerex.store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.model.Department;
import com.ralmerex.model.Employee;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.set.DepartmentsActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.PhoneUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class EmployeeEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText realNameEdit;
    private EditText mobileEdit;
    private RelativeLayout sexLayout;
    TextView sexText;
    private RelativeLayout deptLayout;
    private TextView deptText;
    private EditText passwordEdit;
    private EditText qqEdit;
    private EditText emailEdit;
    private Employee employee;
    private final int defaultMode;
    private int mode;
    /**
     * Starts as "0", so an employee added without choosing a sex is sent with "0".
     */
    String sex;
    /**
     * Stays null until a department is chosen or passed in. Both submit paths reject an empty
     * value with a toast.
     */
    private String deptId;

    public EmployeeEditActivity() {
        this.defaultMode = -1;
        this.sex = "0";
    }

    @Override
    protected void initTitle() {
        // getIntExtra's default of 0 makes a missing flag mean add mode.
        this.mode = getIntent().getIntExtra("flag", 0);
        if (this.mode == -1) {
            this.titleView.setText("编辑员工");
        } else {
            this.titleView.setText("新增员工");
        }
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View layout = AppUtils.inflateView(R.layout.aty_employee_edit);
        initViews(layout);
        return layout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Department department = (Department) intent.getSerializableExtra("department");
        if (department != null) {
            // Stored as a string through "" + so that the isEmpty checks in both submit methods
            // work for this path and for the dept_id extra alike.
            deptId = "" + department.getDept_id();
            deptText.setText(department.getDept_name());
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void initViews(View view) {
        this.realNameEdit = (EditText) view.findViewById(R.id.etRealName);
        this.mobileEdit = (EditText) view.findViewById(R.id.etMobile);
        this.sexLayout = (RelativeLayout) view.findViewById(R.id.rlSex);
        this.sexText = (TextView) view.findViewById(R.id.tvSex);
        this.deptLayout = (RelativeLayout) view.findViewById(R.id.rlDept);
        this.deptText = (TextView) view.findViewById(R.id.tvDept);
        this.passwordEdit = (EditText) view.findViewById(R.id.etPassword);
        this.qqEdit = (EditText) view.findViewById(R.id.etQq);
        this.emailEdit = (EditText) view.findViewById(R.id.etEmail);
        if (this.mode == -1) {
            // Edit mode requires the employee extra; without it, the getter calls that follow
            // throw NullPointerException.
            this.employee = (Employee) getIntent().getSerializableExtra("employee");
            this.realNameEdit.setText(this.employee.getRealname());
            this.mobileEdit.setText(this.employee.getMobile());
            this.qqEdit.setText(this.employee.getQq());
            this.emailEdit.setText(this.employee.getEmail());
            this.sex = this.employee.getSex();
            // Any code other than "0", "1" or "2" leaves sexText as it was laid out.
            if (this.sex.equals("0")) {
                this.sexText.setText("保密");
            } else if (this.sex.equals("1")) {
                this.sexText.setText("男");
            } else if (this.sex.equals("2")) {
                this.sexText.setText("女");
            }
            // The department comes from separate extras, not from the employee object.
            this.deptId = getIntent().getStringExtra("dept_id");
            this.deptText.setText(getIntent().getStringExtra("dept_name"));
        }
        this.deptLayout.setOnClickListener(this);
        this.sexLayout.setOnClickListener(this);
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        return LoadingStateLayout.LoadResult.SUCCESS;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSex:
                // Each of the three sheet items gets its own selector object holding this
                // activity.
                new ActionSheet(this).create().setTitle("请选择操作").setCancelable(true)
                        .setCanceledOnTouchOutside(true).addSheetItem("保密", ActionSheet.SheetColor.Black, new GenderSecretSelector(this)).addSheetItem("男",
                        ActionSheet.SheetColor.Black, new GenderMaleSelector(this)).addSheetItem("女", ActionSheet.SheetColor.Black, new GenderFemaleSelector(this))
                        .showItems();
                return;
            case R.id.rlDept:
                Intent intent = new Intent(this, DepartmentsActivity.class);
                // Passes the string flag "employeeFlag" and starts DepartmentsActivity with
                // request code 1000.
                intent.putExtra("flag", "employeeFlag");
                startActivityForResult(intent, 1000);
                return;
            case R.id.btnSave:
                // The same save button goes to the edit or the add submission, depending on the
                // mode read in initTitle.
                if (this.mode == -1) {
                    submitEditEmployee();
                    return;
                } else {
                    submitAddEmployee();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Validation stops at the first failing check with a toast, in this order: network, name,
     * mobile format through PhoneUtils, department, password. qq and email are sent even when
     * empty.
     */
    public void submitAddEmployee() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        } else if (TextUtils.isEmpty(this.realNameEdit.getText().toString())) {
            AppUtils.showToast("名称不能为空");
            return;
        } else if (!PhoneUtils.isMobileNumber(this.mobileEdit.getText().toString())) {
            AppUtils.showToast("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(this.deptId)) {
            AppUtils.showToast("请先选择部门");
            return;
        } else if (TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
            AppUtils.showToast("密码不能为空");
            return;
        } else {
            b_2 params = new b_2();
            // owner_id ties the new employee to the signed-in user.
            params.a("owner_id", AppPrefs.getUserId());
            params.a("realname", this.realNameEdit.getText().toString());
            params.a("mobile", this.mobileEdit.getText().toString());
            params.a("user_pwd", this.passwordEdit.getText().toString());
            params.a("sex", this.sex);
            params.a("dept_id", this.deptId);
            params.a("qq", this.qqEdit.getText().toString());
            params.a("email", this.emailEdit.getText().toString());
            new d_2().c("https://api.shop.example/api/Users/AddEmployee", AppPrefs.getAccessToken(), params, new EmployeeAddCallback(this));
        }
    }

    /**
     * Uses the same checks as submitAddEmployee except the password check, so an edit can be saved
     * with the password field blank.
     */
    public void submitEditEmployee() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        } else if (TextUtils.isEmpty(this.realNameEdit.getText().toString())) {
            AppUtils.showToast("名称不能为空");
            return;
        } else if (!PhoneUtils.isMobileNumber(this.mobileEdit.getText().toString())) {
            AppUtils.showToast("请输入正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(this.deptId)) {
            AppUtils.showToast("请先选择部门");
            return;
        } else {
            b_2 params = new b_2();
            // The employee's user_id from the extra identifies the record to update.
            params.a("user_id", this.employee.getUser_id());
            params.a("realname", this.realNameEdit.getText().toString());
            params.a("mobile", this.mobileEdit.getText().toString());
            if (TextUtils.isEmpty(this.realNameEdit.getText().toString())) {
                params.a("user_pwd", "");
            } else {
                params.a("user_pwd", this.passwordEdit.getText().toString());
            }
            params.a("sex", this.sex);
            params.a("dept_id", this.deptId);
            params.a("qq", this.qqEdit.getText().toString());
            params.a("email", this.emailEdit.getText().toString());
            // Posts to EditEmployee with EmployeeUpdateCallback holding this activity.
            new d_2().c("https://api.shop.example/api/Users/EditEmployee", AppPrefs.getAccessToken(), params, new EmployeeUpdateCallback(this));
        }
    }

    @Override
    protected View createEmptyView() {
        View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
        return emptyView;
    }
}
