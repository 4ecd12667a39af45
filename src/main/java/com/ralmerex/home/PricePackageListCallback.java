/*
 * Loads price packages for AddGoodsActivity and shows a default name. A non-empty list puts the
 * last package's name into packName and the price package text. A null body, null list or empty
 * list only shows a data-not-found toast.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class PricePackageListCallback extends a_2<Object> {

	final AddGoodsActivity activity;

	PricePackageListCallback(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}// 返回异常处理

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.pricePackages = JsonParser.parsePricePackages(t.toString());
			if (activity.pricePackages == null
					|| activity.pricePackages.size() <= 0) {
				AppUtils.showToast("数据不存在！");
			} else {
				AppUtils.logMessage("返回：" + activity.pricePackages.size());
				// The last entry is used, so with three packages index 2's name appears. Only the
				// name is set here, so packId and packPosition keep their earlier values until an
				// item is tapped.
				activity.packName = activity.pricePackages
						.get(activity.pricePackages.size() - 1).getPack_name();
				activity.pricePackagesText.setText(activity.packName);
			}
		} else {
			AppUtils.showToast("数据不存在！");
		}
		super.a(t);
	}// 返回成功处理

}
