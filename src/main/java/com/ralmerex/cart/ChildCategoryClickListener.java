/*
 * Opens the goods screen for a tapped child category, passing its position, the parent and child
 * ids, and the full child list of the selected parent.
 */
package com.ralmerex.cart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ralmerex.home.GoodsActivity;

import java.io.Serializable;

class ChildCategoryClickListener implements OnItemClickListener {

	final CategoryFragment fragment;
	
	ChildCategoryClickListener(final CategoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), GoodsActivity.class);
		intent.putExtra("position", position);
		// The parent comes from fragment.selectedIndex, so position indexes into that parent's
		// children, the same list the grid shows.
		intent.putExtra("pCateId", fragment.categories.get(fragment.selectedIndex).getCate_id());
		intent.putExtra("cate_id", fragment.categories.get(fragment.selectedIndex).getChildren().get(position).getCate_id());
		intent.putExtra("children", (Serializable) fragment.categories.get(fragment.selectedIndex).getChildren());
		fragment.startActivity(intent);
	}

}
