/*
 * Applies a picked child category: marks it in activity.childAdapter, closes the popup, shows its
 * name in cateText, stores its id in categoryId and reloads products from page 1 as a first load.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class StoreChildCategoryClickListener implements AdapterView.OnItemClickListener {
	final GoodsStoreActivity activity;
	
	StoreChildCategoryClickListener(GoodsStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position indexes the children of the parent at activity.totalCount, which
		// StoreParentCategoryClickListener sets to the tapped parent's position.
		activity.childAdapter.setCategoriesAndSelection(activity.categories.get(activity.totalCount).getChildren(), activity.categories
				.get(activity.totalCount).getChildren().get(position).getCate_id());
		if (activity.categoryPopup.isShowing()) {
			activity.categoryPopup.dismiss();
		}
		activity.cateText.setText(activity.categories.get(activity.totalCount).getChildren().get(position).getCate_name());
		activity.categoryId = activity.categories.get(activity.totalCount).getChildren().get(position).getCate_id();
		activity.loadMode = 0;
		activity.pageIndex = 1;
		activity.previousPage = 1;
		// 5: page loaded successfully
		if(activity.pageState != 5){
			activity.loadingPage.loadData();
		}else{
			activity.loadProducts(activity.loadMode);
		}
	}
}
