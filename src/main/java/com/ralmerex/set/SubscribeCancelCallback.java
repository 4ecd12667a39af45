/*
 * Handles the reply to cancelling a subscription in SubscribesActivity. A non-null reply is parsed
 * into a ResultMessage. Type "Success" reloads all subscriptions and then shows a confirmation,
 * any other type shows the reply's content, and a null reply shows the network toast.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class SubscribeCancelCallback extends a_2<Object> {
    final SubscribesActivity activity;

    SubscribeCancelCallback(SubscribesActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void a() {
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
    	AppUtils.logMessage("返回code："+errorNo);
    	// Only error number 401 refreshes the token before the network toast.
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
            	this.activity.loadAllSubscribes();
            	AppUtils.showToast("代理已取消");
			}else {
				AppUtils.showToast(""+msg.getContent());
			}
		}else {
			AppUtils.showToastResId(R.string.abnormal_network);
		}
    	super.a(t);
    }
}
