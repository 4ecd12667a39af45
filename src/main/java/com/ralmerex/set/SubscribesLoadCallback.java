/*
 * Parses t into a list of Subscribe for SubscribesActivity. A non-null result, even an empty one,
 * replaces activity.subscribes and is pushed to the adapter, which then redraws. A null t also
 * sets pageState to 4 and shows the same toast. Errors log errorNo, call
 * TokenRefresher.refreshToken on 401 and show the network-error toast.
 */
package com.ralmerex.set;

import java.util.List;

import com.ralmerex.model.Subscribe;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * 定价规则回调类
 */
class SubscribesLoadCallback extends a_2<Object> {
	final SubscribesActivity activity;

	SubscribesLoadCallback(SubscribesActivity activity) {
		this.activity = activity;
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
			// A null parse keeps the adapter's old data, sets pageState to 4 and shows a toast.
			// pageState is never set to another value here.
			List<Subscribe> parsed = JsonParser.parseSubscribes(t.toString());
			// Parsing into a local first means a null result never overwrites activity.subscribes,
			// so the activity keeps its last good list.
			if (parsed != null) {
				activity.subscribes = parsed;
				activity.adapter.setData(activity.subscribes);
				activity.adapter.notifyDataSetChanged();
				AppUtils.logMessage("返回："+activity.subscribes.size());
			}else{
				activity.pageState = 4;
				AppUtils.showToast("数据不存在！");
			}
		}else{
			activity.pageState = 4;
			AppUtils.showToast("数据不存在！");
		}
		super.a(t);
	}

}
