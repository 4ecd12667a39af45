/*
 * Callback for FileDownloader, called synchronously inside download after each chunk is written.
 */
package com.ralmerex.util;

/**
 * 下载进度：size为已下载的字节数
 */
public interface ProgressListener {
	void onProgress(long size);
}
