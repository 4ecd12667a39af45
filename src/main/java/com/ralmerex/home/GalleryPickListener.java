/*
 * Single-pick mode for the gallery. The ImageItem path at the tapped position is returned under
 * "single_path" with RESULT_OK, and the activity finishes. Positions are resolved through the
 * adapter's getPhoto, not through activity.images.
 */
package com.ralmerex.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryPickListener implements AdapterView.OnItemClickListener {
		final CustomGalleryActivity activity;
	
		GalleryPickListener(CustomGalleryActivity activity){
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			ImageItem imageItem = activity.adapter.getPhoto(arg2);
			Intent data = new Intent().putExtra("single_path", imageItem.path);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
