/*
 * Applies a value picked from an ActionSheet list to the attribute being edited, then rebuilds the
 * goods name. The picked AttrValue fills both the id and the text of the matching attrSubmits
 * entry and the row's TextView. Every submit entry is then folded into a name that starts from
 * cateName, and the sheet is dismissed.
 */
package com.ralmerex.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrSumbit;
import com.ralmerex.model.AttrValue;
import com.ralmerex.myview.ActionSheet;

class AttrItemClickListener implements AdapterView.OnItemClickListener{
	private final TextView textView;
	private final ActionSheet dialog;
	final PriceOptionClickListener owner;
	AttrItemClickListener(PriceOptionClickListener priceOptionClickListener, TextView textView,
			ActionSheet dialog) {
		this.owner = priceOptionClickListener;
		this.textView = textView;
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// attrIndex must point at the same attribute in both attrs and attrSubmits, and position
		// indexes that attribute's value list.
		owner.owner.attrSubmits.get(owner.owner.attrIndex).setAttrval_id(
				owner.owner.attrs.get(owner.owner.attrIndex).getAttrValues().get(position).getAttrval_id() + "");
		owner.owner.attrSubmits.get(owner.owner.attrIndex).setInput_value(owner.owner.attrs
				.get(owner.owner.attrIndex).getAttrValues().get(position)
				.getAttr_value());
		textView.setText(owner.owner.attrs.get(owner.owner.attrIndex)
				.getAttrValues().get(position).getAttr_value());
		String name = owner.owner.cateName;
		int index = 0;
		// Entries with a non-zero type are appended as they are. Other non-empty entries are
		// joined, the first after a space and later ones after '*'. For example, "X" with "10" and
		// "20" (type 0) and "A" (type 1) gives "X 10*20A".
		for (int i = 0; i < owner.owner.attrSubmits.size(); i++) {
			if (owner.owner.attrSubmits.get(i).getType() != 0
					&& !TextUtils.isEmpty(owner.owner.attrSubmits.get(i)
					.getInput_value())) {
				name += owner.owner.attrSubmits.get(i).getInput_value();
			} else {
				if (!TextUtils.isEmpty(owner.owner.attrSubmits.get(i)
						.getInput_value())) {
					if (index == 0) {
						name += " " + owner.owner.attrSubmits.get(i).getInput_value();
					} else {
						name += "*" + owner.owner.attrSubmits.get(i).getInput_value();
					}
					index++;
				}
			}
		}
		owner.owner.goodsNameInput.setText(name);
		dialog.dismiss();
	}

}
