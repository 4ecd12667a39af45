/*
 * Applies transaction-list results to MyAssetsActivity, with each UI step chosen by
 * owner.loadMode. A first load or a refresh replaces owner.transactions and rebinds the adapter.
 * Load-more parses once and hands the result to TransactionDelayHandler, which appends it 1500 ms
 * later. Every non-error response then calls loadUserInfo.
 */
package com.ralmerex.home;

import com.ralmerex.model.Transaction;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

// loadMode: 0 first load with dialog, -1 pull to refresh, -2 load more
class TransactionLoadCallback extends a_2<Object> {
    final MyAssetsActivity owner;

    TransactionLoadCallback(MyAssetsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Only the first load shows the dialog. Refresh and load-more finish through their own
        // indicators.
        if (this.owner.loadMode == 0) {
            LoadingDialogs.showLoading(this.owner);
        }
        super.a();
    }

    @Override
    public void a(int errorNo, Object obj) {
        if (this.owner.loadMode == 0) {
            LoadingDialogs.dismiss();
        }
        if (this.owner.loadMode == -1) {
            this.owner.refreshLayout.refreshFinish(1);
        }
        if (this.owner.loadMode == -2) {
            this.owner.listView.finishLoading();
        }
        // After 401 the advanced pageIndex is kept. Every other error number restores
        // previousPage.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.context);
        } else {
            this.owner.pageIndex = this.owner.previousPage;
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        if (this.owner.loadMode == 0) {
            LoadingDialogs.dismiss();
        }
        if (this.owner.loadMode == -1) {
            this.owner.refreshLayout.refreshFinish(0);
        }
        if (t != null) {
            // Parsed once here. The load-more path passes this object, possibly null, to the
            // handler instead of reparsing it.
            Transaction transaction = JsonParser.fromJsonObject(t, Transaction.class);
            if (this.owner.loadMode == -2) {
                new TransactionDelayHandler(this, transaction).sendEmptyMessageDelayed(0, 1500);
            } else {
                // An empty or unparsable page leaves owner.transactions unchanged, and that
                // previous list is still rebound to the adapter below.
                if (transaction == null || transaction.getData() == null || transaction.getData().size() == 0) {
                    AppUtils.showToast("您还没有任何交易");
                } else {
                    this.owner.transactions = transaction.getData();
                    // A full page means the server may hold more, so load-more is turned back on.
                    this.owner.listView.setHasMoreData(this.owner.transactions.size() >= this.owner.pageSize);
                    AppUtils.logMessage("返回：" + this.owner.transactions.size());
                }
                this.owner.transactionAdapter.setTransactions(this.owner.transactions);
                this.owner.transactionAdapter.notifyDataSetChanged();
            }
        } else {
            // A null response during load-more only stops the footer and leaves pageIndex as it
            // was.
            if (this.owner.loadMode == -2) {
                this.owner.listView.finishLoading();
            }
            AppUtils.showToast("您还没有任何交易");
        }
        // Runs after every non-error response in every mode. The error-number override never calls
        // it.
        this.owner.loadUserInfo();
        super.a(t);
    }
}
