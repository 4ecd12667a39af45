/*
 * Records the outcome of fetching the saved-items list in the activity's pageState instead of
 * touching views. It sets 3 on failure, 5 when items arrived, and 4 when the reply is null or
 * parses to an empty list. The parsed list is stored on the activity.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.http.AjaxCallBack;

class CollectionPageCallback extends AjaxCallBack<Object> {
    final CollectionActivity activity;

    CollectionPageCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        // This callback refreshes through refreshTokenPost, unlike the cancel and load callbacks,
        // and it still sets pageState to 3.
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.activity.context);
        }
        this.activity.pageState = 3;
        super.onFailure(errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        this.activity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage(t.toString());
            this.activity.collections = JsonParser.parseCollections(t.toString());
            if (this.activity.collections == null || this.activity.collections.size() == 0) {
                this.activity.pageState = 4;
            } else {
                AppUtils.logMessage("返回：" + this.activity.collections.size());
            }
        } else {
            this.activity.pageState = 4;
        }
        super.onSuccess(t);
    }
}
