/*
 * Starts a drag when a DragGrid item is long-pressed, using the down event given at construction
 * for touch coordinates. It records the item's size, the grid's row count and the touch offsets on
 * the grid's shared fields. It then snapshots the item into a bitmap for startDrag and hides the
 * original through both the adapter and its own visibility.
 */
package com.ralmerex.myview;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralmerex.home.adapter.ImageGridAdapter;

class DragGridItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DragGrid gridView;
	private final MotionEvent downEvent;

	DragGridItemLongClickListener(DragGrid gridView, MotionEvent downEvent) {
		this.gridView = gridView;
		this.downEvent = downEvent;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long Id) {
		int eventX = (int) this.downEvent.getX();
		int eventY = (int) this.downEvent.getY();
		this.gridView.startPosition = position;
		this.gridView.dragPosition = position;
		// Positions 0 and 1 can't be dragged; returning false leaves the long press unhandled.
		if (this.gridView.startPosition <= 1) {
			return false;
		} else {
			ViewGroup itemView = (ViewGroup) this.gridView.getChildAt(this.gridView.dragPosition
					- this.gridView.getFirstVisiblePosition());
			this.gridView.itemHeight = itemView.getHeight();
			this.gridView.itemWidth = itemView.getWidth();
			this.gridView.itemTotalCount = this.gridView.getCount();
			// Rows round up: for example, 10 items in 4 columns give 2 full rows with remainder 2,
			// so rowCount becomes 3.
			this.gridView.rowCount = (this.gridView.itemTotalCount / this.gridView.columnCount);
			this.gridView.remainder = (this.gridView.itemTotalCount % this.gridView.columnCount);
			if (this.gridView.remainder != 0) {
				this.gridView.rowCount = (1 + this.gridView.rowCount);
			}
			if (this.gridView.dragPosition != -1) {
				// dragPoint is the touch point inside the item; dragOffset is the gap between the
				// down event's screen and view coordinates.
				this.gridView.dragPointX = (this.gridView.downX - itemView.getLeft());
				this.gridView.dragPointY = (this.gridView.downY - itemView.getTop());
				this.gridView.dragOffsetX = ((int) (this.downEvent.getRawX() - eventX));
				this.gridView.dragOffsetY = ((int) (this.downEvent.getRawY() - eventY));
				this.gridView.dragItemView = itemView;
				// Dropping the old cache before re-enabling it makes the snapshot show the item as
				// it is drawn now.
				itemView.destroyDrawingCache();
				itemView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(itemView
						.getDrawingCache());
				this.gridView.vibrator.vibrate(50L);
				this.gridView.startDrag(bitmap, (int) this.downEvent.getRawX(),
						(int) this.downEvent.getRawY());
				((ImageGridAdapter) this.gridView.getAdapter()).hideView(position);
				itemView.setVisibility(View.INVISIBLE);
				this.gridView.isMoving = false;
				// Stops parents from intercepting the following move events so the drag keeps
				// receiving them.
				this.gridView.requestDisallowInterceptTouchEvent(true);
				return true;
			} else {
				return false;
			}
		}
	}
}
