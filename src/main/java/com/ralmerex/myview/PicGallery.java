/*
 * Gallery whose touch listener is a PictureZoomListener. When currentImageView is the selected
 * item and is zoomed past 1x, drags and flings move that image instead of changing pages;
 * otherwise Gallery behaves as usual.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 看大图的Gallery：双指缩放当前图片（PictureZoomListener），放大后拖动移动图片而不翻页
 */
public class PicGallery extends Gallery {

	private GestureDetector detector;
	MyImageView currentImageView;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new PictureZoomListener(this));
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (detector != null) {
			// The detector sees each event before Gallery's own handling, which still runs.
			detector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	private boolean isZoomed() {
		// Zoom counts only if the tracked image is the selected one, so a stale reference after
		// paging is ignored.
		return currentImageView != null && currentImageView == getSelectedView()
				&& currentImageView.getScale() > currentImageView.getMiniZoom();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (isZoomed()) {
			// distanceX and distanceY are the old position minus the new one, so they are negated
			// to move the image with the finger.
			currentImageView.postTranslate(-distanceX, -distanceY);
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (isZoomed()) {
			currentImageView.fling(velocityX, velocityY);
			// Returning true keeps Gallery from treating this fling as a page change.
			return true;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
