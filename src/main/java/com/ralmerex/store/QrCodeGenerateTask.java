/*
 * Fetches the logo with ImageLoader.loadImageSync, which blocks, into logoBitmap. It then sends
 * message 1 to qrHandler, which builds the QR code. The bitmap is stored before the message is
 * sent, so the handler can read it.
 */
package com.ralmerex.store;

import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 生成二维码任务
 *
 */
class QrCodeGenerateTask implements Runnable {
    final GeneralizeActivity activity;

    QrCodeGenerateTask(GeneralizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        activity.logoBitmap = imageLoader.loadImageSync(activity.logoUrl);

        Message msg = new Message();
        msg.what = 1;
        activity.qrHandler.sendMessage(msg);
    }
}
