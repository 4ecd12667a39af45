/*
 * Applies order-search results to OrderSearchActivity, with each UI step chosen by owner.loadMode.
 * A new search or a refresh replaces owner.orders, sets the refresh layout's visibility and the
 * has-more flag, and rebinds the adapter. Load-more hands the raw response to
 * OrderSearchDelayHandler, which appends it 1500 ms later. pageIndex and savedPage form a rollback
 * pair: on an error number, or on an empty or null load-more, pageIndex goes back to savedPage.
 */
package com.ralmerex.home;

import android.view.View;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

// loadMode: -3 new search with dialog, -1 pull to refresh, -2 load more
class OrderSearchCallback extends a_2<Object> {
    final OrderSearchActivity owner;

    OrderSearchCallback(OrderSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Only a new search shows the dialog. Refresh and load-more finish through their own
        // indicators below.
        if (this.owner.loadMode == -3) {
            LoadingDialogs.showLoading(this.owner);
        }
        super.a();
    }

    @Override
    public void a(int errorNo, Object obj) {
        if (this.owner.loadMode == -3) {
            LoadingDialogs.dismiss();
        }
        if (this.owner.loadMode == -1) {
            // The error path passes 1 to refreshFinish and the response path passes 0.
            this.owner.refreshLayout.refreshFinish(1);
        }
        if (this.owner.loadMode == -2) {
            this.owner.listView.finishLoading();
        }
        // Unlike TransactionLoadCallback, the rollback below also runs for 401, after the token
        // refresh.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.context);
        }
        // 出错时页码退回到请求前的页码
        this.owner.pageIndex = this.owner.savedPage;
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        if (this.owner.loadMode == -3) {
            LoadingDialogs.dismiss();
        }
        if (this.owner.loadMode == -1) {
            this.owner.refreshLayout.refreshFinish(0);
        }
        if (t != null) {
            if (this.owner.loadMode == -2) {
                // Parsing is deferred. The handler parses, appends and calls finishLoading only
                // after 1500 ms.
                new OrderSearchDelayHandler(this, t).sendEmptyMessageDelayed(0, 1500);
            } else {
                // Replaces the whole list. A null parse result is stored as is and still passed to
                // setOrders.
                this.owner.orders = JsonParser.parseOrders(t.toString());
                if (this.owner.orders == null || this.owner.orders.size() == 0) {
                    // An empty result hides refreshLayout, and a later non-empty result sets it
                    // visible again.
                    this.owner.refreshLayout.setVisibility(View.GONE);
                    AppUtils.showToast("没有找到符合条件的订单");
                } else {
                    this.owner.refreshLayout.setVisibility(View.VISIBLE);
                    // Load-more stays on only for a full page. For example, with pageSize 10, ten
                    // orders enable it and nine disable it.
                    if (this.owner.orders.size() >= this.owner.pageSize) {
                        this.owner.listView.setHasMoreData(true);
                    } else {
                        this.owner.listView.setHasMoreData(false);
                    }
                    AppUtils.logMessage("返回：" + this.owner.orders.size());
                }
                this.owner.orderAdapter.setOrders(this.owner.orders);
                this.owner.orderAdapter.notifyDataSetChanged();
            }
        } else {
            // A null response shows a toast. The current list and adapter stay as they were.
            if (this.owner.loadMode == -2) {
                // For load-more, the footer is stopped here because no handler was posted.
                this.owner.listView.finishLoading();
                this.owner.pageIndex = this.owner.savedPage;
            }
            AppUtils.showToast("数据不存在！");
        }
        super.a(t);
    }
}
