/*
 * Robolectric test of the invite-code screen, whose pages are fragments in a pager. The first page
 * lists 15 codes. The test loads more through the footer and pulls to refresh back to 15. It
 * copies a code to the clipboard and tries to share it, creates a code with an add-price, and
 * edits another. Switching with btnUnUsed then shows the second page, which holds D4E5F6 but not
 * the edited code. waitFor also advances the looper's clock, which the paging and refresh steps
 * need.
 */
package com.ralmerex.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.online.AppTest;
import com.example.online.MainActivity;
import com.example.online.R;
import com.umeng.socialize.ShareAction;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")// tall enough for a page of codes and the list's footer
public class InviteCodesTest extends AppTest {

	/** The list of a tab's page once it shows codes. */
	static ListView codes(InviteCodeAdminActivity admin, int page) {
		View[] list = new View[1];
		idleUntil("codes of page " + page, () -> {
			// A fragment has no view until it is created, so a null root keeps waiting. More than
			// one child means at least one code besides the footer.
			View root = admin.fragmentFactory.getFragment(page).getView();
			list[0] = root == null ? null : root.findViewById(R.id.content_view);
			return list[0] != null && list[0].isShown() && ((ListView) list[0]).getChildCount() > 1;
		});
		return (ListView) list[0];
	}

	/** The row that shows the code, or null. */
	static View row(ListView list, String code) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.tvInvitecode) != null && text(row, R.id.tvInvitecode).equals(code)) return row;
		}
		return null;
	}

	/** The codes the list holds (the footer left out). */
	static int count(ListView list) {
		// One adapter item is the footer, so the count is one less.
		return list.getAdapter().getCount() - 1;
	}

	/** Runs the main looper, its clock included, until the condition holds. */
	static void waitFor(String what, java.util.function.BooleanSupplier condition) {
		idleUntil(what, () -> {
			// Advances the clock by 100 ms each round so that delayed posts run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/** Saves an add-price on the code screen that the Intent opens. */
	static void save(Intent intent, String before, String after, String toast) {
		InviteCodeEditActivity edit = started(InviteCodeEditActivity.class, intent, R.id.etAddPrice);
		// The editor must open with the expected current add-price; an empty value means a new
		// code.
		assertEquals(before, text(edit.getWindow().getDecorView(), R.id.etAddPrice));
		type(edit.getWindow().getDecorView(), R.id.etAddPrice, after);
		edit.findViewById(R.id.btnSave).performClick();
		waitForToast(toast);
		assertTrue(edit.isFinishing());
	}

	@Test
	public void inviteCodesLoadMoreRefreshCopyShareAndAreCreatedAndEdited() {
		MainActivity main = login();
		tab(main, R.id.btnSet, R.id.btnExit).findViewById(R.id.rlYqmgl).performClick();
		InviteCodeAdminActivity admin = started(InviteCodeAdminActivity.class, nextStarted(main), R.id.vp);
		ListView unused = codes(admin, 0);
		assertEquals(15, count(unused));
		assertNull(row(unused, "D4E5F6"));

		// The last laid-out child is the footer, since the tall qualifier lays out the whole page.
		View footer = unused.getChildAt(unused.getChildCount() - 1);
		assertEquals("点击加载更多", ((TextView) footer).getText().toString());
		footer.performClick();
		waitFor("second page", () -> count(unused) > 15);
		DistrosTest.pull(admin.fragmentFactory.getFragment(0).getView().findViewById(R.id.refresh_view));
		// The refresh drops the loaded second page.
		waitFor("refreshed first page", () -> count(unused) == 15);

		String first = text(unused.getChildAt(0), R.id.tvInvitecode);
		unused.getChildAt(0).findViewById(R.id.tvCopy).performClick();
		waitForToast("邀请码已复制到剪贴板！");
		ClipboardManager clipboard = (ClipboardManager) admin.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Copying also shows the share board held by ShareAction.last; its first item tries a
		// share.
		AlertDialog board = (AlertDialog) ShareAction.last.board;
		assertTrue(board.isShowing());
		shadowOf(board).clickOnItem(0);
		waitForToast("分享失败");// no share app on this machine
		assertEquals("商家注册邀请码：" + first, ShareAction.last.text);

		admin.findViewById(R.id.btnSave).performClick();
		// The new code's add-price starts empty and is saved as 2.5.
		save(nextStarted(admin), "", "2.5", "生成邀请码成功！");
		// A new code is listed first, so the top row no longer shows the earlier first code.
		waitFor("new code listed", () -> !text(unused.getChildAt(0), R.id.tvInvitecode).equals(first));
		assertEquals("加价2.5%", text(unused.getChildAt(0), R.id.tvAddPrice));
		waitFor("list reloaded", () -> count(unused) == 15);

		View second = row(unused, first);
		unused.performItemClick(second, unused.getPositionForView(second), 0);
		// Non-digits are stripped from the shown value, so "加价3%" becomes the expected "3".
		save(nextStarted(admin), text(second, R.id.tvAddPrice).replaceAll("\\D", ""), "11", "加价百分比已修改");
		waitFor("edited code", () -> row(unused, first) != null && text(row(unused, first), R.id.tvAddPrice).equals("加价11%"));

		admin.findViewById(R.id.btnUnUsed).performClick();
		ListView used = codes(admin, 1);
		// The second page holds D4E5F6, which the first page lacked, and not the edited code.
		assertNotNull(row(used, "D4E5F6"));
		assertNull(row(used, first));
	}
}
