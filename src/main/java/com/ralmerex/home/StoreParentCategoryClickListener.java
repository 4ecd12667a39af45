/*
 * Handles a parent category tap in the store popup: stores the position in activity.totalCount,
 * highlights that parent and fills the child list with its children, passing 0 as the selected
 * child id.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class StoreParentCategoryClickListener implements AdapterView.OnItemClickListener {
	final GoodsStoreActivity activity;
	
	StoreParentCategoryClickListener(GoodsStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.totalCount = position;
		activity.parentAdapter.setCategoriesAndSelection(activity.categories, activity.categories.get(position).getCate_id());
		activity.childAdapter.setCategoriesAndSelection(activity.categories.get(position).getChildren(), 0);
		// Scrolls childrenList back to its first row, skipped when the parent has null or no
		// children.
		if(activity.categories.get(position).getChildren() != null && activity.categories.get(position).getChildren().size() > 0){
			activity.childrenList.setSelection(0);
		}
		// Only the first parent acts as "all": it sets categoryId to 0, closes the popup and
		// reloads from page 1; other parents keep the popup open for a child pick.
		if(position == 0){
			activity.cateText.setText("全部");
			activity.categoryPopup.dismiss();
			activity.loadMode = 0;
			activity.categoryId = 0;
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
}
