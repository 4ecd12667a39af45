/*
 * Shows an ActionSheet listing the values of one attribute of AddGoodsActivity. The attribute
 * index comes from the clicked view's tag and is stored in owner.attrIndex before the sheet is
 * built. An AttrItemClickListener, given this listener, the price TextView and the sheet, handles
 * a tap on a value.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.TextView;

import com.ralmerex.goods.adapter.SelectTypeAdapter;
import com.ralmerex.model.AttrValue;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class PriceOptionClickListener implements View.OnClickListener {
    final AddGoodsActivity owner;
    private final TextView priceView;

    PriceOptionClickListener(AddGoodsActivity owner, TextView textView) {
        this.owner = owner;
        this.priceView = textView;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer index into owner.attrs. attrIndex is shared activity state
        // and keeps this value after the click.
        this.owner.attrIndex = ((Integer) view.getTag()).intValue();
        View contentView = AppUtils.inflateView(R.layout.price_packages);
        NoScrollListView listView = (NoScrollListView) contentView.findViewById(R.id.listView);
        SelectTypeAdapter adapter = new SelectTypeAdapter(this.owner);
        listView.setAdapter(adapter);
        // types follows the order of getAttrValues(), so list row i shows the attr_value of value
        // i.
        String[] types = new String[this.owner.attrs.get(this.owner.attrIndex).getAttrValues().size()];
        for (int i = 0; i < this.owner.attrs.get(this.owner.attrIndex).getAttrValues().size(); i++) {
            types[i] = this.owner.attrs.get(this.owner.attrIndex).getAttrValues().get(i).getAttr_value();
        }
        adapter.setTypes(types);
        // addView receives the value count along with the inflated content.
        ActionSheet as = new ActionSheet(this.owner).create().setTitle("请选择操作").setCancelable(true).setCanceledOnTouchOutside(true).addView(contentView, this.owner.attrs.get(this.owner.attrIndex).getAttrValues().size());
        // The item listener is attached only after the sheet exists, because it needs the sheet
        // reference.
        listView.setOnItemClickListener(new AttrItemClickListener(this, this.priceView, as));
        as.show();
    }
}
