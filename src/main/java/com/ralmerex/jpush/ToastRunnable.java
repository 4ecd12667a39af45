package com.ralmerex.jpush;

import android.content.Context;
import android.widget.Toast;

import com.ralmerex.util.AppUtils;

class ToastRunnable implements Runnable {
    private final String message;
    private final Context context;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the showing thread; worker threads lack one, so the toast is
        // shown on the main looper, which is always running.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
