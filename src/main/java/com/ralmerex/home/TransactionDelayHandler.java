/*
 * Posted by TransactionLoadCallback for load-more with a Transaction it has already parsed. When
 * its delayed message arrives, it stops the footer loading. It then appends the page's data to
 * MyAssetsActivity's list and sets the has-more flag, or, for an empty page, rolls pageIndex back
 * to previousPage.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Transaction;
import com.ralmerex.util.AppUtils;

// Appends the next page of transactions after the load-more delay.
class TransactionDelayHandler extends Handler {
    final TransactionLoadCallback owner;
    private final Transaction transaction;

    TransactionDelayHandler(TransactionLoadCallback owner, Transaction transaction) {
        this.owner = owner;
        this.transaction = transaction;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.owner.listView.finishLoading();
        // A null Transaction, null data or an empty list all count as no further data.
        if (this.transaction == null || this.transaction.getData() == null || this.transaction.getData().size() == 0) {
            this.owner.owner.listView.setHasMoreData(false);
            this.owner.owner.pageIndex = this.owner.owner.previousPage;
            AppUtils.showToast("没有更多明细");
            return;
        }
        // addAll changes the list that owner.transactions points to. The adapter is only notified,
        // and setTransactions is not called again.
        this.owner.owner.transactions.addAll(this.transaction.getData());
        this.owner.owner.transactionAdapter.notifyDataSetChanged();
        // A full page keeps load-more on. For example, with pageSize 10, ten rows continue and six
        // end with the no-more toast.
        if (this.transaction.getData().size() >= this.owner.owner.pageSize) {
            this.owner.owner.listView.setHasMoreData(true);
            return;
        }
        this.owner.owner.listView.setHasMoreData(false);
        AppUtils.showToast("没有更多明细");
    }
}
