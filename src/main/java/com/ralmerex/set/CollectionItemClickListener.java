/*
 * Opens the goods detail screen for a tapped saved item, passing its goods name and goods id as
 * extras.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.model.Collection;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionActivity activity;

    CollectionItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, GoodsInfoActivity.class);
        // The click position is used directly as an index into the activity's collections list, so
        // that list must be in the same order as the rows shown.
        intent.putExtra("goods_name", this.activity.collections.get(position).getGoods_name());
        intent.putExtra("goods_id", this.activity.collections.get(position).getGoods_id());
        this.activity.startActivity(intent);
    }
}
