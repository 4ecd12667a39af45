/*
 * Robolectric tests of the message and article screens. Messages load 15 per page. The footer
 * loads the remaining 5 and shows a toast, and pull-to-refresh goes back to the first page. The
 * article test checks the content text of article 1.
 */
package com.ralmerex.home.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.ralmerex.home.ArticleInfoActivity;
import com.ralmerex.home.MessageActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageTest extends AppTest {

	@Test
	public void messagesLoadPageByPageAndRefreshFromTheFirst() {
		MainActivity main = login();
		main.findViewById(R.id.ivMessage).performClick();
		MessageActivity messages = started(MessageActivity.class, nextStarted(main), R.id.vp);
		// getFragments is polled until it is non-null, because the pager's fragments are added
		// after the activity starts.
		idleUntil("message page", () -> messages.getSupportFragmentManager().getFragments() != null);
		NotifyListFragment page = (NotifyListFragment) messages.getSupportFragmentManager().getFragments().get(0);
		// The adapter exists only after the first page has loaded.
		idleUntil("first page", () -> page.adapter != null && page.adapter.getCount() == 15);
		assertEquals("商品通知 20", page.notifies.get(0).getCtitle());// newest first

		ListView list = page.listView;
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		idleUntil("second page", () -> {
			// Each poll advances the main looper by one second so that the delayed second-page
			// load can finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return page.notifies.size() == 20;
		});
		waitForToast("已经加载完全部消息");
		// Index 17 is the third notice of the second page, after indices 0 to 14 on page one.
		assertEquals("订单通知 3", page.notifies.get(17).getCtitle());

		long time = SystemClock.uptimeMillis();
		for (int y = 100; y <= 1000; y += 50) {
			page.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		page.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
		idleUntil("first page again", () -> page.notifies.size() == 15);
		// A refresh resets pageIndex to 1, so the next footer click loads page two again.
		assertEquals(1, page.pageIndex);
	}

	@Test
	public void articleShowsItsContentFromTheServer() {
		login();
		// The article id travels in the articleId extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity.class).putExtra("articleId", 1);
		ArticleInfoActivity article = started(ArticleInfoActivity.class, intent, R.id.layout_view);
		idleUntil("article", () -> article.findViewById(R.id.tvContent) != null);
		assertEquals("开店须知：商品上架前请填写完整的属性与库存。", text(article.getWindow().getDecorView(), R.id.tvContent).trim());
	}
}
