/*
 * Fills DepartmentListFragment's list and adapter from t and records the outcome in
 * fragment.state. A "数据不存在！" toast appears when t is null or parses to null. Errors log the code,
 * pass the fragment's activity to TokenRefresher on 401 and toast the network error.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * DepartmentListFragment 的列表加载回调
 */

 class FragmentListCallback extends a_2<Object> {
	final DepartmentListFragment fragment;

	 FragmentListCallback(DepartmentListFragment departmentListFragment) {
		 this.fragment = departmentListFragment;
	}
	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object t) {
		// state starts at 5, and each null branch overwrites it with 4; an empty but non-null list
		// leaves it at 5.
		fragment.state = 5;
		if (t==null) {
			fragment.state = 4;
		} 
		if (t != null) {
			fragment.departments = JsonParser.parseDepartments(t.toString());
			fragment.departmentAdapter.setDepartments(fragment.departments);
			fragment.departmentAdapter.notifyDataSetChanged();
			AppUtils.logMessage("返回结果：" + t.toString());
			if (fragment.departments !=null) {
				AppUtils.logMessage("返回："+fragment.departments.size());
			}else{
				fragment.state = 4;
				AppUtils.showToast("数据不存在！");
			}
		}else{
			fragment.state = 4;
			AppUtils.showToast("数据不存在！");
		}
			
				super.a(t);
		
	}

		}
