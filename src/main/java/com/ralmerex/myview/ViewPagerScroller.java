/*
 * Scroller with a fixed duration that replaces a ViewPager's internal scroller through reflection.
 * Page changes then animate over the configured number of milliseconds, 500 by default, instead of
 * the pager's own timing.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
	Context context;
	private int duration = 500;

	public ViewPagerScroller(Context context) {
		super(context);
		this.context = context;
	}

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.context = context;
	}

	public void attachToPager(ViewPager viewPager, int duration) {
		try {
			// Reflects on the pager's private mScroller field. If it is missing or inaccessible,
			// the exception is swallowed and the pager keeps its own scroller.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			setDuration(duration);
			mScroller.set(viewPager, this);
		} catch (Exception e) {
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is ignored in favour of the configured one.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getScrollDuration() {
		return duration;
	}
}
