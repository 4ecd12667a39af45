/*
 * Parses t into PriceSetActivity.subscribes. A non-null result, even an empty list, is handed to
 * the adapter, which then redraws. A null t sets pageState to 4. Errors log errorNo, call
 * TokenRefresher.refreshToken on 401 and show the network-error toast.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * 定价规则数据加载
 */

class PriceSetLoadCallback extends a_2<Object> {

	final PriceSetActivity activity;

	PriceSetLoadCallback(PriceSetActivity priceSetActivity) {
		this.activity = priceSetActivity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.subscribes = JsonParser.parseSubscribes(t.toString());
			// A null parse keeps the adapter's previous data and sets pageState to 4. pageState is
			// never set to 5 here.
			if (activity.subscribes != null) {
				activity.adapter.setData(activity.subscribes);
				activity.adapter.notifyDataSetChanged();
				AppUtils.logMessage("返回："+activity.subscribes.size());
			}else{
				activity.pageState = 4;
			}
		}else{
			// With a null t, subscribes and the adapter keep their previous contents.
			activity.pageState = 4;
		}
			super.a(t);
	 
	}

}
