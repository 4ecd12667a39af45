/*
 * Switches the selected parent category. It stores the position in selectedIndex, highlights that
 * parent by its cate_id in the parent list, and loads its children into the child list with 0
 * passed as the selection.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity activity;
	
	CategoryItemClickListener(CategoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	activity.selectedIndex = arg2;
		activity.parentAdapter.setCategoriesAndSelection(activity.categories,activity.categories.get(arg2).getCate_id());
		activity.childAdapter.setCategoriesAndSelection(activity.categories.get(arg2).getChildren(), 0);
	}

}
