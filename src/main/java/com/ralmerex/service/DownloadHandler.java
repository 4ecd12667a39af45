/*
 * Turns messages from the download worker into notification and toast updates on the handler's
 * thread, reading and writing the owning service's package-private notification, manager,
 * totalSize and progress fields. Code 0 removes the notification, and -1 makes it dismissable and
 * shows a failure toast. Code 3 carries a byte count under "size" that drives the progress bar and
 * percentage. When that count equals totalSize, the handler also posts a completion notification,
 * starts the APK install and stops the service.
 */
package com.ralmerex.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.online.R;

class DownloadHandler extends Handler {

	final DownloadUpdateService service;
	
	DownloadHandler(DownloadUpdateService service){
		this.service=service;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			service.notificationManager.cancel(0);
			break;
		case -1:
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(0, service.notification);
			Toast.makeText(service.getApplicationContext(), "更新失败", Toast.LENGTH_LONG).show();
			break;
		case 3:
			
			long size = msg.getData().getLong("size");
			
			service.progress = (int) size;
			service.notification.contentView.setProgressBar(R.id.progress,
					service.totalSize, (int) size, false);
			// The float division keeps the ratio from truncating to zero; for example, 1536 of
			// 4096 bytes gives 37.5, which the cast makes 37%.
			int rate = (int) (((float) size) / ((float) service.totalSize) * 100);
			service.notification.contentView.setTextViewText(R.id.rate, rate + "%");
			// Completion is detected only by an exact match with the server's content length.
			if (size == service.totalSize) {
				Toast toast = Toast.makeText(service.getApplicationContext(), "下载完成",
						Toast.LENGTH_LONG);
				toast.show();
				// 添加通知

				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.defaults = Notification.DEFAULT_SOUND;
				// Dropping the progress layout lets setLatestEventInfo below fill in the standard
				// title and text.
				service.notification.contentView = null;

				Intent notificationIntent = new Intent(service.context,
						DownloadUpdateService.class);
				notificationIntent.putExtra("completed", "yes");

				PendingIntent contentIntent = PendingIntent.getActivity(
						service.context, 0, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				service.notification.setLatestEventInfo(service.context, "下载完成",
						"文件已下载完毕", contentIntent);
				service.notificationManager.notify(0, service.notification);
				service.notificationManager.cancel(0);
				// 安装新下载的apk
				service.installApk();
				// 关闭服务
				service.stopSelf();
			}

			// Reposting is what makes the progress bar and rate text changes on the RemoteViews
			// visible.
			service.notificationManager.notify(0, service.notification);
			break;
		}
	}

	
}
