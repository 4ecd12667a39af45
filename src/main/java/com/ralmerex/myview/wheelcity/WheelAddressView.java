/*
 * Address wheel built from plain rows. refresh rebuilds every row from the adapter around
 * currentItem, with the selected row shaded. Drags step the selection one row height at a time,
 * and a short tap selects the row under the finger; both go through moveTo, which notifies only on
 * a real change. A direct setCurrentItem call always notifies.
 */
package com.ralmerex.myview.wheelcity;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralmerex.myview.wheelcity.adapter.WheelArrayAdapter;

/**
 * 地址滚轮：竖排显示选中项及其上下各几项，上下拖动或点击某项选中它。<br>
 * setCurrentItem 每次都通知监听（即使位置未变），联动的下级滚轮因此总会按上级重新填充
 */
public class WheelAddressView extends LinearLayout {

	private WheelArrayAdapter adapter;
	private int currentItem;
	private int visibleItems = 3;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final int rowHeight;
	private float downY, lastY;

	public WheelAddressView(Context context) {
		this(context, null);
	}

	public WheelAddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Each row is 40 dp, converted to pixels; drag steps and tap hit-tests use this height.
		rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * @param count 显示的行数，小于1时显示3行
	 */
	public void setVisibleItems(int count) {
		visibleItems = count > 0 ? count : 3;
		refresh();
	}

	public void setViewAdapter(WheelArrayAdapter adapter) {
		this.adapter = adapter;
		refresh();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int old = currentItem;
		// With no items, min(index, -1) then max(0, …) leaves 0.
		currentItem = Math.max(0, Math.min(index, count() - 1));
		refresh();
		// Iterates over a copy, so a listener may add listeners during the callback without
		// breaking the loop.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void refresh() {
		removeAllViews();
		// Rows run from currentItem - half onward; indexes outside the data get empty placeholder
		// views. Example: with 3 rows and currentItem 0 the first row is blank and the selection
		// sits in the middle. With 4 rows the selection is the third row.
		int half = visibleItems / 2;
		for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
			View row = i >= 0 && i < count() ? adapter.getItemView(i, null, this) : new View(getContext());
			if (i == currentItem) {
				row.setBackgroundColor(0xFFE6E6E6);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up gives positive steps and later items. Example: rowHeight 120 and a 180
			// px drag up give 1 step, and lastY moves by 120, so the remaining 60 px counts toward
			// the next step.
			int steps = (int) ((lastY - y) / rowHeight);
			if (steps != 0) {
				lastY -= steps * rowHeight;
				moveTo(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Movement under a quarter row counts as a tap. Example: with 3 rows, currentItem 5
			// and a tap at 2.5 row heights, the target is 5 - 1 + 2 = 6.
			if (Math.abs(y - downY) < rowHeight / 4) {
				moveTo(currentItem - visibleItems / 2 + (int) (y / rowHeight));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveTo(int index) {
		// Clamped like setCurrentItem, and unchanged indexes skip notification.
		index = Math.max(0, Math.min(index, count() - 1));
		if (index != currentItem) {
			setCurrentItem(index);
		}
	}
}
