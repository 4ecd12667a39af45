/*
 * On a long press, stores the pressed picture's path on the activity. If external storage write
 * permission is granted it opens the save dialog for that path; otherwise it requests the
 * permission with request code 1.
 */
package com.ralmerex.goods;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.SavePicDialog;
import com.ralmerex.util.AppUtils;

class PictureLongClickListener implements AdapterView.OnItemLongClickListener {
	final PictureViewActivity activity;

	PictureLongClickListener(PictureViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The path is stored before the permission check, so it is set on both branches.
		activity.currentPath = activity.pics[position];
		// 如果没有授予
		if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		} else {
			AppUtils.logMessage(">>>>33333");
			SavePicDialog.show(activity.context, activity.currentPath);
		}
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
