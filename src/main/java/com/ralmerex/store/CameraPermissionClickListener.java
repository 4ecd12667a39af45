/*
 * Handles the camera item of StoreSetActivity's avatar action sheet. If camera permission is
 * already granted, it calls launchCamera directly. Otherwise it requests the permission with
 * request code 1, which StoreSetActivity.onRequestPermissionsResult matches to launch the camera
 * once the user grants it.
 */
package com.ralmerex.store;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ralmerex.myview.ActionSheet;
import com.ralmerex.util.AppUtils;

class CameraPermissionClickListener implements ActionSheet.OnItemClickListener {
	final StoreSetActivity activity;

	CameraPermissionClickListener(StoreSetActivity storeSetActivity) {
		activity = storeSetActivity;
	}

	@Override
	public void onClick(int which) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			AppUtils.logMessage(">>>>1111");
			ActivityCompat.requestPermissions(activity, new String[]{
					Manifest.permission.CAMERA,
			}, 1);
		} else {
			activity.launchCamera();
		}
	}
}
