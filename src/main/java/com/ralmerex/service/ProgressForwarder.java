package com.ralmerex.service;

import android.os.Message;

import com.ralmerex.util.ProgressListener;

class ProgressForwarder implements ProgressListener {

	final DownloadUpdateService.DownloadTask task;

	ProgressForwarder(DownloadUpdateService.DownloadTask task) {

		this.task = task;
	}

	@Override
	public void onProgress(long size) {

		Message message = new Message();
		message.what = 3;
		message.getData().putLong("size", size);
		task.service.handler.sendMessage(message);
	}

}
