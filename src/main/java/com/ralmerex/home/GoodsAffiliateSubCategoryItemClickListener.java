/*
 * Handles a tap in the child category list. It finds the tapped child through the parent index
 * that spareCounter holds, highlights it and closes the popup. It then shows the child's name and
 * reloads goods for that category from page 1.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;


class GoodsAffiliateSubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsAffiliateActivity activity;

    GoodsAffiliateSubCategoryItemClickListener(GoodsAffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // spareCounter must point at the parent whose children are listed, or the position
        // resolves against the wrong child list.
        this.activity.csAdapter.setCategoriesAndSelection(this.activity.categories.get(this.activity.spareCounter).getChildren(),
                this.activity.categories.get(this.activity.spareCounter).getChildren().get(position).getCate_id());
        if (this.activity.popCategory.isShowing()) {
            this.activity.popCategory.dismiss();
        }
        this.activity.tvGoodsCate.setText(this.activity.categories.get(this.activity.spareCounter).getChildren().get(position).getCate_name());
        this.activity.categoryId = this.activity.categories.get(this.activity.spareCounter).getChildren().get(position).getCate_id();
        this.activity.loadMode = 0;
        this.activity.pageIndex = 1;
        this.activity.previousPage = 1;
        // This makes the same choice as the all-categories entry: state 5 requests directly, and
        // any other state goes through the loading page.
        if (this.activity.pageState != 5) {
            this.activity.loadingPage.loadData();
        } else {
            this.activity.requestGoods(this.activity.loadMode);
        }
    }
}
