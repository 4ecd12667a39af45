/*
 * Handler that, on each message, shrinks the PullToRefreshLayout's pull distance and requests
 * layout so the content moves. It stops the layout's timer when the pull settles at refreshDist or
 * at zero.
 */
package com.ralmerex.myview;

import android.os.Handler;
import android.os.Message;

class PullRefreshHandler
    extends Handler
{
    final PullToRefreshLayout layout;

    PullRefreshHandler(PullToRefreshLayout pulltorefreshlayout)
    {
        super();
        layout = pulltorefreshlayout;
    }

    public void handleMessage(Message msg){
        // 回弹速度随下拉距离增大而加快
        layout.moveSpeed = (float)(8D + 20D * Math.tan(1.5707963267948966D / layout.getMeasuredHeight() * layout.pullDownY));
        // Released in state 2 at or below refreshDist, the pull is set back to refreshDist and the
        // timer is stopped.
        if(!layout.isTouching && layout.state == 2 && layout.pullDownY <= layout.refreshDist) {
        	layout.pullDownY = layout.refreshDist;
        	layout.timer.cancel();
        }
        if(layout.pullDownY > 0.0F) {
        	layout.pullDownY -= layout.moveSpeed;
        }
        if(layout.pullDownY <= 0.0F) {
        	layout.pullDownY = 0.0F;
        	layout.refreshingView.clearAnimation();
        	// State 2 is kept; any other state is reset to 0.
        	if(layout.state != 2) {
        		layout.changeState(0);
        	}
        	layout.timer.cancel();
        }
        layout.requestLayout();
    }
}
