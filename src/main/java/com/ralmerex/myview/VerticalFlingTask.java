/*
 * Animates a fling on a MyImageView along the x axis, reposting itself on the view's handler until
 * the elapsed time reaches distance.
 */
package com.ralmerex.myview;

class VerticalFlingTask
    implements Runnable
{
    final MyImageView view;
    private final float distance;
    private final long startTime;
    private final float speed;

    VerticalFlingTask(MyImageView view, float distance,
			long startTime, float speed) {
		super();
		this.view = view;
		this.distance = distance;
		this.startTime = startTime;
		this.speed = speed;
	}


    public void run() {
        long now = System.currentTimeMillis();
        // distance is a limit in milliseconds. Each step moves by speed * elapsed minus
        // flingOffsetX, the amount already moved, so the total is speed * distance.
        float currentMS = Math.min(distance, (float)(now - startTime));
        view.postTranslate(speed * currentMS - view.flingOffsetX, 0.0F);
        view.flingOffsetX = speed * currentMS;
        if(currentMS < distance)
            view.handler.post(this);
    }
}
