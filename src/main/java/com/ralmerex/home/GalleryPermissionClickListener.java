/*
 * Asks for read-storage permission when the view is clicked, using request code 1, and does
 * nothing if the permission is already granted. The grant result is delivered to the activity's
 * permission callback.
 */
package com.ralmerex.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class GalleryPermissionClickListener implements View.OnClickListener {
	final CustomGalleryActivity activity;

	GalleryPermissionClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int permissionCheck = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		}
	}
}
