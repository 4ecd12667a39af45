/*
 * Receives one goods-list page for GoodsAffiliateActivity and applies it according to loadMode.
 * Mode 0 wraps the request in the loading dialog. Mode -1 finishes the pull-to-refresh layout.
 * Mode -2 passes the raw response to AffiliateGoodsHandler, which appends it after a delay. Any
 * other mode replaces the whole products list. Paging uses the activity's shared pageIndex,
 * previousPage and pageSize fields, which the handler also changes.
 */
package com.ralmerex.home;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class AffiliateGoodsCallback extends net.afinal.f.a_2<Object> {

    final GoodsAffiliateActivity affiliateActivity;
    // 0: first load with dialog, -1: pull to refresh, -2: load more
    private final int            loadMode;

    AffiliateGoodsCallback(GoodsAffiliateActivity activity, int loadMode) {
        this.affiliateActivity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void a() {
        if (loadMode == 0) {
            // The dialog is shown only while the app is not in the background. Each dismiss below
            // checks the same condition, so the show and dismiss calls stay paired.
            if (!AppUtils.isAppInBackground(affiliateActivity.context)) {
                LoadingDialogs.showLoading(affiliateActivity.context);
            }
        }
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        // pageIndex is rolled back to previousPage in every mode before the widgets are updated.
        affiliateActivity.pageIndex = affiliateActivity.previousPage;
        if (loadMode == 0) {
            if (!AppUtils.isAppInBackground(affiliateActivity.context)) {
                LoadingDialogs.dismiss();
            }
        }
        if (loadMode == -1) {
            // The refresh layout is finished with 1 on this path and with 0 on the response path.
            affiliateActivity.refreshLayout.refreshFinish(1);
        }
        if (errorNo == 401) {
            TokenRefresher.refreshToken(affiliateActivity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        if (loadMode == 0) {
            if (!AppUtils.isAppInBackground(affiliateActivity.context)) {
                LoadingDialogs.dismiss();
            }
        }
        if (loadMode == -1) {
            affiliateActivity.refreshLayout.refreshFinish(0);
        }
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            if (loadMode == -2) {
                // Load-more results are not applied here. The handler parses and appends them 1500
                // ms later on its Handler's looper, and it also stops the load-more footer.
                AffiliateGoodsHandler handler = new AffiliateGoodsHandler(this, t);
                handler.sendEmptyMessageDelayed(0, 1500L);
            } else {
                affiliateActivity.products = JsonParser.parseProducts(t
                        .toString());
                if (affiliateActivity.products == null
                        || affiliateActivity.products.size() == 0) {
                    affiliateActivity.pageState = 4;
                    affiliateActivity.loadingPage.showEmpty();
                    AppUtils.showToast("没有相关商品");
                } else {
                    // A full page means more data may exist. With a pageSize of 10, a page of 10
                    // items turns load-more on, and a page of 7 turns it off.
                    if (affiliateActivity.products.size() >= affiliateActivity.pageSize) {
                        affiliateActivity.contentList.setHasMoreData(true);
                    } else {
                        affiliateActivity.contentList.setHasMoreData(false);
                    }
                    AppUtils.logMessage("返回："
                            + affiliateActivity.products.size());
                    affiliateActivity.adapter
                            .setProducts(affiliateActivity.products);
                }
            }
        } else {
            AppUtils.showToast("没有相关商品");
        }
        super.a(t);
    }
}
