/*
 * Runs queued alias and tag requests on the handler's thread: what 1001 passes msg.obj as the
 * alias String and what 1002 as a Set<String> of tags, each to JPushInterface.setAliasAndTags with
 * the other argument null and the activity's matching callback, which may post the same message
 * back after a timeout.
 */
package com.ralmerex.jpush;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class AliasTagHandler extends Handler {
    final PushSetActivity activity;

    AliasTagHandler(PushSetActivity activity) {
        this.activity = activity;
    }
    /**
     * The unchecked warning is the cast to Set<String>; an obj that is not a Set throws
     * ClassCastException, but element types go unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1001:
                Log.d("JPush", "Set alias in handler.");
                JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        (String) msg.obj,
                        null,
                        activity.aliasCallback);
                break;

            case 1002:
                Log.d("JPush", "Set tags in handler.");
                JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        null,
                        (Set<String>) msg.obj,
                        activity.tagsCallback);
                break;

            default:
                Log.i("JPush", "Unhandled msg - " + msg.what);
        }
    }
}
