/*
 * Handles paging responses for CompletedOrderFragment, choosing the branch by its loadType. The a
 * override puts pageIndex back to lastPageIndex. It then ends the pull-to-refresh (loadType -1) or
 * the loading footer (loadType -2), and shows the network-error toast. onSuccess replaces orders
 * for every load type except -2. For -2 it hands the body to a LoadMoreHandler, which appends the
 * orders.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class PageLoadCallback extends AjaxCallBack<Object> {
	
	final CompletedOrderFragment fragment;

	PageLoadCallback(CompletedOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// The page that failed is dropped, so the next attempt asks for the same page again.
		fragment.pageIndex = fragment.lastPageIndex;
		if (fragment.loadType == -1) {
			fragment.refreshLayout.refreshFinish(1);
		}
		if (fragment.loadType == -2) {
			fragment.listView.finishLoading();
		}
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		if (fragment.loadType == -1) {
			fragment.refreshLayout.refreshFinish(0);
		}
		if (t != null) {
			if (fragment.loadType == -2) {
				// The body is applied after 1500 ms by LoadMoreHandler, which also closes the
				// footer.
				new LoadMoreHandler(this, t).sendEmptyMessageDelayed(0, 1500L);

			} else {
				fragment.orders = JsonParser.parseOrders(t.toString());
				if (fragment.orders != null && fragment.orders.size() > 0) {
					// With pageSize 15, 15 rows turn load-more on and fewer turn it off.
					if (fragment.orders.size() >= fragment.pageSize) {
						fragment.listView.setHasMoreData(true);
					} else {
						fragment.listView.setHasMoreData(false);
					}

					AppUtils.logMessage("返回：" + fragment.orders.size());
					fragment.adapter.setOrders(fragment.orders);
				} else {
					fragment.showContent();
				}
			}
		} else {
			if (fragment.loadType == -2) {
				fragment.pageIndex = fragment.lastPageIndex;
				fragment.listView.finishLoading();
			}
			fragment.showContent();
		}
		super.onSuccess(t);
	}

}
