/*
 * The constructor fixes the target file and creates its directory. download then does a blocking
 * transfer over HttpURLConnection, reports progress, and closes the streams and the connection
 * even when it fails.
 */
package com.ralmerex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把DownloadInfo的地址下载到其保存目录，文件名取地址的最后一段加后缀
 */
public class FileDownloader {

	private final DownloadInfo info;
	private final File file;

	/**
	 * threadNum：下载线程数，这里总是单线程下载
	 */
	public FileDownloader(Context context, DownloadInfo info, int threadNum) {
		this.info = info;
		// Query and fragment are dropped before the last segment is taken, so a URL ending in
		// /a/b.jpg?w=1 names the file b.jpg.
		String name = info.getDownloadUrl().replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		// The suffix is added only when the name lacks it: with suffix .png, b becomes b.png and
		// b.png stays as it is.
		if (info.getSuffix() != null && !name.endsWith(info.getSuffix())) {
			name += info.getSuffix();
		}
		new File(info.getDownloadPath()).mkdirs();
		file = new File(info.getDownloadPath(), name);
	}

	public File getFile() {
		return file;
	}

	/**
	 * 阻塞下载，每读一块报告一次已下载的总字节数
	 */
	public void download(ProgressListener listener) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
		conn.setConnectTimeout(5000);
		InputStream in = conn.getInputStream();
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
		} catch (Exception e) {
			try {
				in.close();
			} finally {
				conn.disconnect();
			}
			throw e;
		}
		byte[] buffer = new byte[8192];
		long size = 0;
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				size += len;
				listener.onProgress(size);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
	}
}
