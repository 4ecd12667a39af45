/*
 * Animates a fling on a MyImageView by moving it along the y axis in steps, reposting itself on
 * the view's handler until the time limit is reached.
 */
package com.ralmerex.myview;

class HorizontalFlingTask implements Runnable {
    final MyImageView view;
    private final float distance;
    private final long startTime;
    private final float speed;

    HorizontalFlingTask(MyImageView view, float distance,
			long startTime, float speed) {
		super();
		this.view = view;
		this.distance = distance;
		this.startTime = startTime;
		this.speed = speed;
	}


    public void run() {
        long now = System.currentTimeMillis();
        // distance is a limit in milliseconds. Each run moves by speed * elapsed minus
        // flingOffsetY, the amount already moved, so the total is speed * distance: with speed 0.5
        // and distance 400 it stops at 200.
        float currentMS = Math.min(distance, (float)(now - startTime));
        view.postTranslate(0.0F, speed * currentMS - view.flingOffsetY);
        view.flingOffsetY = speed * currentMS;
        if(currentMS < distance)
            view.handler.post(this);
    }
}
