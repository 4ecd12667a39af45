package com.ralmerex.myview;

class ScrollAdvanceTask
    implements Runnable
{
    final ScrollAutoPlayTask task;
    ScrollAdvanceTask(ScrollAutoPlayTask scrollautoplaytask) {
		task = scrollautoplaytask;
	}

	public void run() {
        // Each tick moves to the next page when the adapter holds it; the next index wraps to 0
        // after the last page: with 3 pages, index 2 gives 0.
        if(task.scroll.adapter.getCount() > (task.scroll.currentIndex + 1) % task.scroll.pageList.size())
        	task.scroll.setCurrentItem((task.scroll.currentIndex + 1) % task.scroll.pageList.size());
    }
}
