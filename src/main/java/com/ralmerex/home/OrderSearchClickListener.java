/*
 * Starts a new order search from the text in searchEdit. Empty text or no network shows a toast.
 * Otherwise the listener resets paging and calls loadOrders.
 */
package com.ralmerex.home;

import android.text.TextUtils;
import android.view.View;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

class OrderSearchClickListener implements View.OnClickListener {
    final OrderSearchActivity owner;

    OrderSearchClickListener(OrderSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // searchSn is written before the checks, so it is overwritten even when the search is then
        // rejected.
        this.owner.searchSn = this.owner.searchEdit.getText().toString();
        if (TextUtils.isEmpty(this.owner.searchSn)) {
            AppUtils.showToast("请输入搜索内容");
        } else if (AppUtils.isNetworkConnected()) {
            // loadMode -3 with pageIndex and savedPage both 1 makes OrderSearchCallback replace
            // the list with a first page and show the dialog.
            this.owner.loadMode = -3;
            this.owner.pageIndex = 1;
            this.owner.savedPage = 1;
            this.owner.loadOrders();
        } else {
            AppUtils.showToastResId(R.string.not_network);
        }
    }
}
