/*
 * Runnable that calls updateViews on its layout, so that a refresh can be handed to
 * AppUtils.runOnUiThread.
 */
package com.ralmerex.myview;

class StateLayoutUpdater implements Runnable {

	final LoadingStateLayout stateLayout;

	StateLayoutUpdater(LoadingStateLayout stateLayout) {
		this.stateLayout = stateLayout;
	}

	public void run() {
		this.stateLayout.updateViews();
	}
}
