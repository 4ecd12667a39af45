/*
 * Receives message 1 from QrCodeGenerateTask. If a logo bitmap was loaded, it encodes the shop
 * share link for the current user id with that logo, keeps the result in qrBitmap and shows it in
 * qrImageView.
 */
package com.ralmerex.store;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.util.AppPrefs;
import com.google.zxing.WriterException;

/**
 * 二维码生成处理器
 *
 */
class QrCodeHandler extends Handler {
    final GeneralizeActivity activity;

    QrCodeHandler(GeneralizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // With no logo nothing is drawn, and an encoding failure is only printed.
                    if (null != activity.logoBitmap) {
                        activity.qrBitmap = activity.qrCodeEncoder.createQrCodeWithLogo("http://wx.shop.example/?mid=" + AppPrefs.getUserId() + "&isshare=1", activity.logoBitmap);
                        activity.qrImageView.setImageBitmap(activity.qrBitmap);
                    }
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
