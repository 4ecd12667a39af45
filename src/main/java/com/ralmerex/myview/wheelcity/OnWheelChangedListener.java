/*
 * Callback taking the wheel and its previous and new selected indexes.
 */
package com.ralmerex.myview.wheelcity;

/**
 * 滚轮选中项改变的监听
 */
public interface OnWheelChangedListener {

	void onChanged(WheelAddressView wheel, int oldValue, int newValue);
}
