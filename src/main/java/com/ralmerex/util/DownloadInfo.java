/*
 * Plain mutable holder that FileDownloader reads for the URL, the target directory and an optional
 * file suffix; a suffix left null adds nothing to the file name.
 */
package com.ralmerex.util;

/**
 * 一次下载的地址、保存目录、文件后缀和总长度
 */
public class DownloadInfo {
	private String downloadUrl;
	private String downloadPath;
	private String suffix;
	private int totalLength;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}
}
