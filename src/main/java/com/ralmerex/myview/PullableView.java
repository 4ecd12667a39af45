/*
 * Contract for views that report whether they can currently be pulled down or up.
 */
package com.ralmerex.myview;

public interface PullableView {

	/**
	 * 判断是否可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 */
	boolean canPullUp();

}
