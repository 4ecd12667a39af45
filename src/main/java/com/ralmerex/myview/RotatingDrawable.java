/*
 * Drawable that draws a 270-degree arc starting at progress degrees. start and stop schedule and
 * remove a RotateRunnable through scheduleSelf, which needs a host callback to run. The fields are
 * package-visible for that runnable, which receives this drawable.
 */
package com.ralmerex.myview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 转动的圆弧（加载中），progress为当前角度，由RotateRunnable每16ms推进
 */
public class RotatingDrawable extends Drawable implements Animatable {

	float progress;
	float speed = 300;
	float maxProgress = 360;
	boolean cycleDone;
	final Runnable updater = new RotateRunnable(this);
	private boolean running;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RotatingDrawable(int color, float strokeWidth) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	public void draw(Canvas canvas) {
		float half = paint.getStrokeWidth() / 2;
		// The rectangle is inset by half the stroke width, so the stroke stays inside the bounds.
		RectF rect = new RectF(getBounds());
		rect.inset(half, half);
		// drawArc measures angles clockwise from the 3 o'clock position, and false draws the arc
		// without lines to the centre.
		canvas.drawArc(rect, progress, 270, false, paint);
	}

	@Override
	public void start() {
		running = true;
		// The first step comes 16 ms from now, on the uptime clock that scheduleSelf expects.
		scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
	}

	@Override
	public void stop() {
		running = false;
		unscheduleSelf(updater);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Most of the bounds stay transparent around the arc.
		return PixelFormat.TRANSLUCENT;
	}
}
