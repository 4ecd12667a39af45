/*
 * Handles responses to InviteCodeFragment's pull-to-refresh and load-more requests. The fragment's
 * loadType decides which gesture to finish and whether the new page replaces the list or is
 * appended to it.
 */
package com.ralmerex.set.invitation;

import com.ralmerex.util.TokenRefresher;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.example.online.R;

class InviteCodeRefreshCallback extends net.afinal.f.a_2<Object> {
	final InviteCodeFragment fragment;

	InviteCodeRefreshCallback(InviteCodeFragment fragment) {
		this.fragment = fragment;
	}

	// loadType -1: pull-to-refresh, -2: load more
	@Override
	public void a(int errorNo, Object errorMessage) {
		// A failed request restores the page from before it, so the next gesture asks for that
		// page again.
		fragment.pageIndex = fragment.previousPage;
		if (fragment.loadType == -1) {
			fragment.refreshLayout.refreshFinish(1);
		}
		if (fragment.loadType == -2) {
			fragment.listView.finishLoading();
		}
		if (errorNo == 401) {
			// A 401 also asks TokenRefresher for a new token; the failure toast is still shown.
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, errorMessage);
	}

	@Override
	public void a(Object response) {
		if (fragment.loadType == -1) {
			fragment.refreshLayout.refreshFinish(0);
		}
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			if (fragment.loadType == -2) {
				// Load-more pages are parsed and appended by LoadMoreHandler after 1500 ms, while
				// a refresh replaces the whole list here.
				new LoadMoreHandler(this, response).sendEmptyMessageDelayed(0, 1500);
			} else {
				fragment.inviteCodes = JsonParser.parseInviteCodes(response.toString());
				if (fragment.inviteCodes != null && fragment.inviteCodes.size() > 0) {
					if (fragment.inviteCodes.size() < fragment.pageSize) {
						fragment.listView.setHasMoreData(false);
					} else {
						fragment.listView.setHasMoreData(true);
					}
					fragment.adapter.setInviteCodes(fragment.inviteCodes);
					fragment.adapter.notifyDataSetChanged();

					AppUtils.logMessage("返回：" + fragment.inviteCodes.size());

				} else {
					// An empty refresh result does not update the adapter, which keeps its old
					// rows; showContent is called instead.
					fragment.showContent();
				}
			}
		} else {
			if (fragment.loadType == -2) {
				// A null load-more response undoes the page increment and ends the loading state.
				fragment.pageIndex = fragment.previousPage;
				fragment.listView.finishLoading();
			}
			AppUtils.showToastResId(R.string.abnormal_network);
		}
		super.a(response);
	}
}
