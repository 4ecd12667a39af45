/*
 * Stores the subscription list fetched for SubscribesActivity. pageState becomes 5, and the reply
 * text is parsed into activity.subscribes before deferring to the superclass.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class SubscribeListCallback extends a_2<Object> {
    final SubscribesActivity activity;

    SubscribeListCallback(SubscribesActivity activity) {
        this.activity = activity;
    }

    @Override // net.afinal.f.a_2
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.activity.context);
        }
    }

    @Override
    public void a(Object t) {
        this.activity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            this.activity.subscribes = JsonParser.parseSubscribes(t.toString());
            if (this.activity.subscribes != null) {
                AppUtils.logMessage("返回：" + this.activity.subscribes.size());
            } else {
                // Only a null reply or a null parse result gives pageState 4; an empty list keeps
                // 5, unlike the address list load.
                this.activity.pageState = 4;
            }
        } else {
            this.activity.pageState = 4;
        }
        super.a(t);
    }
}
