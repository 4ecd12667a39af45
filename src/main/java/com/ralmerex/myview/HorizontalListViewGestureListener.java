package com.ralmerex.myview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView paramHorizontalListView) {
		this.listView = paramHorizontalListView;
	}

	public boolean onDown(MotionEvent paramMotionEvent) {
		return this.listView.handleDown(paramMotionEvent);
	}

	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2,
			float paramFloat1, float paramFloat2) {
		return this.listView.handleFling(paramMotionEvent1, paramMotionEvent2, paramFloat1,
				paramFloat2);
	}

	/**
	 * Finger-move distance accumulates into nextX under the list's lock, and layout applies it.
	 */
	public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2,
			float paramFloat1, float paramFloat2) {
		synchronized (this.listView) {
			this.listView.nextX += (int) paramFloat1;
		}
		this.listView.requestLayout();
		return true;
	}

	/**
	 * Reports a tap on the child under the finger. Child i is adapter position leftViewIndex + 1 +
	 * i, so with leftViewIndex 4 the first child is position 5. Returns true even when no child is
	 * hit.
	 */
	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		int i = 0;
		while (true) {
			if (i >= this.listView.getChildCount())
				return true;
			View localView = this.listView.getChildAt(i);
			if (isEventInView(paramMotionEvent, localView)) {
				if (this.listView.itemClickListener != null) {
					this.listView.itemClickListener.onItemClick(this.listView, localView, i
							+ this.listView.leftViewIndex + 1, this.listView.adapter
							.getItemId(i
									+ (1 + this.listView.leftViewIndex)));
				}
				if (this.listView.itemSelectedListener != null)
					this.listView.itemSelectedListener.onItemSelected(this.listView, localView, i
							+ this.listView.leftViewIndex + 1, this.listView.adapter
							.getItemId(i
									+ (1 + this.listView.leftViewIndex)));
				return true;
			} else {
				i++;
			}
		}
	}

	/**
	 * Only the first child under the finger gets the long click.
	 */
	public void onLongPress(MotionEvent paramMotionEvent) {
		int i = this.listView.getChildCount();
		int j = 0;
		while (j < i) {
			View localView = this.listView.getChildAt(j);
			if (isEventInView(paramMotionEvent, localView)) {
				if (this.listView.itemLongClickListener != null)
					this.listView.itemLongClickListener.onItemLongClick(this.listView, localView, j
							+ this.listView.leftViewIndex + 1, this.listView.adapter
							.getItemId(j
									+ (1 + this.listView.leftViewIndex)));
				break;
			}
			j++;
		}
	}

	/**
	 * Both the view bounds and the touch point are in screen coordinates, so parent offsets don't
	 * matter.
	 */
	private boolean isEventInView(MotionEvent paramMotionEvent, View paramView) {
		Rect localRect = new Rect();
		int[] arrayOfInt = new int[2];
		paramView.getLocationOnScreen(arrayOfInt);
		int i = arrayOfInt[0];
		int j = paramView.getWidth() + i;
		int k = arrayOfInt[1];
		localRect.set(i, k, j, k + paramView.getHeight());
		return localRect.contains((int) paramMotionEvent.getRawX(), (int) paramMotionEvent.getRawY());
	}
}
