/*
 * Handles message what 1, posted by the loader threads, on the thread whose looper the handler was
 * created on. It dismisses the loading dialog, shows the grid and hands the loaded images to the
 * adapter; other message codes do nothing.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralmerex.myview.LoadingDialogs;

class GalleryHandler extends Handler{
	final CustomGalleryActivity activity;
	
	GalleryHandler(CustomGalleryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		 switch (msg.what) {
		 case 1:
			LoadingDialogs.dismiss();
			activity.gridView.setVisibility(View.VISIBLE);
			activity.adapter.setItems(activity.images);
		 }
	}
}
