/*
 * Parses t into DepartmentListFragment.departments and sets fragment.state to 5, or to 4 when t or
 * the parse is null. Unlike FragmentListCallback, it neither touches the adapter nor shows toasts.
 * The error override acts only on 401, passing the fragment's activity to
 * TokenRefresher.refreshTokenPost; other codes are ignored.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import net.afinal.f.a_2;

class FragmentLoadCallback extends a_2<Object> {
	final DepartmentListFragment fragment;

	FragmentLoadCallback(DepartmentListFragment departmentListFragment) {
		this.fragment = departmentListFragment;
	}
	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshTokenPost(fragment.getActivity());
			return;
		}
	}

	@Override
	public void a(Object t) {
		fragment.state = 5;
		if (t==null) {
			fragment.state = 4;
		} 
		if (t != null) {
			fragment.departments = JsonParser.parseDepartments(t.toString());
			AppUtils.logMessage("返回结果：" + t.toString());
			if (fragment.departments !=null) {
				AppUtils.logMessage("返回："+fragment.departments.size());
			}else{
				fragment.state = 4;
			}
		}else{
			fragment.state = 4;
		}
			
				super.a(t);
		
	}



	}
