/*
 * Reloads AddressAdminActivity's list in place. A non-null reply is parsed into
 * activity.addresses, which is then either pushed into the adapter and redrawn or, when null or
 * empty, shown as the empty page with pageState 4.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class AddressListRefreshCallback extends a_2<Object> {
    final AddressAdminActivity activity;

    AddressListRefreshCallback(AddressAdminActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(int errorNo, Object strMsg) {
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        super.a(errorNo, strMsg);
    }
    
    @Override
	public void a(Object t) {
        // A null reply leaves the list, adapter and pageState unchanged; unlike
        // AddressListLoadCallback, pageState is never set to 5 here.
        if (t != null) {
        	AppUtils.logMessage("返回结果："+t.toString());
            this.activity.addresses = JsonParser.parseAddresses(t.toString());
            if (this.activity.addresses == null || this.activity.addresses.size() <= 0) {
            	this.activity.pageState = 4;
            	this.activity.loadingPage.showEmpty();
			} else {
	            this.activity.adapter.setAddresses(this.activity.addresses);
	            this.activity.adapter.notifyDataSetChanged();
	            AppUtils.logMessage("返回："+this.activity.addresses.size());
			}
        }
        super.a(t);
    }
}
