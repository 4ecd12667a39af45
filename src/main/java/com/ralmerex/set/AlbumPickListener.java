/*
 * ActionSheet item handler that ignores the chosen index and opens the system picker over external
 * image media, waiting for its result under REQUEST_ALBUM.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.provider.MediaStore;

import com.ralmerex.myview.ActionSheet;

/**
 * 从相册选择头像，结果在UserInfoActivity.onActivityResult中按REQUEST_ALBUM处理
 */
class AlbumPickListener implements ActionSheet.OnItemClickListener {
	final UserInfoActivity activity;

	AlbumPickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, UserInfoActivity.REQUEST_ALBUM);
	}
}
