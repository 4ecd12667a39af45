package com.ralmerex.home;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

/**
 * Loads the share list in one of three modes. The mode decides which progress UI gets finished.
 */
class ShareGoodsLoadCallback extends net.afinal.f.a_2<Object> {

	// 0: first load, -1: pull to refresh, -2: load more
	private final int loadMode;
	final GoodsShareActivity activity;
	
	ShareGoodsLoadCallback(GoodsShareActivity activity, int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void a() {
		// The loading dialog is used only on a first load, and only while the app is in the
		// foreground.
		if(loadMode == 0){
			if(!AppUtils.isAppInBackground(activity.context)){
				LoadingDialogs.showLoading(activity.context);
			}
		}
		super.a();
	}
	
	@Override
	public void a(int errorNo, Object content) {
		// Rolls pageIndex back to the last page that loaded, so a failed page is not counted.
		activity.pageIndex = activity.previousPage;
		if(loadMode == 0){
			if(!AppUtils.isAppInBackground(activity.context)){
				LoadingDialogs.dismiss();
			}
		}
		if(loadMode == -1){
			// refreshFinish receives 1 on failure and 0 on success.
			activity.refreshLayout.refreshFinish(1);
		}
		if(loadMode == -2){
			activity.listView.finishLoading();
		}
		if(errorNo == 401){
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, content);
	}
	
	@Override
	public void a(Object result) {
		if(loadMode == 0){
			if(!AppUtils.isAppInBackground(activity.context)){
				LoadingDialogs.dismiss();
			}
		}
		if(loadMode == -1){
			activity.refreshLayout.refreshFinish(0);
		}
		if(result != null){
			AppUtils.logMessage("返回结果：" + result.toString());
			if(loadMode == -2){
				// Load-more pages are applied 1500 ms later by SharesLoadHandler. Other modes
				// replace the list immediately.
				new SharesLoadHandler(this, result).sendEmptyMessageDelayed(0, 1500);
			}else{
				activity.products = JsonParser.parseProducts(result.toString());
				if(activity.products != null && activity.products.size() != 0){
					// A full page means more may exist. For example, with pageSize 10, 10 items
					// enable load-more and 7 disable it.
					if(activity.products.size() >= activity.pageSize){
						activity.listView.setHasMoreData(true);
					}else{
						activity.listView.setHasMoreData(false);
					}
					AppUtils.logMessage("返回：" + activity.products.size());
					activity.goodsAdapter.setProducts(activity.products);
				}else{
					// 4: empty page
					activity.pageState = 4;
					activity.loadingPage.showEmpty();
				}
			}
		}else{
			// A null result shows a toast and leaves the list and page state unchanged. A load-more also
			// rolls pageIndex back and finishes the list's loading footer.
			if(loadMode == -2){
				activity.pageIndex = activity.previousPage;
				activity.listView.finishLoading();
			}
			AppUtils.showToast("没有相关商品");
		}
		super.a(result);
	}
}
