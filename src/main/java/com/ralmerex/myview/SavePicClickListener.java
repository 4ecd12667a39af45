/*
 * Click handler for the save button. It dismisses the dialog, then passes the image URL as a
 * one-element array to a new DownloadHelper.
 */
package com.ralmerex.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ralmerex.util.DownloadHelper;

class SavePicClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final String url;
	private final Context context;

	SavePicClickListener(Dialog dialog, String url, Context context) {
		super();
		this.dialog = dialog;
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String[] dListUrl = { url };
		new DownloadHelper(context).startDownload(dListUrl);
	}
}
