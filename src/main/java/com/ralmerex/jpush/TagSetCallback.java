/*
 * Mirrors the alias callback for tag requests: it logs the JPush result code and always toasts the
 * message. On 6002, treated as a timeout per its log text, it reposts message 1002 with the
 * returned tags to the activity's handler after 60 s if connected, and the handler retries with
 * this callback.
 */
package com.ralmerex.jpush;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagSetCallback implements TagAliasCallback {

    final PushSetActivity activity;
    TagSetCallback(PushSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("JPush", logs);
                break;

            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("JPush", logs);
                if (PushUtil.isConnected(activity.getApplicationContext())) {
                    // The retry payload is the tags argument JPush passed to this call.
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1002, tags), 1000 * 60);
                } else {
                    Log.i("JPush", "No network");
                }
                break;

            default:
                logs = "Failed with errorCode = " + code;
                Log.e("JPush", logs);
        }

        PushUtil.showToast(logs, activity.getApplicationContext());
    }

}
