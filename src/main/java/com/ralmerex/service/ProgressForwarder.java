/*
 * Progress callback for FileDownloader that relays each byte count to the service's handler as a
 * what=3 message holding a "size" long, or throws once the service is cancelled.
 */
package com.ralmerex.service;

import android.os.Message;

import com.ralmerex.util.ProgressListener;

import java.util.concurrent.CancellationException;

class ProgressForwarder implements ProgressListener {

	final DownloadUpdateService.DownloadTask task;

	ProgressForwarder(DownloadUpdateService.DownloadTask task) {

		this.task = task;
	}

	@Override
	public void onProgress(long size) {
		// A cancelled download stops here: the exception ends the task's read loop.
		if (task.service.cancelled) {
			throw new CancellationException();
		}

		Message message = new Message();
		message.what = 3;
		message.getData().putLong("size", size);
		task.service.handler.sendMessage(message);
	}

}
