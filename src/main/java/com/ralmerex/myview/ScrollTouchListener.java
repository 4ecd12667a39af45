/*
 * Pauses auto-play while the pager is touched: any action other than ACTION_UP stops the timer,
 * and ACTION_UP restarts it.
 */
package com.ralmerex.myview;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener
    implements android.view.View.OnTouchListener
{
    final MyImgScroll scroll;

    ScrollTouchListener(MyImgScroll myimgscroll)
    {
        super();
        scroll = myimgscroll;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_UP) {
        	scroll.startTimer();
        } else {
        	scroll.stopTimer();
        }
        // Leaves the event unconsumed so the view's own touch handling still runs.
        return false;
    }
}
