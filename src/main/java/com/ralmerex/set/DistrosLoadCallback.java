package com.ralmerex.set;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

 class DistrosLoadCallback extends a_2<Object> {

	final DistrosActivity activity;

	 DistrosLoadCallback(DistrosActivity distrosActivity) {
		this.activity = distrosActivity;
	}

	@Override
	public void a() {
		// refreshType picks the progress UI: 0 uses the loading dialog, -1 the pull-to-refresh
		// layout. Each one is closed again in both overrides below.
		if (activity.refreshType == 0) {// 不是下拉刷新，需要重新加载
			LoadingDialogs.showLoading(activity);// 开启加载框
		}
		super.a();
	}

	/** 请求失败 */
	@Override
	public void a(int errorNo, Object strMsg) {
		if (activity.refreshType == 0) {// 不是下拉刷新，需要重新加载
			LoadingDialogs.dismiss();// 关闭加载框
		}
		if (activity.refreshType == -1) {// 下拉刷新，复位下拉刷新组件
			activity.refreshLayout.refreshFinish(1);
		}
		if (errorNo == 401) {//验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	/** 请求成功 */
	@Override
	public void a(Object t) {
		if (activity.refreshType == 0) {// 不是下拉刷新，需要重新加载
			LoadingDialogs.dismiss();// 关闭加载框
		}
		if (activity.refreshType == -1) {// 下拉刷新，复位下拉刷新组件
			activity.refreshLayout.refreshFinish(0);
		}
		if (t != null) {
			activity.distros = JsonParser.parseDistros(t.toString());
			if (activity.distros != null&& activity.distros.size() != 0) {
					AppUtils.logMessage("返回：" + activity.distros.size());
			} else {
					activity.loadingPage.showEmpty();
			}
			// setData runs whenever t is non-null, even after showEmpty for a null or empty list,
			// so the adapter always holds the latest parse.
			activity.adapter.setData(activity.distros);//设置数据
			activity.adapter.notifyDataSetChanged();//刷新
		} else {
			AppUtils.showToast("数据异常，获取分销商失败！");
		}
		super.a(t);
	}

}
