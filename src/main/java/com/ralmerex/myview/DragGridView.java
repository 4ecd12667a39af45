/*
 * Image grid with a drag overlay held in a WindowManager window and a long-click listener built
 * with this view. While isDragging is set, onTouchEvent keeps the overlay centred under the
 * finger. On release, it either passes the dragged image to the ImageSelectListener when the drop
 * is above or below the grid, or asks the ImageGridAdapter to move it to the drop cell.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralmerex.home.adapter.ImageGridAdapter;

/**
 * 可拖动排序的图片网格(第0格是添加按钮)：长按拿起图片，松手放到新位置；拖出网格外则删除该图片
 */
public class DragGridView extends GridView {
	Vibrator vibrator;
	WindowManager windowManager;
	WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	ImageView dragImageView;
	int dragPosition;
	int touchX, touchY;
	boolean isDragging;
	private ImageGridAdapter.ImageSelectListener listener;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		dragImageView = new ImageView(context);
		// The overlay view is created once and reused, and its tag is reset to 0 at each drop.
		dragImageView.setTag(Integer.valueOf(0));
		setOnItemLongClickListener(new DragGridViewLongClickListener(this));
	}

	public void setImageSelectListener(ImageGridAdapter.ImageSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raw screen coordinates are stored before the drag check, so they track the finger even
		// before a drag begins.
		touchX = (int) ev.getRawX();
		touchY = (int) ev.getRawY();
		if (!isDragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Centres the overlay on the finger: touchX 500 with width 200 gives x = 400.
			windowParams.x = touchX - windowParams.width / 2;
			windowParams.y = touchY - windowParams.height / 2;
			windowManager.updateViewLayout(dragImageView, windowParams);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			windowManager.removeView(dragImageView);
			dragImageView.setTag(Integer.valueOf(0));
			ImageGridAdapter adapter = (ImageGridAdapter) getAdapter();
			int drop = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Only a drop above or below the grid counts as leaving it; a drop off-cell but within
			// the grid's height does nothing except showAll.
			if (drop == INVALID_POSITION && (ev.getY() < 0 || ev.getY() > getHeight()) && listener != null) {
				listener.onImageSelected(adapter.getImage(dragPosition));
			} else if (drop > 0) {
				adapter.moveItem(dragPosition, drop);
			}
			// showAll runs on every drop, whatever the outcome.
			adapter.showAll();
			break;
		}
		return true;
	}
}
