/*
 * Handles a tap in the child category list of GoodsOffActivity. The parent category is found
 * through the position GoodsOffCategoryClickListener stored in spareCounter, so a parent tap must
 * come first. The listener marks the child selected, closes the popup if it is showing, shows the
 * child's name, stores its id in cateId, and reloads goods from page 1 in mode 0.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class GoodsOffSubCategoryClickListener implements AdapterView.OnItemClickListener {

    final GoodsOffActivity goodsOffActivity;

    GoodsOffSubCategoryClickListener(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        goodsOffActivity.childAdapter.setCategoriesAndSelection(goodsOffActivity.categories
                .get(goodsOffActivity.spareCounter).getChildren(),
                goodsOffActivity.categories.get(
                        goodsOffActivity.spareCounter).getChildren()
                        .get(position).getCate_id());
        if (goodsOffActivity.categoryPopup.isShowing()) {
            goodsOffActivity.categoryPopup.dismiss();
        }
        goodsOffActivity.tvGoodsCate.setText(goodsOffActivity.categories
                .get(goodsOffActivity.spareCounter).getChildren()
                .get(position).getCate_name());
        goodsOffActivity.cateId = goodsOffActivity.categories.get(
                goodsOffActivity.spareCounter).getChildren().get(position)
                .getCate_id();
        goodsOffActivity.loadMode = 0;
        goodsOffActivity.pageIndex = 1;
        goodsOffActivity.previousPage = 1;
        // When pageState is not 5, the reload goes through loadingPage.loadData; at 5,
        // requestGoods is called directly.
        if (goodsOffActivity.pageState != 5) {
            goodsOffActivity.loadingPage.loadData();
        } else {
        	goodsOffActivity.requestGoods(goodsOffActivity.loadMode);
        }
    }
}
