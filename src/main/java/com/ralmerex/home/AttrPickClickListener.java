/*
 * Shows a bottom action sheet listing the values of one goods attribute. The clicked view's tag
 * gives the attribute index, which is stored in the activity's pendingIndex so the item listener
 * can read it back when a value is picked. The chosen value's text ends up in the TextView passed
 * to this listener.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.TextView;

import com.ralmerex.goods.adapter.SelectTypeAdapter;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class AttrPickClickListener implements View.OnClickListener {
	final EditGoodsActivity activity;
	private final TextView textView;
	
	AttrPickClickListener(EditGoodsActivity activity,TextView textView){
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View arg0) {
		// The tag must hold an Integer index into activity.attrs, set when the attribute views
		// were built.
		activity.pendingIndex = (Integer) arg0.getTag();
		View view_price_option = AppUtils
				.inflateView(R.layout.price_packages);
		NoScrollListView listView = (NoScrollListView) view_price_option
				.findViewById(R.id.listView);
		SelectTypeAdapter listAdapter = new SelectTypeAdapter(
				activity);
		listView.setAdapter(listAdapter);
		// Copies the display text of every value of that attribute into an array, so an attribute
		// with three values gives a three-entry list in the sheet.
		String[] option = new String[activity.attrs.get(activity.pendingIndex).getAttrValues().size()];
		for (int x = 0; x < activity.attrs.get(activity.pendingIndex).getAttrValues().size(); x++) {
			option[x] = activity.attrs.get(activity.pendingIndex).getAttrValues().get(x).getAttr_value();
		}
		listAdapter.setTypes(option);
		ActionSheet actionSheet = new ActionSheet(
				activity)
				.create()
				.setTitle("请选择操作")
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addView(view_price_option,
						activity.attrs.get(activity.pendingIndex).getAttrValues().size());
    	// The item listener is attached only after the sheet exists, because it needs the sheet to
    	// dismiss it on selection.
    	listView.setOnItemClickListener(new AttrValueItemClickListener(this,textView,actionSheet));
		actionSheet.show();		
	}

}
