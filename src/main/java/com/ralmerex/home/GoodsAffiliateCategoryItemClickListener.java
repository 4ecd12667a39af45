/*
 * Handles a tap in the parent category list of the affiliate goods popup. It stores the tapped
 * index, highlights that parent and fills the child list with its children. Only position 0 also
 * closes the popup and reloads. Other parents wait for a child tap, which
 * GoodsAffiliateSubCategoryItemClickListener handles using the stored index.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;


class GoodsAffiliateCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsAffiliateActivity activity;

    GoodsAffiliateCategoryItemClickListener(GoodsAffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // spareCounter is the parent index that the sub-category listener reads to resolve its
        // child position.
        this.activity.spareCounter = position;
        this.activity.psAdapter.setCategoriesAndSelection(this.activity.categories, this.activity.categories.get(position).getCate_id());
        this.activity.csAdapter.setCategoriesAndSelection(this.activity.categories.get(position).getChildren(), 0);
        if (!(this.activity.categories.get(position).getChildren() == null || this.activity.categories.get(position).getChildren().size() <= 0)) {
            // The child list is scrolled to its top only when the tapped parent has children.
            this.activity.cList.setSelection(0);
        }
        // The first entry stands for all categories
        if (position == 0) {
            this.activity.tvGoodsCate.setText("全部");
            this.activity.popCategory.dismiss();
            // categoryId 0 with pages reset to 1 restarts the list without a category filter.
            this.activity.loadMode = 0;
            this.activity.categoryId = 0;
            this.activity.pageIndex = 1;
            this.activity.previousPage = 1;
            // Any pageState other than 5 goes through loadingPage.loadData; state 5 calls
            // requestGoods directly.
            if (this.activity.pageState != 5) {
                this.activity.loadingPage.loadData();
            } else {
                this.activity.requestGoods(this.activity.loadMode);
            }
        }
    }
}
