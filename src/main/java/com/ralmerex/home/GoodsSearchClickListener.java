/*
 * Opens SearchActivity from the goods list and passes the current searchKeyword as the "strSearch"
 * extra.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;

import com.example.online.SearchActivity;

class GoodsSearchClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsSearchClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SearchActivity.class).putExtra("strSearch", this.activity.searchKeyword));
    }
}
