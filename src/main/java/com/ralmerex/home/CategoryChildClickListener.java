/*
 * Returns the chosen subcategory to the screen that started CategoryActivity. The child list shown
 * belongs to the parent category at selectedIndex, so the tapped position indexes that parent's
 * children. The result carries the child's name and id, plus the parent's id under "parentcateid",
 * and the activity then finishes with RESULT_OK.
 */
package com.ralmerex.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryChildClickListener implements AdapterView.OnItemClickListener {
	final CategoryActivity activity;

	CategoryChildClickListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.putExtra("cate_name", activity.categories.get(activity.selectedIndex).getChildren().get(arg2)
				.getCate_name());
		intent.putExtra("cate_id", activity.categories.get(activity.selectedIndex).getChildren().get(arg2).getCate_id());
		intent.putExtra("parentcateid", activity.categories.get(activity.selectedIndex).getCate_id());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();		
	}

}
