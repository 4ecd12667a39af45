/*
 * Pinch-to-zoom for the gallery's selected MyImageView. Touch down records the image's current
 * scale, and two-finger moves rescale it by the ratio of the current finger distance to the first
 * distance seen after that.
 */
package com.ralmerex.myview;

import android.view.MotionEvent;
import android.view.View;

class PictureZoomListener
    implements android.view.View.OnTouchListener
{
    final PicGallery gallery;
    PictureZoomListener(PicGallery picgallery) {
		gallery = picgallery;
	}

    /**
     * 0 means no baseline yet; the first two-pointer move sets it.
     */
    float startDistance;
    float startScale;

    public boolean onTouch(View view, MotionEvent motionevent) {
    	View imageView = gallery.getSelectedView();
		if((imageView instanceof MyImageView)) {
			gallery.currentImageView = (MyImageView)imageView;
			if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				startDistance = 0.0F;//初始的距离设置为0
				startScale = gallery.currentImageView.getScale();//初始的缩放比例设置为当前图片的缩放比例
			}
			if(motionevent.getAction() == MotionEvent.ACTION_MOVE && motionevent.getPointerCount() == 2) {
				//根据勾股定理,计算两点线段的长度
				float newWidth = motionevent.getX(0) - motionevent.getX(1);
				float newHeight = motionevent.getY(0) - motionevent.getY(1);
				float newDistance = (float)Math.sqrt(newWidth * newWidth + newHeight * newHeight);
				if(startDistance == 0.0F) {
					startDistance = newDistance;
				} else {
					// Start scale 1.0, baseline 100 px and current distance 150 px give 1.5.
					float newScale = startScale * (newDistance / startDistance);//根据倍数乘以初始的缩放比例
					// getX(1) + newWidth equals getX(0), and likewise for y, so the zoom centers
					// on the first pointer.
					gallery.currentImageView.zoomTo(newScale, motionevent.getX(1) + newWidth, motionevent.getY(1) + newHeight);
				}
			}
		}
        // Leaves the event unconsumed so the gallery's own handling still runs.
        return false;
    }
}
