/*
 * Handles the reply to adding a subscription in SubscribesActivity. A non-null reply is parsed
 * into a ResultMessage. Type "Success" shows a confirmation and reloads all subscriptions, while
 * any other type shows the reply's content.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class SubscribeAddCallback extends a_2<Object> {
    final SubscribesActivity activity;

    SubscribeAddCallback(SubscribesActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void a() {
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
    	// Only error number 401 refreshes the token; every error shows the network toast.
    	AppUtils.logMessage("返回code："+errorNo);
    	if (errorNo == 401) {
    		TokenRefresher.refreshToken(this.activity.context);
		}
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
	public void a(Object t) {
        if (t != null) {
        	AppUtils.logMessage("返回结果："+t.toString());
            ResultMessage msg = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(msg.getType())) {
            	AppUtils.showToast("已成功代理");
            	this.activity.loadAllSubscribes();
			}else {
				// Concatenating with an empty string turns a null content into the text "null"
				// rather than failing.
				AppUtils.showToast(""+msg.getContent());
			}
		}else {
			AppUtils.showToastResId(R.string.abnormal_network);
		}
    	super.a(t);
    }
}
