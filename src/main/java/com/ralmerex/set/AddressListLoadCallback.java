/*
 * Stores the address list fetched for AddressAdminActivity. The reply text is parsed into
 * activity.addresses, and pageState is set before deferring to the superclass. It is 5 when at
 * least one address arrives and 4 for a null reply, a null list or an empty list.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class AddressListLoadCallback extends a_2<Object> {
    final AddressAdminActivity activity;

    AddressListLoadCallback(AddressAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        if (errorNo == 401) {
            // Error number 401 triggers refreshTokenPost, not the refreshToken used by the other
            // callbacks here.
            TokenRefresher.refreshTokenPost(this.activity.context);
        }
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        this.activity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            this.activity.addresses = JsonParser.parseAddresses(t.toString());
            if (this.activity.addresses == null || this.activity.addresses.size() == 0) {
                this.activity.pageState = 4;
            } else {
                AppUtils.logMessage("返回：" + this.activity.addresses.size());
            }
        } else {
            this.activity.pageState = 4;
        }
        super.a(t);
    }
}
