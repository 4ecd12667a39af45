/*
 * Action sheet entry that opens the system picker for images stored in external media.
 */
package com.ralmerex.store;

import android.content.Intent;
import android.provider.MediaStore;

import com.ralmerex.myview.ActionSheet;

/**
 * 从相册选择店铺头像，结果在StoreSetActivity.onActivityResult中按REQUEST_PICK处理
 */
class AlbumClickListener implements ActionSheet.OnItemClickListener {
	final StoreSetActivity activity;

	AlbumClickListener(StoreSetActivity storeSetActivity) {
		activity = storeSetActivity;
	}

	@Override
	public void onClick(int which) {
		// The which index is ignored, so any tap on this entry starts the pick.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, StoreSetActivity.REQUEST_PICK);
	}
}
