/*
 * Handles the reply to deleting one address for AddressAdminActivity. The overrides show and
 * dismiss a loading dialog and parse the reply into a ResultMessage. On type "Success" they drop
 * the address from the activity's list and clear a matching saved address. They switch to the
 * empty page when no address is left and redraw the adapter.
 */
package com.ralmerex.set;

import com.ralmerex.model.Address;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class AddressDeleteCallback extends a_2<Object> {
    final AddressAdminActivity activity;
    /**
     * The address being deleted; it is removed from activity.addresses and its addr_id is compared
     * with the saved address.
     */
    private final Address address;

    AddressDeleteCallback(AddressAdminActivity activity, Address add) {
        this.activity = activity;
        this.address = add;
    }

    @Override
    public void a() {
    	LoadingDialogs.showLoading(this.activity);
    	AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
	public void a(Object t) {
    	LoadingDialogs.dismiss();
        if (t != null) {
        	AppUtils.logMessage(">>>"+t.toString());
            ResultMessage msg = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(msg.getType())) {
            	AppUtils.showToast("地址删除成功");
            	this.activity.addresses.remove(this.address);
            	// The null check runs first so getAddr_id is never called on a missing saved
            	// address; only a saved address with the deleted id is cleared.
            	if (AppPrefs.getAddress()!=null && this.address.getAddr_id() == AppPrefs.getAddress().getAddr_id()) {
            		AppPrefs.clearAddress();
				}
            	if (this.activity.addresses.size() == 0) {
            		this.activity.pageState = 4;
            		this.activity.loadingPage.showEmpty();
				}
            	this.activity.adapter.notifyDataSetChanged();
			}else {
				AppUtils.showToast("地址删除失败");
			}
		}else {
			AppUtils.showToast("地址删除失败");
		}
        super.a(t);
    }

    @Override
	public void a(int errorNo, Object strMsg) {
    	LoadingDialogs.dismiss();
    	// Only error number 401 triggers a token refresh; every error still ends with the network
    	// toast.
    	if (errorNo == 401) {
    		TokenRefresher.refreshToken(this.activity.context);
		}
    	AppUtils.showToastResId(R.string.abnormal_network);
    }
}
