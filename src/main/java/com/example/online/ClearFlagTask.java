/*
 * TimerTask that, when run by its timer, sets the static MainActivity.sAliasBusy flag back to
 * false.
 */
package com.example.online;

import java.util.TimerTask;

class ClearFlagTask extends TimerTask {
    final MainActivity activity;

    ClearFlagTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
    public void run() {
        MainActivity.sAliasBusy = false;
    }
}
