/*
 * Handles the reply to setting or clearing a default address from AddressAdminActivity. It shows
 * and dismisses a loading dialog and parses a non-null reply into a ResultMessage. On type
 * "Success" it picks the toast from the address's is_default flag and reloads the list.
 */
package com.ralmerex.set;

import com.ralmerex.model.Address;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class DefaultAddressCallback extends a_2<Object> {
    final AddressAdminActivity activity;
    private final Address address;

    DefaultAddressCallback(AddressAdminActivity activity, Address add) {
        this.activity = activity;
        this.address = add;
    }

    @Override
    public void a() {
    	AppUtils.logMessage(">>>开始");
    	LoadingDialogs.showLoading(this.activity);
        super.a();
    }

    @Override
	public void a(Object t) {
    	LoadingDialogs.dismiss();
    	AppUtils.logMessage("返回结果："+t);
    	// A null reply gives a null result, which falls through to the failure toast without being
    	// parsed.
    	ResultMessage result = t == null ? null : JsonParser.fromJsonObject(t, ResultMessage.class);
		if (result != null && "Success".equals(result.getType())) {
			// The flag is read from the Address passed in: 1 gives the set message, and any other
			// value gives the cancelled one.
			if (this.address.getIs_default() == 1) {
				AppUtils.showToast("默认地址设置成功");
			}else {
				AppUtils.showToast("默认地址已取消");
			}
			this.activity.reloadList();
		}else {
			AppUtils.showToast("默认地址设置失败");
		}
        super.a(t);
    }

    @Override
	public void a(int errorNo, Object strMsg) {
    	LoadingDialogs.dismiss();
    	AppUtils.logMessage("返回code："+errorNo);
    	if (errorNo == 401) {
    		TokenRefresher.refreshToken(this.activity.context);
		}
    	AppUtils.showToastResId(R.string.abnormal_network);
    }
}
