/*
 * Applies the value chosen in an attribute action sheet. It reads the pending attribute index from
 * the owning activity, copies the chosen value's id and text into the matching attrSubmits entry,
 * shows the text in the row's TextView and closes the sheet.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.myview.ActionSheet;

class AttrValueItemClickListener implements AdapterView.OnItemClickListener{
	final AttrPickClickListener parent;
	private final TextView textView;
	private final ActionSheet dialog;
	
	AttrValueItemClickListener(AttrPickClickListener parent,TextView textView,
			ActionSheet dialog) {
		this.parent = parent;		
		this.textView = textView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// attrSubmits is indexed in step with attrs, so both lists need an entry at pendingIndex;
		// the numeric id is stored as a String through string concatenation.
		parent.activity.attrSubmits.get(parent.activity.pendingIndex).setAttrval_id(""+parent.activity.attrs.get(parent.activity.pendingIndex).getAttrValues()
				.get(arg2).getAttrval_id());
		parent.activity.attrSubmits.get(parent.activity.pendingIndex).setInput_value(parent.activity.attrs.get(parent.activity.pendingIndex).getAttrValues()
				.get(arg2).getAttr_value());
    	textView.setText(parent.activity.attrs
				.get(parent.activity.pendingIndex).getAttrValues()
				.get(arg2).getAttr_value());			
		dialog.dismiss();		
	}

}
