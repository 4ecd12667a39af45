/*
 * Handler whose every message moves the PullToRefreshLayout to state 3 and hides it unless a
 * finger is still on the layout.
 */
package com.ralmerex.myview;

import android.os.Handler;
import android.os.Message;

class PullFinishHandler
    extends Handler
{
    final PullToRefreshLayout layout;

    PullFinishHandler(PullToRefreshLayout pulltorefreshlayout)
    {
        super();
        layout = pulltorefreshlayout;
    }

    public void handleMessage(Message msg)
    {
        layout.changeState(3);
        if(!layout.isTouching)
            layout.hide();
    }
}
