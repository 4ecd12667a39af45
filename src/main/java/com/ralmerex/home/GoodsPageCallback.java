/*
 * Callback for one goods page request whose behaviour depends on its load mode. Mode 0 shows and
 * closes a loading dialog, -1 ends the pull-to-refresh, and -2 ends the load-more footer. In modes
 * 0 and -1 a result replaces activity.products and resets the adapter and scroll position. In mode
 * -2 the payload goes to GoodsLoadMoreHandler, which appends it after 1500 ms. On error, pageIndex
 * falls back to previousPage.
 */
package com.ralmerex.home;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class GoodsPageCallback extends a_2<Object> {
    final GoodsActivity activity;
    // 0: first load, -1: pull to refresh, -2: load more
    private final int mode;

    GoodsPageCallback(GoodsActivity activity, int loadMode) {
        this.activity = activity;
        this.mode = loadMode;
    }

    @Override
    public void a() {
        // Only a first load blocks the screen with a dialog; refresh and load-more show their own
        // progress.
        if (this.mode == 0) {
            LoadingDialogs.showLoading(this.activity);
        }
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        // This undoes the page advance made before the request, so a retry asks for the same page.
        this.activity.pageIndex = this.activity.previousPage;
        if (this.mode == 0) {
            LoadingDialogs.dismiss();
        }
        if (this.mode == -1) {
            // refreshFinish receives 1 on this error path and 0 on the result path.
            this.activity.refreshLayout.refreshFinish(1);
        }
        if (this.mode == -2) {
            this.activity.contentView.finishLoading();
        }
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        if (this.mode == 0) {
            LoadingDialogs.dismiss();
        }
        if (this.mode == -1) {
            this.activity.refreshLayout.refreshFinish(0);
        }
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            if (this.mode == -2) {
                // The delayed message keeps the loading footer visible for 1500 ms before the page
                // is appended.
                new GoodsLoadMoreHandler(this, t).sendEmptyMessageDelayed(0, 1500);
            } else {
                this.activity.products = JsonParser.parseProducts(t.toString());
                if (this.activity.products == null || this.activity.products.size() == 0) {
                    this.activity.pageState = 4;
                    this.activity.loadingPage.showEmpty();
                } else {
                    // Example: with pageSize 20, a page of 20 items leaves load-more on and a page
                    // of 15 turns it off.
                    if (this.activity.products.size() < this.activity.pageSize) {
                        this.activity.contentView.setHasMoreData(false);
                    } else {
                        this.activity.contentView.setHasMoreData(true);
                    }
                    AppUtils.logMessage("返回：" + this.activity.products.size());
                }
                // The adapter and list view are updated only when they are not null.
                if (this.activity.goodsAdapter != null) {
                    this.activity.goodsAdapter.setData(this.activity.products);
                    this.activity.goodsAdapter.notifyDataSetChanged();
                }
                if (this.activity.contentView != null) {
                    this.activity.contentView.setSelection(0);
                }
            }
        } else {
            // In load-more mode a null result rolls the page back and ends the footer, as an error
            // would.
            if (this.mode == -2) {
                this.activity.pageIndex = this.activity.previousPage;
                this.activity.contentView.finishLoading();
            }
            AppUtils.showToast("数据加载失败！");
        }
        super.a(t);
    }
}
