/*
 * Receives goods search results for GoodsSearchActivity. It keeps no mode of its own: each
 * override reads the activity's loadMode when it runs, so changing that field while a request is
 * in flight changes how the response is handled. Mode -2 passes the response to
 * GoodsSearchLoadHandler to append after a delay. Other modes replace the list and hide the
 * refresh layout when nothing is found.
 */
package com.ralmerex.home;

import android.view.View;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

// loadMode -3: first load with dialog, -1: pull to refresh, -2: load more
class GoodsSearchLoadCallback extends net.afinal.f.a_2<Object> {

	final GoodsSearchActivity	goodsSearchActivity;

	GoodsSearchLoadCallback(GoodsSearchActivity activity) {
		this.goodsSearchActivity = activity;
	}

	@Override
	public void a() {
		// Only mode -3 shows the dialog, and unlike the GoodsOff callbacks there is no background
		// check.
		if (goodsSearchActivity.loadMode == -3) {
			LoadingDialogs.showLoading(goodsSearchActivity.context);
		}
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// pageIndex is rolled back to previousPage in every mode. A failed load-more also stops
		// the footer, because no handler will run.
		goodsSearchActivity.pageIndex = goodsSearchActivity.previousPage;
		if (goodsSearchActivity.loadMode == -3) {
			LoadingDialogs.dismiss();
		}
		if (goodsSearchActivity.loadMode == -1) {
			goodsSearchActivity.refreshLayout.refreshFinish(1);
		}
		if (goodsSearchActivity.loadMode == -2) {
			goodsSearchActivity.listView.finishLoading();
		}
		if (errorNo == 401) {
			TokenRefresher.refreshToken(goodsSearchActivity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		if (goodsSearchActivity.loadMode == -3) {
			LoadingDialogs.dismiss();
		}
		if (goodsSearchActivity.loadMode == -1) {
			goodsSearchActivity.refreshLayout.refreshFinish(0);
		}
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			if (goodsSearchActivity.loadMode == -2) {
				GoodsSearchLoadHandler loadHandler = new GoodsSearchLoadHandler(
						this, t);
				loadHandler.sendEmptyMessageDelayed(0, 1500L);
			} else {
				goodsSearchActivity.products = JsonParser.parseProducts(t
						.toString());
				if (goodsSearchActivity.products == null
						|| goodsSearchActivity.products.size() == 0) {
					// An empty result hides the whole refresh layout rather than showing an empty
					// page, and a later non-empty result makes it visible again.
					goodsSearchActivity.refreshLayout.setVisibility(View.GONE);
					AppUtils.showToast("没有相关商品");
				} else {
					goodsSearchActivity.refreshLayout
							.setVisibility(View.VISIBLE);
					// Load-more stays on only after a full page. With a pageSize of 10, 10 results
					// enable it and 3 disable it.
					if (goodsSearchActivity.products.size() >= goodsSearchActivity.pageSize) {
						goodsSearchActivity.listView.setHasMoreData(true);
					} else {
						goodsSearchActivity.listView.setHasMoreData(false);
					}
					AppUtils.logMessage("返回："
							+ goodsSearchActivity.products.size());
					goodsSearchActivity.goodsAdapter
							.setProducts(goodsSearchActivity.products);
				}
			}
		} else {
			// A null load-more response posts no handler, so the rollback and the footer stop
			// happen here instead.
			if (goodsSearchActivity.loadMode == -2) {
				goodsSearchActivity.pageIndex = goodsSearchActivity.previousPage;
				goodsSearchActivity.listView.finishLoading();
			}
			AppUtils.showToast("没有相关商品");
		}
		super.a(t);
	}
}
