/*
 * Android Handler that, for message code 1001, asks JPush to set the alias in msg.obj together
 * with MainActivity's tags and tag-alias callback; other codes are only logged.
 */
package com.example.online;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.ralmerex.util.AppUtils;

/**
 * 极光推送别名消息
 */
class AliasMessageHandler extends Handler {
    final MainActivity activity;

    AliasMessageHandler(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // TagAliasResultCallback sends this same 1001 code when it retries an alias after a
            // timeout.
            case 1001:
                AppUtils.logMessage("Set alias in handler.");
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj, activity.tags, activity.tagAliasCallback);
                break;

            default:
                AppUtils.logMessage("Unhandled msg - " + msg.what);
        }
    }
}
