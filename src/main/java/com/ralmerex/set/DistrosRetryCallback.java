package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import net.afinal.f.a_2;

/**
 * Follows DistrosLoadCallback but drives pageState instead of a loading dialog: 3 on error, 5
 * after data, 4 when the reply is null or empty.
 */
class DistrosRetryCallback extends a_2<Object>{
	final DistrosActivity activity;
	
	DistrosRetryCallback(DistrosActivity distrosActivity) {
		this.activity = distrosActivity;
	}
	
	public void a() {
		super.a();
	};
	
	@Override
	public void a(int errorNo, Object strMsg) {
		activity.pageState = 3;
		if (activity.refreshType == -1) {//下拉刷新，复位下拉刷新组件
			activity.refreshLayout.refreshFinish(1);
		} 
		if (errorNo==401) {//验证失败
			TokenRefresher.refreshTokenPost(activity.context);
		}
		super.a(errorNo, strMsg);
	}
	
	@Override
	public void a(Object t) {
	activity.pageState = 5;
	if (activity.refreshType == -1) {//下拉刷新，复位下拉刷新组件
		activity.refreshLayout.refreshFinish(0);
	} 
	if (t!=null) {
		activity.distros = JsonParser.parseDistros(t.toString());
		
		if (activity.distros != null&& activity.distros.size() != 0) {
			AppUtils.logMessage("返回：" + activity.distros.size());
		} else {
			activity.pageState = 4;
		}
	}else{
		activity.pageState = 4;
	}
	super.a(t);
	};
	
}
