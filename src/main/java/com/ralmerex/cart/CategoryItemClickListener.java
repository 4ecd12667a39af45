/*
 * Handles taps on the top-level category list: it scrolls the child area to the top and switches
 * the selection.
 */
package com.ralmerex.cart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CategoryItemClickListener implements OnItemClickListener {

	final CategoryFragment fragment;
	
	CategoryItemClickListener(final CategoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.categoryScroll.smoothScrollTo(0, 0);
		// Tapping the already selected row only scrolls; any other row updates the index, id, list
		// highlight, child grid and title from the tapped category.
		if (fragment.selectedIndex != position) {
			fragment.selectedIndex = position;
			fragment.selectedCateId = fragment.categories.get(position).getCate_id();
			fragment.parentAdapter.setCategoriesAndSelection(fragment.categories, fragment.categories.get(position).getCate_id());
			fragment.childAdapter.setCategories(fragment.categories.get(position).getChildren());
			fragment.titleView.setText("进入" + fragment.categories.get(position).getCate_name() + "频道  >");
		}
	}
}
