/*
 * Handles refresh and load-more responses for GoodsShareFragment, using loadMode to decide what to
 * finish. Mode 0 drives the loading dialog while the app is in the foreground, -1 the
 * pull-to-refresh layout and -2 the list footer. A response in any mode other than load-more
 * replaces products and sets hasMoreData. A load-more response is handed to
 * GoodsShareLoadMoreHandler for delayed parsing.
 */
package com.ralmerex.home.goods;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class GoodsShareListCallback extends a_2<Object> {
	final GoodsShareFragment fragment;

	GoodsShareListCallback(GoodsShareFragment fragment) {
		this.fragment = fragment;
	}

	// loadMode：0 首次加载，-1 下拉刷新，-2 加载更多
	@Override
	public void a() {
		// The other two methods dismiss the dialog under the same test, so showing and dismissing
		// stay paired.
		if (fragment.loadMode == 0
				&& !AppUtils.isAppInBackground(fragment.getActivity())) {
			LoadingDialogs.showLoading(fragment.getActivity());
		}
		super.a();
	}

	@Override
	public void a(int errorNo, Object error) {
		// Rolls the page back so the failed page is requested again. If a load-more from 2 to 3
		// fails, pageIndex returns to 2 and the next load-more asks for 3 again.
		fragment.pageIndex = fragment.previousPage;
		if (fragment.loadMode == 0
				&& !AppUtils.isAppInBackground(fragment.getActivity())) {
			LoadingDialogs.dismiss();
		}
		if (fragment.loadMode == -1) {
			fragment.refreshLayout.refreshFinish(1);
		}
		if (fragment.loadMode == -2) {
			fragment.listView.finishLoading();
		}
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, error);
	}

	@Override
	public void a(Object o) {
		if (fragment.loadMode == 0
				&& !AppUtils.isAppInBackground(fragment.getActivity())) {
			LoadingDialogs.dismiss();
		}
		if (fragment.loadMode == -1) {
			// Closes the pull with 0 here; the error path uses 1.
			fragment.refreshLayout.refreshFinish(0);
		}

		if (o != null) {
			AppUtils.logMessage("返回结果：" + o.toString());
			if (fragment.loadMode == -2) {
				// Parsing, appending and finishLoading all happen in the handler after 1500 ms,
				// not here.
				new GoodsShareLoadMoreHandler(this, o).sendEmptyMessageDelayed(
						0, 1500L);
			} else {
				// Replaces the whole list, so any pages loaded earlier are dropped.
				fragment.products = JsonParser.parseProducts(o.toString());
				if (fragment.products == null
						|| fragment.products.size() == 0) {
					// 4：无数据
					fragment.state = 4;
					fragment.showContent();
				} else {
					// A reply of 15 items leaves load-more on; 9 turns it off.
					if (fragment.products.size() >= fragment.pageSize) {
						fragment.listView.setHasMoreData(true);
					} else {
						fragment.listView.setHasMoreData(false);
					}
					AppUtils.logMessage("返回："
							+ fragment.products.size());
					fragment.adapter.setProducts(fragment.products);
				}
			}
		} else {
			AppUtils.showToast("没有相关商品");
			// For a null response the refresh is already finished above, so only load-more still
			// needs its footer stopped.
			if (fragment.loadMode == -2) {
				fragment.listView.finishLoading();
			}
		}
		super.a(o);
	}
}
