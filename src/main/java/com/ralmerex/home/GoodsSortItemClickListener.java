/*
 * Handles a tap in the sort popup by closing it and, for a position other than the current one,
 * changing the sort. The position is stored in reserved and highlighted, then mapped to a label
 * and three order fields before goods are requested again from page 1. Each of positions 1 to 5
 * sets one of orderby, starlevOrderby and timeOrderby and clears the other two.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class GoodsSortItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsActivity activity;

    GoodsSortItemClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.orderbyPopup.isShowing()) {
            this.activity.orderbyPopup.dismiss();
        }
        // reserved holds the current sort position, so tapping it again only closes the popup.
        if (this.activity.reserved != position) {
            this.activity.reserved = position;
            this.activity.orderbyAdapter.setSelectedPosition(position);
            // Example: position 3 sets orderby to "asc" and clears the other two, and position 0
            // clears all three. A position above 5 changes only reserved and the highlight.
            switch (position) {
                case 0:
                    this.activity.orderbyText.setText("综合排序");
                    this.activity.orderby = "";
                    this.activity.timeOrderby = "";
                    this.activity.starlevOrderby = "";
                    break;
                case 1:
                    this.activity.orderbyText.setText("星级排序");
                    this.activity.starlevOrderby = "desc";
                    this.activity.orderby = "";
                    this.activity.timeOrderby = "";
                    break;
                case 2:
                    this.activity.orderbyText.setText("价格从高到低");
                    this.activity.orderby = "desc";
                    this.activity.timeOrderby = "";
                    this.activity.starlevOrderby = "";
                    break;
                case 3:
                    this.activity.orderbyText.setText("价格从低到高");
                    this.activity.orderby = "asc";
                    this.activity.timeOrderby = "";
                    this.activity.starlevOrderby = "";
                    break;
                case 4:
                    this.activity.orderbyText.setText("上架时间 ↓");
                    this.activity.timeOrderby = "desc";
                    this.activity.orderby = "";
                    this.activity.starlevOrderby = "";
                    break;
                case 5:
                    this.activity.orderbyText.setText("上架时间 ↑");
                    this.activity.timeOrderby = "asc";
                    this.activity.orderby = "";
                    this.activity.starlevOrderby = "";
                    break;
            }
            // Page 1 with load mode 0 makes GoodsPageCallback show the loading dialog and replace
            // the list.
            this.activity.loadMode = 0;
            this.activity.pageIndex = 1;
            this.activity.previousPage = 1;
            this.activity.requestGoodsPage(this.activity.loadMode);
        }
    }
}
