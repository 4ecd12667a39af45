/*
 * Zoomable image view in matrix scale mode. fitImage fills baseMatrix so the drawable fits and is
 * centred, suppMatrix holds the user's zoom and pan, and applyMatrix combines them into the matrix
 * that is drawn. Every public zoom or move edits suppMatrix and then reapplies. A new drawable or
 * a layout size change refits the image and drops any zoom.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先按比例放进控件居中显示，缩放和移动记在suppMatrix中<br>
 * getScale为相对初始大小的倍数（1到3倍）
 */
public class MyImageView extends ImageView {

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	final Handler handler = new Handler();
	float flingOffsetX, flingOffsetY;

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitImage();
		}
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		// Until the first layout the width is 0, so fitting waits for onLayout with changed set.
		if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		// Example: a 1000x500 drawable in a 500x500 view gives min(0.5, 1) = 0.5, so it is drawn
		// 500x250 and shifted down by (500 - 250) / 2 = 125.
		float scale = Math.min(getWidth() / w, getHeight() / h);
		baseMatrix.reset();
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
		suppMatrix.reset();
		applyMatrix();
	}

	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		// postConcat applies suppMatrix after the base fit, so its translation is in view pixels.
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getMiniZoom() {
		return 1f;
	}

	public float getMaxZoom() {
		return 3f;
	}

	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// Example: at scale 1.5 a request for 4 is clamped to 3, delta is 3 / 1.5 = 2, and the
		// image doubles about the given centre. A result of exactly 1 resets suppMatrix, which
		// also clears any pan.
		scale = Math.max(getMiniZoom(), Math.min(getMaxZoom(), scale));
		if (scale == getMiniZoom()) {
			suppMatrix.reset();
		} else {
			float delta = scale / getScale();
			suppMatrix.postScale(delta, delta, centerX, centerY);
		}
		applyMatrix();
	}

	public void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/**
	 * 放大后快速滑动：300ms内按速度（像素/秒）继续移动
	 */
	public void fling(float velocityX, float velocityY) {
		long now = System.currentTimeMillis();
		flingOffsetX = 0;
		flingOffsetY = 0;
		// Both tasks get a 300 ms duration, the same start time and a velocity divided by 2000, so
		// 1000 px/s becomes 0.5.
		handler.post(new VerticalFlingTask(this, 300, now, velocityX / 2000));
		handler.post(new HorizontalFlingTask(this, 300, now, velocityY / 2000));
	}
}
