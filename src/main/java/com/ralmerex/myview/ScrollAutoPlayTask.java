/*
 * Timer task that on each run hands one page advance of the MyImgScroll to the UI thread through
 * its activity, since views may only be changed there.
 */
package com.ralmerex.myview;

import java.util.TimerTask;

class ScrollAutoPlayTask
    extends TimerTask
{
    final MyImgScroll scroll;

    ScrollAutoPlayTask(MyImgScroll myimgscroll)
    {
        super();
        scroll = myimgscroll;
    }

    public void run()
    {
    	scroll.activity.runOnUiThread(new ScrollAdvanceTask(this));
    }
}
