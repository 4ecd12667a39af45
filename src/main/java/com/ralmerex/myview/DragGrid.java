/*
 * Grid in which a long-pressed cell can be dragged. A down event records the touch point and
 * installs a long-click listener holding a copy of that event, and startDrag floats a bitmap in a
 * WindowManager overlay. onTouchEvent moves the overlay, animates the cell under the finger toward
 * the dragged cell's slot, and on release removes the overlay and tells the ImageGridAdapter to
 * show all cells. The fields are package-private, and both listener classes are built with this
 * grid.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralmerex.home.adapter.ImageGridAdapter;

/**
 * 可拖动排序的网格(前两格固定)：长按拿起一格，经过的格子以动画让位，松手后显示全部
 */
public class DragGrid extends GridView {
	boolean isMoving;
	String lastAnimationId;
	/**
	 * dragPosition starts at -1, meaning no cell is picked up.
	 */
	int startPosition, dropPosition, dragPosition = -1;
	/**
	 * columnCount starts at 4 but is refreshed from getNumColumns on each down event; itemWidth
	 * and itemHeight scale the animation offsets.
	 */
	int itemHeight, itemWidth, itemTotalCount, rowCount, remainder, columnCount = 4;
	int downX, downY, dragPointX, dragPointY, dragOffsetX, dragOffsetY;
	View dragItemView;
	Vibrator vibrator;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImageView;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			columnCount = getNumColumns();
			// MotionEvent.obtain copies the event because the framework recycles the original
			// after dispatch, and replacing the listener on each down keeps it holding the latest
			// press.
			setOnItemLongClickListener(new DragGridItemLongClickListener(this, MotionEvent.obtain(ev)));
		}
		// Returns the GridView's own decision, so interception is unchanged.
		return super.onInterceptTouchEvent(ev);
	}

	/** 在触点处显示拿起的格子的图像 */
	void startDrag(Bitmap bitmap, int rawX, int rawY) {
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Subtracting the grab point keeps the image at the same offset from the finger; for
		// example, rawX 300 with dragPointX 40 puts its left edge at 260.
		windowParams.x = rawX - dragPointX;
		windowParams.y = rawY - dragPointY;
		windowParams.width = bitmap.getWidth();
		windowParams.height = bitmap.getHeight();
		// Not touchable, so touches pass through the overlay to this grid and keep driving
		// onTouchEvent.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bitmap);
		windowManager.addView(dragImageView, windowParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an overlay no drag is in progress, so the grid handles the event normally.
		if (dragImageView == null) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX(), y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			windowParams.x = (int) ev.getRawX() - dragPointX;
			windowParams.y = (int) ev.getRawY() - dragPointY;
			windowManager.updateViewLayout(dragImageView, windowParams);
			int pos = pointToPosition(x, y);
			// pos > 1 keeps the first two cells fixed and also rejects -1 for points between
			// cells, and isMoving blocks a new animation while one runs.
			if (pos > 1 && pos != dragPosition && !isMoving) {
				// 目标格移到拿起的格子处，动画结束时适配器才真正移动数据
				dropPosition = pos;
				View target = getChildAt(pos - getFirstVisiblePosition());
				// With 4 columns, dragPosition 5, pos 10, width 100 and height 120, the offsets
				// are (1-2)*100 = -100 and (1-2)*120 = -120, moving the target one cell up and
				// left.
				Animation anim = new TranslateAnimation(0, ((dragPosition % columnCount) - (pos % columnCount)) * itemWidth, 0,
						((dragPosition / columnCount) - (pos / columnCount)) * itemHeight);
				anim.setDuration(200);
				lastAnimationId = anim.toString();
				anim.setAnimationListener(new DragGridAnimationListener(this));
				target.startAnimation(anim);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Nulling the overlay ends the drag, so later events fall back to the grid.
			windowManager.removeView(dragImageView);
			dragImageView = null;
			((ImageGridAdapter) getAdapter()).showAll();
		}
		// Every event is consumed while dragging.
		return true;
	}
}
