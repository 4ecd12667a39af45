/*
 * Advert carousel built on ViewPager. start fills a dot indicator, loads each page's image, wires
 * page clicks to the listener and installs an adapter that shows the given page views directly. It
 * then starts a java.util.Timer that fires ScrollAutoPlayTask each interval. Page changes go to
 * IndicatorPageListener, touches go to ScrollTouchListener, and detaching from the window stops
 * the timer.
 */
package com.ralmerex.myview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralmerex.model.AdverImage;
import com.ralmerex.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 广告图片轮播：每页一张图，下方圆点指示当前页，定时翻页，按下时暂停
 */
public class MyImgScroll extends ViewPager {

	Activity activity;
	List<View> pageList;
	PagerAdapter adapter;
	int currentIndex;
	int previousIndex;
	private int interval;
	private Timer timer;
	private OnImageClickListener imageClickListener;

	public interface OnImageClickListener {
		void onImageClick(int index);
	}

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnImageClickListener listener) {
		this.imageClickListener = listener;
	}

	/**
	 * 开始轮播：pages 为图片控件，依次加载 images 的图片；indicatorItemLayout 的 indicatorDotId 为圆点
	 */
	public void start(Activity activity, List<View> pages, int intervalMs,
			LinearLayout indicatorLayout, int indicatorItemLayout, int indicatorDotId,
			int focusedDrawable, int normalDrawable, ArrayList<AdverImage> images,
			ImageLoader imageLoader) {
		this.activity = activity;
		this.pageList = pages;
		this.interval = intervalMs;
		indicatorLayout.removeAllViews();
		// Each page must be an ImageView, and images needs at least as many entries as pages, or
		// the cast or get throws.
		for (int i = 0; i < pages.size(); i++) {
			View item = LayoutInflater.from(activity).inflate(indicatorItemLayout, indicatorLayout, false);
			item.findViewById(indicatorDotId).setBackgroundResource(i == 0 ? focusedDrawable : normalDrawable);
			indicatorLayout.addView(item);
			imageLoader.loadImage((ImageView) pages.get(i), images.get(i).getImg());
			// A final copy of i, so each click listener reports its own page index.
			final int index = i;
			pages.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageClickListener != null) {
						imageClickListener.onImageClick(index);
					}
				}
			});
		}
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return pageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page's own view is added and returned, so isViewFromObject can compare them
				// by identity.
				container.addView(pageList.get(position));
				return pageList.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
		setAdapter(adapter);
		setOnPageChangeListener(new IndicatorPageListener(this, indicatorLayout,
				indicatorDotId, normalDrawable, focusedDrawable));
		setOnTouchListener(new ScrollTouchListener(this));
		startTimer();
	}

	void startTimer() {
		// Any running timer is cancelled first, so repeated calls never leave two timers firing.
		stopTimer();
		timer = new Timer();
		// The first tick waits one interval, and the interval must be positive, since Timer
		// rejects a period of zero or less.
		timer.schedule(new ScrollAutoPlayTask(this), interval, interval);
	}

	void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the timer thread so it does not keep running after the view leaves the screen.
		stopTimer();
		super.onDetachedFromWindow();
	}
}
