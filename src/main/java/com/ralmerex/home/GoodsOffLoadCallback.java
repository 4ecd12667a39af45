/*
 * Receives one goods page for GoodsOffActivity and applies it according to loadMode. Mode 0 wraps
 * the request in the loading dialog. Mode -1 finishes the pull-to-refresh layout. Mode -2 passes
 * the raw response to GoodsOffLoadHandler, which appends it after a delay. Any other mode replaces
 * the whole products list and sets the empty page or the load-more flag. Paging relies on the
 * activity's pageIndex, previousPage and pageSize fields.
 */
package com.ralmerex.home;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class GoodsOffLoadCallback extends net.afinal.f.a_2<Object> {

	final GoodsOffActivity	goodsOffActivity;
	// 0: first load with dialog, -1: pull to refresh, -2: load more
	private final int		loadMode;

	GoodsOffLoadCallback(GoodsOffActivity activity, int loadMode) {
		this.goodsOffActivity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void a() {
		if (loadMode == 0) {
			// The dialog is shown and dismissed only while the app is not in the background, so
			// the show and dismiss calls stay paired.
			if (!AppUtils.isAppInBackground(goodsOffActivity.context)) {
				LoadingDialogs.showLoading(goodsOffActivity.context);
			}
		}
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// pageIndex is rolled back to previousPage in every mode.
		goodsOffActivity.pageIndex = goodsOffActivity.previousPage;
		if (loadMode == 0) {
			if (!AppUtils.isAppInBackground(goodsOffActivity.context)) {
				LoadingDialogs.dismiss();
			}
		}
		if (loadMode == -1) {
			goodsOffActivity.refreshLayout.refreshFinish(1);
		}
		// A failed load-more stops the footer here, because no handler will run to stop it.
		if (loadMode == -2) {
			goodsOffActivity.contentList.finishLoading();
		}
		if (errorNo == 401) {
			TokenRefresher.refreshToken(goodsOffActivity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		if (loadMode == 0) {
			if (!AppUtils.isAppInBackground(goodsOffActivity.context)) {
				LoadingDialogs.dismiss();
			}
		}
		if (loadMode == -1) {
			goodsOffActivity.refreshLayout.refreshFinish(0);
		}
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			if (loadMode == -2) {
				// The load-more page is parsed and appended 1500 ms later by the handler, which
				// also finishes the footer.
				GoodsOffLoadHandler handler = new GoodsOffLoadHandler(this, t);
				handler.sendEmptyMessageDelayed(0, 1500L);
			} else {
				goodsOffActivity.products = JsonParser.parseProducts(t
						.toString());
				if (goodsOffActivity.products == null
						|| goodsOffActivity.products.size() == 0) {
					goodsOffActivity.pageState = 4;
					goodsOffActivity.loadingPage.showEmpty();
					AppUtils.showToast("没有相关商品");
				} else {
					// Load-more stays on only after a full page. With a pageSize of 20, 20 items
					// enable it and 12 disable it.
					if (goodsOffActivity.products.size() >= goodsOffActivity.pageSize) {
						goodsOffActivity.contentList.setHasMoreData(true);
					} else {
						goodsOffActivity.contentList.setHasMoreData(false);
					}
					AppUtils.logMessage("返回："
							+ goodsOffActivity.products.size());
					goodsOffActivity.adapter
							.setProducts(goodsOffActivity.products);
				}
			}
		} else {
			AppUtils.showToast("没有相关商品");
		}
		super.a(t);
	}
}
