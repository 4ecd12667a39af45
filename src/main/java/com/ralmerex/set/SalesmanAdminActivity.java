/*
 * Salesman-management screen whose only interactive element is the department row, which hands
 * clicks to SalesmanDepartmentClickListener along with this activity. getPageState reports SUCCESS
 * without loading anything.
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

/**
 * 业务员管理
 */
public class SalesmanAdminActivity extends BaseActivity {

	private RelativeLayout departmentLayout;

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_salesman_admin);
		// initViews runs here, so the row listener is attached before the view is returned.
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		departmentLayout = (RelativeLayout) view
				.findViewById(R.id.rlDepartment);
		departmentLayout
				.setOnClickListener(new SalesmanDepartmentClickListener(this));
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	protected void initTitle() {
		titleView.setText("业务员管理");
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

}
