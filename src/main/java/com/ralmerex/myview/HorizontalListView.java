/*
 * Horizontal adapter view that lays out only on-screen children. Each layout pass turns the
 * pending scroll into a pixel shift dx, recycles children that would pass either edge, pulls new
 * ones from the adapter into the gaps and places them in one row. Touch goes to a GestureDetector
 * whose listener is built with this view, and flings run a Scroller. While the Scroller is
 * unfinished, a runnable is posted to lay out again, and when dataChanged is set the next layout
 * rebuilds at the same scroll position.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只为可见的位置建子View，移出屏幕的子View放回队列复用<br>
 * leftViewIndex/rightViewIndex为可见区左右两边外的第一个位置，nextX为要滚动到的位置
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftViewIndex = -1;
	private int rightViewIndex = 0;
	/**
	 * Scroll position in pixels, as applied by the last layout.
	 */
	private int currentX;
	int nextX;
	/**
	 * Upper bound for nextX, staying at MAX_VALUE until fillList has measured the last item.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child, zero or negative once the list has scrolled.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gesture;
	/**
	 * Views removed at either edge, handed back to the adapter as convertView.
	 */
	private final Queue<View> removedViewQueue = new LinkedList<View>();
	OnItemSelectedListener itemSelectedListener;
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;
	boolean dataChanged = false;
	private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Also replaces the Scroller and GestureDetector, which drops any running fling.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gesture = new GestureDetector(getContext(), new HorizontalListViewGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		// There is no selection model: this always returns null, and setSelection ignores its
		// argument.
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first keeps the old adapter's notifications from reaching this view; a
		// null adapter throws at registerDataSetObserver.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	@Override
	public void setSelection(int position) {
	}

	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		// Children without params get wrap-content width and full height.
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// The true flag keeps this call from requesting another layout while onLayout runs.
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// initView zeroes currentX, so with an old position of 300 dx becomes -300, fillList fills
		// until rightEdge reaches the width plus 300, and positionItems starts the row at -300.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		// While a fling runs, the scroller's current offset becomes the target.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamps the target to 0..maxX and stops the fling at either end.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// With currentX 100 and nextX 130, dx is -30, shifting every item 30 px left.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// Posting another pass keeps a fling animating until the scroller finishes.
		if (!scroller.isFinished()) {
			post(new HorizontalListViewLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		View child = getChildAt(getChildCount() - 1);
		int rightEdge = child != null ? child.getRight() : 0;
		// Adds on the right while the shifted right edge leaves a gap and items remain; poll gives
		// null when no recycled view is waiting.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// currentX plus the last item's right edge is the full content width; for example,
				// currentX 0, content 1000 and width 480 give maxX 520, while content narrower
				// than the view gives 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
		child = getChildAt(0);
		int leftEdge = child != null ? child.getLeft() : 0;
		// Prepends while a gap shows on the left and earlier items exist, moving displayOffset
		// left by each new width so existing children keep their place.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// Removes left children whose right edge would be at or left of 0 after the shift, adding
		// their width to displayOffset so the rest stay put.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Right-side removals need no offset change, because the row is laid out from the left.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The shift is applied once to displayOffset, and then children are laid side by side
			// from there, each at top 0 with its measured size.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | makes the GestureDetector see every event even when the children
		// consumed it.
		return super.dispatchTouchEvent(ev) | gesture.onTouchEvent(ev);
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Velocity is negated because a leftward swipe raises the scroll position; the fling
			// is bounded to 0..maxX and runs under the same lock as the synchronized onLayout that
			// reads the scroller.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		// Starts the layout loop that follows the fling.
		requestLayout();
		return true;
	}

	boolean handleDown(MotionEvent e) {
		// A new touch stops any running fling at its current point.
		scroller.forceFinished(true);
		return true;
	}
}
