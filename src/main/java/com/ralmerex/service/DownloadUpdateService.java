/*
 * Android service that downloads an APK from the "url" extra of its start intent into downloadDir,
 * shows progress in an ongoing notification and opens the package installer when done.
 * onStartCommand calls the binder's startDownload, which builds the notification and runs a
 * DownloadTask on a new thread. The task asks the server for the content length, then hands
 * FileDownloader a ProgressForwarder that posts byte counts to DownloadHandler. The volatile
 * cancelled flag is shared across threads: the binder and onDestroy set it, and the progress
 * callback checks it to abort.
 */
package com.ralmerex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.DownloadInfo;
import com.ralmerex.util.FileDownloader;
import com.example.online.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadUpdateService extends Service {
	private DownloadBinder binder = new DownloadBinder();
	private DownloadTask downloadTask;
	/**
	 * Volatile because it is written on the main thread and read on the download thread through
	 * ProgressForwarder.
	 */
	volatile boolean cancelled;
	Notification notification;
	NotificationManager notificationManager;
	private static final int notificationId = 0;
	Context context = this;
	public static String downloadDir = Environment.getExternalStorageDirectory()
			+ "/czy/";
	/**
	 * Content length set on the download thread before downloading starts; DownloadHandler treats
	 * it as the 100% mark.
	 */
	int totalSize = 0;
	int progress;
	/**
	 * Created while the service is constructed, so it uses that thread's looper and its messages
	 * run there.
	 */
	Handler handler = new DownloadHandler(this);
	File downloadedFile;

	public DownloadUpdateService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.logMessage(".>>>>onCreate");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int stratId) {
		// The system may deliver a null intent when it restarts the service; in that case no
		// download starts.
		if (intent == null) {
			AppUtils.showToast("更新失败");
			return 0;
		}
		String downloadUrl = intent.getStringExtra("url");
		binder.startDownload("示例应用", downloadUrl);
		AppUtils.logMessage(">>>>"+downloadUrl);
		return super.onStartCommand(intent, flags, stratId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set first so that a progress callback still running aborts, and its exception is not
		// reported as a failure.
		cancelled = true;
		// There is no notification if startDownload never ran, so there is nothing to update.
		if (notification == null) {
			return;
		}
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
		binder.stopDownload();
	}

	public class DownloadBinder extends Binder {
		public void startDownload(String name, String url) {
			progress = 0;
			AppUtils.logMessage(">>>创建通知");
			showNotification(name);
			// Each call replaces downloadTask and starts a separate thread.
			downloadTask = new DownloadTask(url);
			new Thread(downloadTask).start();
		}

		public int getProgress() {
			return progress;
		}

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		/**
		 * Needs startDownload to have run first, because it dereferences notification.
		 */
		public void stopDownload() {
			cancelled = true;
			binder.cancel();

			notification.flags = Notification.FLAG_AUTO_CANCEL;

			notificationManager.notify(notificationId, notification);

			stopSelf();
		}
	}

	final class DownloadTask implements Runnable {
		// Owning service, reached by the progress callback
		final DownloadUpdateService service = DownloadUpdateService.this;
		private String url;

		public DownloadTask(String url) {
			this.url = url;
		}

		/**
		 * Opens a separate GET request only to read its Content-Length, and disconnects in
		 * finally. A non-200 status throws, and an unknown length gives -1.
		 */
		public int fetchContentLength(String url) throws IOException, Exception {
			URL contentUrl = new URL(url);
			URLConnection conn = contentUrl.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) conn;

			httpConnection.setConnectTimeout(5000);
			httpConnection.setRequestMethod("GET");
			// Requesting identity encoding keeps the reported length equal to the bytes actually
			// received.
			httpConnection.setRequestProperty("Accept-Encoding", "identity");
			httpConnection.setRequestProperty("Referer", url);
			httpConnection.setRequestProperty("Charset", "UTF-8");
			httpConnection.setRequestProperty("Connection", "Keep-Alive");
			try {
				httpConnection.connect();

				if (httpConnection.getResponseCode() == 200) {
					return httpConnection.getContentLength();
				}

				throw new IOException("HTTP " + httpConnection.getResponseCode());
			} finally {
				httpConnection.disconnect();
			}
		}

		@Override
		public void run() {
			try {
				DownloadInfo info = new DownloadInfo();
				info.setDownloadUrl(url);
				info.setDownloadPath(downloadDir);
				info.setSuffix(".apk");

				totalSize = fetchContentLength(info.getDownloadUrl());
				info.setTotalLength(totalSize);

				FileDownloader fileDownloader = new FileDownloader(context,
						info, 1);

				// Taken before downloading so that installApk knows which file to open.
				downloadedFile = fileDownloader.getFile();

				notification.contentView.setProgressBar(R.id.progress,
						totalSize, 0, false);
				fileDownloader.download(new ProgressForwarder(this));
			} catch (Exception e) {
				e.printStackTrace();
				// Failures after a cancel are not reported, so stopping the download shows no
				// failure toast.
				if (!cancelled) {
					handler.sendMessage(handler.obtainMessage(-1));
				}
			}
		}
	}

	/*
	 * 显示通知栏信息
	 */
	private void showNotification(String text) {
		long when = System.currentTimeMillis();

		notification = new Notification(R.drawable.store_appmgr_btn_icon_retry,
				"开始下载", when);
		// Ongoing while the download runs; the handler and stopDownload switch it to
		// FLAG_AUTO_CANCEL.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notification_layout);

		contentView.setTextViewText(R.id.fileName, text);
		notification.contentView = contentView;

		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		notification.contentIntent = contentIntent;

		notificationManager.notify(notificationId, notification);
	}

	/*
	 * 安装应用
	 */
	final void installApk() {
		Intent intent = new Intent();
		// Required because a Service has no activity task to launch the installer into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(downloadedFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	
}
