/*
 * Callback for the store list request on the goods edit screen. The two-argument a override logs
 * the code and refreshes the token on 401. The one-argument override parses the payload into
 * activity.stores and picks the store the form shows, setting storeId and warehouseText.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class EditGoodsStoreCallback extends a_2<Object> {
    final EditGoodsActivity activity;

    EditGoodsStoreCallback(EditGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
    }

    @Override
    public void a(Object t) {
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            // A null or empty parse result shows a toast and leaves storeId and the text
            // unchanged.
            this.activity.stores = JsonParser.parseStores(t.toString());
            if (this.activity.stores == null || this.activity.stores.size() <= 0) {
                AppUtils.showToast("没有获取到仓库列表");
            } else {
                AppUtils.logMessage(String.valueOf(this.activity.stores.size()));
                for (int i = 0; i < this.activity.stores.size(); i++) {
                    // A product without a store falls back to the first store
                    if (this.activity.product.getStore_id() == 0) {
                        this.activity.storeId = this.activity.stores.get(0).getStore_id();
                        this.activity.warehouseText.setText(this.activity.stores.get(0).getStore_name());
                        break;
                    } else if (this.activity.product.getStore_id() == this.activity.stores.get(i).getStore_id()) {
                        this.activity.storeId = this.activity.stores.get(i).getStore_id();
                        this.activity.warehouseText.setText(this.activity.stores.get(i).getStore_name());
                        break;
                    }
                }
            }
        } else {
            AppUtils.showToast("没有获取到仓库列表");
        }
        // The superclass is called only after the activity's store state is set.
        super.a(t);
    }
}
