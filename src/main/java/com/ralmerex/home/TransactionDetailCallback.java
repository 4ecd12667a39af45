package com.ralmerex.home;

import com.ralmerex.model.TransactionDetail;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

/**
 * 交易明细加载回调
 * 
 */
class TransactionDetailCallback extends a_2<Object> {
	final TransactionDetailActivity activity;

	TransactionDetailCallback(TransactionDetailActivity activity) {
		this.activity = activity;
	}

	// 请求失败
	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}
		// A failure sets pageState to 3, and a 401 also starts a token refresh.
		activity.pageState = 3;
		super.a(errorNo, strMsg);
	}

	// 请求成功
	@Override
	public void a(Object t) {
		// pageState starts at 5 and drops to 4 when the body is null or parses to null, the same
		// cases that show the "data missing" toast.
		activity.pageState = 5;

		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());

			activity.detail = JsonParser.fromJsonObject(t,
					TransactionDetail.class);
			if (activity.detail == null) {
				activity.pageState = 4;
				AppUtils.showToast("数据不存在！");
			}

		} else {
			activity.pageState = 4;
			AppUtils.showToast("数据不存在！");
		}
		super.a(t);
	}
}
