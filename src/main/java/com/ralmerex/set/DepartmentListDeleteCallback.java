/*
 * Removes one department from DepartmentListFragment's list when t parses to a ResultMessage of
 * type "Success", then has the adapter redraw. The message content is toasted whatever the type.
 * Errors log the code, pass the fragment's activity to TokenRefresher on 401 and show the
 * network-error toast.
 */
package com.ralmerex.set;

import com.ralmerex.model.Department;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

class DepartmentListDeleteCallback extends a_2<Object> {
    final DepartmentListFragment fragment;
    /**
     * Kept so the success branch can remove this same object from fragment.departments; if no
     * element matches it, the list is left unchanged.
     */
    private final Department department;

    DepartmentListDeleteCallback(DepartmentListFragment departmentListFragment, Department department) {
        this.fragment = departmentListFragment;
        this.department = department;
    }

    @Override
    public void a() {
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(Object t) {
        if (t != null) {
            ResultMessage msg = JsonParser.fromJsonObject(t.toString(),
                    ResultMessage.class);
            AppUtils.showToast(msg.getContent());
            if ("Success".equals(msg.getType())){
                fragment.departments.remove(department);
                fragment.departmentAdapter.notifyDataSetChanged();
            }
        }
        super.a(t);
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {// 验证失败
            TokenRefresher.refreshToken(fragment.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }

}
