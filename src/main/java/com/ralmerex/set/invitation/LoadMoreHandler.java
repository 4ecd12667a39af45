/*
 * Completes a load-more for InviteCodeFragment when its delayed message arrives. It parses the
 * saved response, appends any codes to the fragment's list and refreshes the adapter. It then
 * decides whether more pages may exist.
 */
package com.ralmerex.set.invitation;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.model.InviteCode;

import java.util.List;

class LoadMoreHandler extends Handler {
	final InviteCodeRefreshCallback callback;
	
	private final Object response;

	LoadMoreHandler(InviteCodeRefreshCallback callback, Object response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading state ends first, whatever the page holds.
		callback.fragment.listView.finishLoading();
		List<InviteCode> data = JsonParser.parseInviteCodes(response.toString());
		if (data != null && data.size() > 0) {
			callback.fragment.inviteCodes.addAll(data);
			callback.fragment.adapter.setInviteCodes(callback.fragment.inviteCodes);
			callback.fragment.adapter.notifyDataSetChanged();
			// Example: a full page of 15 keeps load-more on; a page of 9 turns it off and shows
			// the all-loaded toast.
			if (data.size() >= callback.fragment.pageSize) {
				callback.fragment.listView.setHasMoreData(true);
			} else {
				callback.fragment.listView.setHasMoreData(false);
				AppUtils.showToast("已加载完全部邀请码");
			}
		} else {
			callback.fragment.listView.setHasMoreData(false);
			AppUtils.showToast("已加载完全部邀请码");
			// An empty page undoes the increment made by onLoadMore.
			callback.fragment.pageIndex = callback.fragment.previousPage;
		}
	}
}
