/*
 * Handles the first notification request made from NotifyListFragment.getPageState by setting the
 * fragment's state, which getPageState turns into a page result: 3 on error, 4 when no
 * notifications came back and 5 when some did. Rows from a successful response are stored in the
 * fragment's notifies list.
 */
package com.ralmerex.home.message;

import com.ralmerex.model.Notifys;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import net.afinal.f.a_2;

class NotifyFirstLoadCallback extends a_2<Object> {

    final NotifyListFragment fragment;

    NotifyFirstLoadCallback(NotifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        this.fragment.state = 3;
        AppUtils.showToast("数据异常");
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object trunk) {
        // A null response leaves both state and notifies untouched.
        if (trunk != null) {
            AppUtils.logMessage("返回结果：" + trunk.toString());
            Notifys notifys = JsonParser.fromJsonObject(trunk.toString(), Notifys.class);
            // If parsing yields null, notifies keeps its previous value, and the size check below
            // decides the final state from that.
            if (notifys == null) {
                this.fragment.state =  4;
            } else {
                this.fragment.notifies = notifys.getRows();
            }
            if (this.fragment.notifies == null || this.fragment.notifies.size() <= 0) {
                this.fragment.state = 4;
            } else {
                AppUtils.logMessage("size>>>"+this.fragment.notifies.size());
                this.fragment.state = 5;
            }
        }
    }
}
