package com.ralmerex.myview;

class HorizontalListViewLayoutRunnable implements Runnable {

	final HorizontalListView listView;

	HorizontalListViewLayoutRunnable(HorizontalListView paramHorizontalListView) {
		this.listView = paramHorizontalListView;
	}

	public void run() {
		this.listView.requestLayout();
	}
}
