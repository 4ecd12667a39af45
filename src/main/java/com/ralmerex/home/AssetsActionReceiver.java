/*
 * Restarts the owning MyAssetsActivity's transaction list from page 1 when a czy.ACTION_ASSETS
 * broadcast arrives.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AssetsActionReceiver extends BroadcastReceiver {
    final MyAssetsActivity owner;

    AssetsActionReceiver(MyAssetsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("czy.ACTION_ASSETS")) {
            // previousPage keeps the old page so TransactionLoadCallback can restore it, and
            // loadMode 0 makes that callback show the loading dialog.
            this.owner.previousPage = this.owner.pageIndex;
            this.owner.pageIndex = 1;
            this.owner.loadMode = 0;
            this.owner.loadTransactions();
        }
    }
}
