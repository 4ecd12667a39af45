/*
 * Receives JPush's tag and alias result: code 0 is logged as success, 6002 resends the same alias
 * to MainActivity's aliasHandler as message 1001, and any other code is only logged.
 */
package com.example.online;

import cn.jpush.android.api.TagAliasCallback;

import com.ralmerex.util.AppUtils;

import java.util.Set;

/**
 * 极光推送设置别名结果处理
 */
class TagAliasResultCallback implements TagAliasCallback {
    final MainActivity activity;

    TagAliasResultCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                AppUtils.logMessage("Set tag and alias success");
                break;

            case 6002:
                AppUtils.logMessage("Failed to set alias and tags due to timeout. Try again after 60s.");
                // 1000 * 60 ms gives a 60-second delay before aliasHandler receives message 1001
                // again.
                activity.aliasHandler.sendMessageDelayed(activity.aliasHandler.obtainMessage(1001, alias), 1000 * 60);
                break;

            default:
                AppUtils.logMessage("Failed with errorCode = " + code);
        }
    }

}
