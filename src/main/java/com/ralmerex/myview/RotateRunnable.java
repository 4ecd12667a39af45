/*
 * Animation step for a RotatingDrawable: it advances progress, wraps it at maxProgress, schedules
 * drawable.updater again about 16 ms later and redraws. This method never stops the loop itself.
 */
package com.ralmerex.myview;

import android.os.SystemClock;

class RotateRunnable
    implements Runnable
{
    final RotatingDrawable drawable;

    RotateRunnable(RotatingDrawable rotatingdrawable) {
        super();
        drawable = rotatingdrawable;
    }

    public void run()
    {
        drawable.progress += drawable.speed * 0.01F;
        if(drawable.progress >= drawable.maxProgress) {
            drawable.cycleDone = true;
            // Keeps the overshoot: with max 100, progress 99.5 plus 1 becomes 0.5.
            drawable.progress = drawable.progress - drawable.maxProgress;
        }
        drawable.scheduleSelf(drawable.updater, SystemClock.uptimeMillis() + 16L);
        drawable.invalidateSelf();
    }
}
