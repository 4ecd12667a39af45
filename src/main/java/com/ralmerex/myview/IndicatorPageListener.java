/*
 * Keeps a row of page indicators in step with a ViewPager. When a page is selected, it resets the
 * previously recorded page's indicator to the normal background and highlights the new one. The
 * current and previous indexes live on the MyImgScroll, which shares them with its other helpers.
 */
package com.ralmerex.myview;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final MyImgScroll scroll;
    private final LinearLayout indicatorLayout;
    private final int focusResId;
    private final int normalResId;
    private final int selectedResId;

    IndicatorPageListener(MyImgScroll myimgscroll, LinearLayout indicatorLayout,
			int focusResId, int normalResId, int selectedResId) {
		super();
		this.scroll = myimgscroll;
		this.indicatorLayout = indicatorLayout;
		this.focusResId = focusResId;
		this.normalResId = normalResId;
		this.selectedResId = selectedResId;
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
    public void onPageSelected(int position) {
		// Folds the pager position onto the page list: position 7 with 3 pages gives index 1. An
		// empty pageList makes the modulo throw.
		scroll.currentIndex = position % scroll.pageList.size();
		indicatorLayout.getChildAt(scroll.previousIndex).findViewById(focusResId).setBackgroundResource(normalResId);
		indicatorLayout.getChildAt(scroll.currentIndex).findViewById(focusResId).setBackgroundResource(selectedResId);
		// Recorded only after both backgrounds change, so the next selection resets the right
		// indicator.
		scroll.previousIndex = scroll.currentIndex;
    }
}
