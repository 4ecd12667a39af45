/*
 * Reloads MyAssetsActivity's transaction list and records pageState: 3 for an error number, 5 for
 * a response. It shows no dialog and calls no list, adapter, paging or loadUserInfo methods.
 */
package com.ralmerex.home;

import com.ralmerex.model.Transaction;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class TransactionReloadCallback extends a_2<Object> {
    final MyAssetsActivity owner;

    TransactionReloadCallback(MyAssetsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int errorNo, Object obj) {
        if (errorNo == 401) {
            // Only 401 refreshes the token, through refreshTokenPost, but every error number sets
            // pageState 3.
            TokenRefresher.refreshTokenPost(this.owner.context);
        }
        this.owner.pageState = 3;
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        this.owner.pageState = 5;
        if (t != null) {
            Transaction transaction = JsonParser.fromJsonObject(t, Transaction.class);
            // An empty or unparsable result keeps the previous owner.transactions and still leaves
            // pageState at 5.
            if (transaction == null || transaction.getData() == null || transaction.getData().size() == 0) {
                AppUtils.showToast("您还没有任何交易");
            } else {
                this.owner.transactions = transaction.getData();
                AppUtils.logMessage("返回：" + this.owner.transactions.size());
            }
        } else {
            AppUtils.showToast("您还没有任何交易");
        }
        super.a(t);
    }
}
