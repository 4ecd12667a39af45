package com.ralmerex.jpush;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String message;
    private final Context context;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread; without prepare() makeText throws on worker
        // threads.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // loop() returns only when this looper is quit, so the thread stays parked after showing.
        Looper.loop();
    }
}
