/*
 * Downloads a batch of image URLs one after another on a new thread into czy/images on external
 * storage. It asks the media scanner to index each saved file, then shows one toast with the
 * result.
 */
package com.ralmerex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * 在后台线程把图片下载到 czy/images 目录，并通知图库
 */
public class DownloadHelper {

	private final Context context;

	public DownloadHelper(Context context) {
		this.context = context;
	}

	public void startDownload(final String[] urls) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String dir = Environment.getExternalStorageDirectory() + "/czy/images";
				int saved = 0;
				for (String url : urls) {
					try {
						DownloadInfo info = new DownloadInfo();
						info.setDownloadUrl(url);
						info.setDownloadPath(dir);
						FileDownloader downloader = new FileDownloader(context, info, 1);
						downloader.download(new ProgressListener() {
							@Override
							public void onProgress(long size) {
							}
						});
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(downloader.getFile())));
						saved++;
					} catch (Exception e) {
						AppUtils.logMessage("下载图片失败：" + url);
					}
				}
				// Any failure switches the toast to the failure count; for example, three URLs
				// with two saved report one failure.
				AppUtils.showToast(saved == urls.length ? "图片已保存到" + dir : "图片保存失败" + (urls.length - saved) + "张");
			}
		}).start();
	}
}
