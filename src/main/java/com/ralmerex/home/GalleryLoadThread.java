/*
 * Loads images off the main thread into activity.images. It then sends message 1 to the activity's
 * handler so the grid is updated on the handler's thread.
 */
package com.ralmerex.home;

import android.os.Message;

class GalleryLoadThread extends Thread{
	final CustomGalleryActivity activity;
	
	GalleryLoadThread(CustomGalleryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		 activity.images = activity.loadImages();
		 Message msg = new Message();
		 msg.what = 1;
		 activity.handler.sendMessage(msg);
   }
}
