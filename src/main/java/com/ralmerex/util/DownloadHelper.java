package com.ralmerex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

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
				File dir = new File(Environment.getExternalStorageDirectory(), "czy/images");
				dir.mkdirs();
				int saved = 0;
				for (String url : urls) {
					try {
						String name = url.replaceAll("[?#].*$", "");
						File file = new File(dir, System.currentTimeMillis() + "_" + name.substring(name.lastIndexOf('/') + 1));
						InputStream in = new URL(url).openStream();
						FileOutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.close();
						in.close();
						context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
						saved++;
					} catch (Exception e) {
						AppUtils.logMessage("下载图片失败：" + url);
					}
				}
				AppUtils.showToast(saved == urls.length ? "图片已保存到" + dir.getPath() : "图片保存失败" + (urls.length - saved) + "张");
			}
		}).start();
	}
}
