/*
 * Handles taps in the gallery grid. Position 0 leads to photo capture, and every other position
 * toggles selection of the tapped image in the adapter.
 */
package com.ralmerex.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;
	
	GalleryItemClickListener(CustomGalleryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (arg2 == 0) {
			int permissionCheck = ContextCompat.checkSelfPermission(activity,
					Manifest.permission.CAMERA);
			// Without camera permission it only requests it under request code 4 and does not
			// capture. If permission is already granted, it calls capturePhoto at once.
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				AppUtils.logMessage(">>>>1111");
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.CAMERA }, 4);
			} else {
				activity.capturePhoto();
			}
		} else {
			activity.adapter.toggleSelection(arg1,arg2);
		}		
	}

}
