/*
 * Handles responses to requestOrderPage and picks how to apply them from the fragment's loadMode:
 * -1 and -3 replace the order list, while -2 hands the body to PageAppendHandler to append after a
 * delay. On failure it restores pageIndex, closes whichever pull or load-more indicator started
 * the request, and starts a token refresh on status 401.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class OrderPageCallback extends net.afinal.f.a_2<Object> {
    final OrderListFragment owner;

    OrderPageCallback(OrderListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        // Undoes the page change made before the request, e.g. a failed load more of page 2
        // returns pageIndex to 1.
        this.owner.pageIndex = this.owner.previousPageIndex;
        if (this.owner.loadMode == -1) {
            this.owner.refreshLayout.refreshFinish(1);
        }
        if (this.owner.loadMode == -2) {
            this.owner.listView.finishLoading();
        }
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        if (this.owner.loadMode == -1) {
            this.owner.refreshLayout.refreshFinish(0);
        }
        if (t != null) {
            if (this.owner.loadMode == -2) {
                // Load more: append the next page after a short delay
                new PageAppendHandler(this, t).sendEmptyMessageDelayed(0, 1500L);
            } else {
                this.owner.orders = JsonParser.parseOrders(t.toString());
                if ((this.owner.orders != null) && (this.owner.orders.size() > 0)) {
                    // The pageSize threshold decides load more: 15 orders enable it, 14 disable
                    // it.
                    if (this.owner.orders.size() >= this.owner.pageSize) {
                        this.owner.listView.setHasMoreData(true);
                    } else {
                        this.owner.listView.setHasMoreData(false);
                    }
                    AppUtils.logMessage("返回：" + this.owner.orders.size());
                    this.owner.orderAdapter.setOrders(this.owner.orders);
                } else {
                    // An empty or null parse leaves orders as that result and calls showContent
                    // without updating the adapter.
                    this.owner.showContent();
                }
            }
        } else {
            // A null body during load more restores the page index and stops the load indicator
            // here, since no PageAppendHandler will run.
            if (this.owner.loadMode == -2) {
                this.owner.pageIndex = this.owner.previousPageIndex;
                this.owner.listView.finishLoading();
            }
            this.owner.showContent();
        }
        super.a(t);
    }
}
