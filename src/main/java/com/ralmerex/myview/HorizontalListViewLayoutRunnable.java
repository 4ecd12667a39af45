/*
 * Asks the HorizontalListView for a fresh layout pass each time it is run, for use wherever a
 * Runnable is expected.
 */
package com.ralmerex.myview;

class HorizontalListViewLayoutRunnable implements Runnable {

	final HorizontalListView listView;

	HorizontalListViewLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	public void run() {
		this.listView.requestLayout();
	}
}
