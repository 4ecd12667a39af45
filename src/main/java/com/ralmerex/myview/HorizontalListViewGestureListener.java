/*
 * Turns GestureDetector callbacks into HorizontalListView actions. Down and fling go to the list's
 * own handlers. A scroll adds its distance to nextX under the list's lock and asks for a layout.
 * Taps and long presses are hit-tested against the visible children in screen coordinates to call
 * the item listeners.
 */
package com.ralmerex.myview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	public boolean onDown(MotionEvent e) {
		return this.listView.handleDown(e);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return this.listView.handleFling(e1, e2, velocityX,
				velocityY);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		synchronized (this.listView) {
			// distanceX is the previous x minus the current x, so a leftward finger move makes
			// nextX grow.
			this.listView.nextX += (int) distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		int i = 0;
		while (true) {
			if (i >= this.listView.getChildCount())
				return true;
			View child = this.listView.getChildAt(i);
			if (isEventInView(e, child)) {
				if (this.listView.itemClickListener != null) {
					// Child i maps to adapter position leftViewIndex + 1 + i; for example, with
					// leftViewIndex 4 the first visible child is item 5.
					this.listView.itemClickListener.onItemClick(this.listView, child, i
							+ this.listView.leftViewIndex + 1, this.listView.adapter
							.getItemId(i
									+ (1 + this.listView.leftViewIndex)));
				}
				if (this.listView.itemSelectedListener != null)
					this.listView.itemSelectedListener.onItemSelected(this.listView, child, i
							+ this.listView.leftViewIndex + 1, this.listView.adapter
							.getItemId(i
									+ (1 + this.listView.leftViewIndex)));
				return true;
			} else {
				i++;
			}
		}
	}

	public void onLongPress(MotionEvent e) {
		int i = this.listView.getChildCount();
		int j = 0;
		while (j < i) {
			View child = this.listView.getChildAt(j);
			if (isEventInView(e, child)) {
				// Only the first child that contains the point is reported, and the loop stops
				// there even when no listener is set.
				if (this.listView.itemLongClickListener != null)
					this.listView.itemLongClickListener.onItemLongClick(this.listView, child, j
							+ this.listView.leftViewIndex + 1, this.listView.adapter
							.getItemId(j
									+ (1 + this.listView.leftViewIndex)));
				break;
			}
			j++;
		}
	}

	/**
	 * Both the view bounds and the event use screen coordinates (getRawX/getRawY), so parent and
	 * scroll offsets cancel out.
	 */
	private boolean isEventInView(MotionEvent e, View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int right = view.getWidth() + left;
		int top = location[1];
		rect.set(left, top, right, top + view.getHeight());
		return rect.contains((int) e.getRawX(), (int) e.getRawY());
	}
}
