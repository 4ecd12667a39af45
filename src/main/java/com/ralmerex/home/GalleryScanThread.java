/*
 * Does the same work as GalleryLoadThread: it fills activity.images off the main thread and
 * signals the handler with message 1 when done.
 */
package com.ralmerex.home;

import android.os.Message;

class GalleryScanThread extends Thread{
	final CustomGalleryActivity activity;
	
	GalleryScanThread(CustomGalleryActivity activity){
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
