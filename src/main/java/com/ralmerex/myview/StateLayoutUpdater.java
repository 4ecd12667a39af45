package com.ralmerex.myview;

/**
 * Posted to the UI thread so visibility changes happen there.
 */
class StateLayoutUpdater implements Runnable {

	final LoadingStateLayout stateLayout;

	StateLayoutUpdater(LoadingStateLayout paramLoadingStateLayout) {
		this.stateLayout = paramLoadingStateLayout;
	}

	public void run() {
		this.stateLayout.updateViews();
	}
}
