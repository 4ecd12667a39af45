/*
 * Handles the reply to saving an address from AddressEditActivity. It shows and dismisses a
 * loading dialog and parses the reply into a ResultMessage. On type "Success" it opens a screen
 * chosen by activity.mode and finishes the edit screen. A null reply or any other type only shows
 * a failure toast.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.goods.AddressSelectActivity;
import com.ralmerex.goods.OrderSubmitActivity;
import com.ralmerex.home.SubmitShipmentActivity;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class AddressSaveCallback extends a_2<Object> {
    final AddressEditActivity activity;

    AddressSaveCallback(AddressEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void a() {
    	AppUtils.logMessage(">>>开始");
    	LoadingDialogs.showLoading(this.activity);
    	super.a();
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

    @Override
	public void a(Object t) {
    	LoadingDialogs.dismiss();
        if (t != null) {
        	AppUtils.logMessage("返回结果："+t.toString());
            ResultMessage msg = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(msg.getType())) {
				AppUtils.showToast("收货地址添加成功");
				Intent intent = null;
				// mode -3 opens AddressSelectActivity with no extras, and -5 opens
				// OrderSubmitActivity with flag "address" and the address. -6 opens
				// SubmitShipmentActivity with the address, and every other value falls back to
				// AddressAdminActivity.
				if (this.activity.mode == -3) {
					intent = new Intent(this.activity, AddressSelectActivity.class);
				}else if (this.activity.mode == -5) {
					intent = new Intent(this.activity, OrderSubmitActivity.class).putExtra("flag", "address")
							.putExtra("address", this.activity.address);
					
				}else if (this.activity.mode == -6) {
					intent = new Intent(this.activity, SubmitShipmentActivity.class).putExtra("address", this.activity.address);
				}else {
					intent = new Intent(this.activity, AddressAdminActivity.class);
				}
				this.activity.startActivity(intent);
				// Finishing after the launch removes the edit form, so leaving the new screen does
				// not return to it.
				this.activity.finish();
			}else {
				AppUtils.showToast("收货地址添加失败");
			}
		}else {
			AppUtils.showToast("收货地址添加失败");
		}
        super.a(t);
    }
}
