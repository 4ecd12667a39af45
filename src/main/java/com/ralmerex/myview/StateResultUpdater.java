/*
 * Run on the UI thread, it stores a load result's code as the layout's state and refreshes the
 * views; for example, EMPTY sets state 4 and shows the empty view.
 */
package com.ralmerex.myview;

class StateResultUpdater implements Runnable {

	final LoadingStateLayout.LoadTask task;
	private final LoadingStateLayout.LoadResult result;

	StateResultUpdater(LoadingStateLayout.LoadTask task,
			LoadingStateLayout.LoadResult result) {
		this.task = task;
		this.result = result;
	}

	public void run() {
		this.task.getLayout().state = this.result.getCode();
		this.task.getLayout().updateViews();
	}
}
