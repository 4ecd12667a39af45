/*
 * Loads warehouses for AddGoodsActivity. A non-empty parsed list is stored in stores, and its
 * first entry's id and name become storeId and the warehouse text. A null body, null list or empty
 * list shows a no-warehouse-list toast.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class StoreListCallback extends a_2<Object> {

	final AddGoodsActivity activity;

	StoreListCallback(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		// Errors are only logged, with a token refresh on 401. No toast is shown and super is not
		// called.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
	}// 返回异常处理

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.stores = JsonParser.parseStores(t.toString());
			if (activity.stores == null || activity.stores.size() <= 0) {
				AppUtils.showToast("没有获取到仓库列表");
			} else {
				AppUtils.logMessage("" + activity.stores.size());
				activity.storeId = activity.stores.get(0).getStore_id();
				activity.warehouseText.setText(activity.stores.get(0)
						.getStore_name());
			}
		} else {
			AppUtils.showToast("没有获取到仓库列表");
		}
		super.a(t);
	}// 返回成功处理

}
