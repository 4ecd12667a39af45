/*
 * Handles a tap in the parent category list of GoodsOffActivity. It stores the tapped position in
 * spareCounter, which GoodsOffSubCategoryClickListener later uses to find the child list. It then
 * marks the parent selected by cate_id and shows the parent's children with selection 0. Only
 * position 0 closes the popup and reloads every category with cateId 0; any other position waits
 * for a subcategory tap.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class GoodsOffCategoryClickListener implements AdapterView.OnItemClickListener {

    final GoodsOffActivity goodsOffActivity;

    GoodsOffCategoryClickListener(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        goodsOffActivity.spareCounter = position;
        goodsOffActivity.parentAdapter.setCategoriesAndSelection(goodsOffActivity.categories,
                goodsOffActivity.categories.get(position)
                        .getCate_id());
        goodsOffActivity.childAdapter.setCategoriesAndSelection(goodsOffActivity.categories
                .get(position).getChildren(), 0);
        // getChildren may be null or empty, so the child list is scrolled to the top only when it
        // has entries.
        if (goodsOffActivity.categories.get(position)
                .getChildren() != null
                && goodsOffActivity.categories.get(position)
                        .getChildren().size() > 0) {
            goodsOffActivity.childListView.setSelection(0);
        }
        if (position == 0) {
            goodsOffActivity.tvGoodsCate
                    .setText("全部");
            goodsOffActivity.categoryPopup
                    .dismiss();
            goodsOffActivity.loadMode = 0;
            goodsOffActivity.cateId = 0;
            goodsOffActivity.pageIndex = 1;
            goodsOffActivity.previousPage = 1;
            // When pageState is not 5, the reload goes through loadingPage.loadData; at 5,
            // requestGoods is called directly with mode 0.
            if (goodsOffActivity.pageState != 5) {
                goodsOffActivity.loadingPage.loadData();
            } else {
            	goodsOffActivity.requestGoods(goodsOffActivity.loadMode);
            }
        }
    }
}
