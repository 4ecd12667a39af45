package com.ralmerex.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告图片轮播
 */
public class MyImgScroll extends ViewPager {

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
