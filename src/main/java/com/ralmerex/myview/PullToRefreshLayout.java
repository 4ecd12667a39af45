/*
 * Pull-down refresh container. Child 0 is a header built in code with a spinner and state text.
 * Child 1 must implement PullableView, since it is cast on every move. dispatchTouchEvent turns
 * finger movement into pullDownY and the state, onLayout shifts both children down by pullDownY,
 * and after a release Ticker calls PullRefreshHandler about every 5 ms to move the header back.
 * Callers answer onRefresh with refreshFinish.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新布局：头部在代码中加入，内容是布局中的PullableView（如PullableListView）。
 * 下拉超过头部高度后松开即刷新，刷新结束调用refreshFinish(0成功/1失败)
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
	}

	private static final String[] STATE_TEXT = { "下拉刷新", "释放立即刷新", "正在刷新..." };
	/** 0初始，1释放刷新，2正在刷新，3刷新完成 */
	int state;
	float pullDownY;
	/**
	 * Release threshold in pixels. onLayout overwrites it with the header's measured height, so
	 * 200 applies only before the first layout.
	 */
	float refreshDist = 200;
	float moveSpeed = 8;
	boolean isTouching;
	final Ticker timer = new Ticker();
	final View refreshingView;
	private final TextView stateView;
	private final LinearLayout headView;
	private final PullRefreshHandler updateHandler = new PullRefreshHandler(this);
	private float lastY;
	private OnRefreshListener listener;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		refreshingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		stateView = new TextView(context);
		stateView.setPadding(16, 40, 16, 40);
		headView.addView(refreshingView);
		headView.addView(stateView);
		addView(headView, new LayoutParams(-1, -2));
		changeState(0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	void changeState(int to) {
		state = to;
		// STATE_TEXT covers states 0 to 2 only; state 3 keeps the text already shown, such as the
		// result written by refreshFinish.
		if (to < 3) {
			stateView.setText(STATE_TEXT[to]);
		}
		refreshingView.setVisibility(to == 2 ? View.VISIBLE : View.GONE);
	}

	/** 回弹：timer逐帧交给PullRefreshHandler */
	void hide() {
		timer.schedule();
	}

	/** 刷新结束：0成功，1失败 */
	public void refreshFinish(int result) {
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		stateView.setText(result == 0 ? "刷新成功" : "刷新失败");
		// The branch depends on whether the header is still visible: if it is, PullFinishHandler
		// acts after the delay; otherwise the layout goes straight to state 3 and starts moving
		// back.
		if (pullDownY > 0) {
			// 结果显示一秒后收起
			new PullFinishHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(3);
			hide();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// Stops any running return movement, so the header stays under the finger.
			timer.cancel();
			break;
		case MotionEvent.ACTION_MOVE:
			// && binds before ||: an open header follows the finger both ways, but a new pull
			// starts only when the content is at its top and the finger moves down.
			if (pullDownY > 0 || ((PullableView) getChildAt(1)).canPullDown() && ev.getY() > lastY) {
				// 越往下拉越难拉
				float ratio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * pullDownY));
				pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + (ev.getY() - lastY) / ratio));
				// During a refresh the state stays at 2; only the touch is recorded.
				if (state == 2) {
					isTouching = true;
				} else {
					changeState(pullDownY >= refreshDist ? 1 : 0);
				}
				requestLayout();
				// 下拉时列表不再处理这次滑动
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			// Only a release in state 1 starts a refresh; hide runs on every release or cancel.
			if (state == 1) {
				changeState(2);
				if (listener != null) {
					listener.onRefresh(this);
				}
			}
			hide();
			break;
		}
		super.dispatchTouchEvent(ev);
		// Always reports the event as handled, so later events of the gesture keep coming here
		// even if no child takes them.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		refreshDist = headView.getMeasuredHeight();
		int y = (int) pullDownY;
		// The header's bottom sits at y, so at pullDownY 0 it lies entirely above the visible
		// area.
		headView.layout(0, y - headView.getMeasuredHeight(), headView.getMeasuredWidth(), y);
		View content = getChildAt(1);
		content.layout(0, y, content.getMeasuredWidth(), y + content.getMeasuredHeight());
	}

	/** 每5毫秒驱动一次回弹，直到PullRefreshHandler取消 */
	class Ticker implements Runnable {
		void schedule() {
			// Removes any pending run first, so only one chain of callbacks exists.
			cancel();
			updateHandler.post(this);
		}

		void cancel() {
			updateHandler.removeCallbacks(this);
		}

		@Override
		public void run() {
			// The next run is posted before handleMessage, so a cancel made inside handleMessage
			// removes that post and ends the loop.
			updateHandler.postDelayed(this, 5);
			updateHandler.handleMessage(null);
		}
	}
}
