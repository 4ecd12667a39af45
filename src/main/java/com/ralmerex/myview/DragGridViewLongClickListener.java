/*
 * Starts a drag in DragGridView when any item except position 0 is long-pressed. The item is
 * snapshotted into a bitmap and shown 1.2 times larger in a floating window view centred on the
 * last touch point, and the source item is hidden through the adapter. The dragImageView's tag
 * records whether that view is currently added to the window manager: 1 means added and 0 means
 * not added.
 */
package com.ralmerex.myview;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.ralmerex.home.adapter.ImageGridAdapter;

class DragGridViewLongClickListener implements AdapterView.OnItemLongClickListener {

	final DragGridView gridView;

	DragGridViewLongClickListener(DragGridView gridView) {
		this.gridView = gridView;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position != 0) {
			this.gridView.vibrator.vibrate(50L);
			this.gridView.dragPosition = position;
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(view
					.getDrawingCache());
			// 51 is Gravity.TOP | Gravity.LEFT, so x and y count from the screen's top-left
			// corner.
			this.gridView.windowParams.gravity = 51;
			this.gridView.windowParams.width = ((int) (1.2F * bitmap
					.getWidth()));
			this.gridView.windowParams.height = ((int) (1.2F * bitmap
					.getHeight()));
			// Centres the image on the touch: a 100 px wide bitmap gives width 120, so x = touchX
			// - 60.
			this.gridView.windowParams.x = (this.gridView.touchX - this.gridView.windowParams.width
					/ 2);
			this.gridView.windowParams.y = (this.gridView.touchY - this.gridView.windowParams.height
					/ 2);
			this.gridView.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			this.gridView.windowParams.format = PixelFormat.TRANSLUCENT;
			this.gridView.windowParams.windowAnimations = 0;
			// A drag image left from an earlier drag is removed first, because the same view can't
			// be added to the window twice.
			if (((Integer) this.gridView.dragImageView.getTag()).intValue() == 1) {
				this.gridView.windowManager.removeView(this.gridView.dragImageView);
				this.gridView.dragImageView.setTag(Integer.valueOf(0));
			}
			this.gridView.dragImageView.setImageBitmap(bitmap);
			try {
				this.gridView.windowManager.addView(this.gridView.dragImageView,
						this.gridView.windowParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.gridView.dragImageView.setTag(Integer.valueOf(1));
			this.gridView.isDragging = true;
			((ImageGridAdapter) this.gridView.getAdapter())
					.hideView(position);
		}
		return true;
	}
}
