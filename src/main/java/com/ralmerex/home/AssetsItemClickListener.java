/*
 * Opens TransactionDetailActivity for a tapped row of MyAssetsActivity's transaction list and
 * passes that row's mlog_id as an extra.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class AssetsItemClickListener implements AdapterView.OnItemClickListener {
    final MyAssetsActivity owner;

    AssetsItemClickListener(MyAssetsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.owner, TransactionDetailActivity.class);
        // position is used directly as an index into owner.transactions, so that list must hold
        // the rows in the order the adapter shows them.
        intent.putExtra("mlog_id", this.owner.transactions.get(position).getMlog_id());
        this.owner.startActivity(intent);
    }
}
