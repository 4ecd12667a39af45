/*
 * Handles the reply to deleting a shipping address from AddressEditActivity. A "Success" type
 * shows a toast, opens an address list screen chosen by activity.mode and finishes the edit
 * screen, while any other type or a null body shows a failure toast. An error number shows a
 * network toast, after a token refresh when it is 401.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.goods.AddressSelectActivity;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 删除结果回调
 *
 */
class DeleteAddressCallback extends a_2<Object> {
    final AddressEditActivity activity;

    DeleteAddressCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(activity);
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(Object obj) {
        LoadingDialogs.dismiss();
        if (obj != null) {
            AppUtils.logMessage(">>>" + obj.toString());
            //对返回的结果进行解析，类型为Success表示删除成功，反之，删除失败
            ResultMessage result = JsonParser.fromJsonObject(obj,
                    ResultMessage.class);
            String type = result.getType();
            if ("Success".equals(type)) {
                AppUtils.showToast("地址删除成功");
                //结束当前页，启动收货地址列表页面
                Intent activityIntent;
                // A mode of -2 returns to AddressSelectActivity; any other value, for example 0,
                // opens AddressAdminActivity.
                if (activity.mode != -2) {
                    activityIntent = new Intent(activity, AddressAdminActivity.class);
                } else {
                    activityIntent = new Intent(activity, AddressSelectActivity.class);
                }

                activity.startActivity(activityIntent);
                // Finishing after startActivity removes the edit screen from the back stack, so
                // Back from the list does not return to the deleted address.
                activity.finish();
            } else {
                AppUtils.showToast("地址删除失败");
            }
        } else {
            AppUtils.showToast("地址删除失败");
        }
        super.a(obj);
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}
