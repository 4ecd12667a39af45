/*
 * Toggles one value in the filter popup's working copy of attributes, attrsBackup, and mirrors the
 * change into the activity's pending filter state, which GoodsFilterConfirmClickListener later
 * copies into the applied filter. Group 0 maps its two values to the savedNotReserved and
 * savedPltself flags, each flipping between 0 and 1. Every other group adds or removes an
 * "attrId-valueId" string in savedValues.
 */
package com.ralmerex.home;

import com.ralmerex.adapter.AttrValueAdapter;

class AttrValueSelectListener implements AttrValueAdapter.OnValueSelectedListener {
    final GoodsActivity activity;

    AttrValueSelectListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int attrIndex, int valueIndex) {
        // Taps are ignored while no attributes are loaded or the tapped group has no values.
        if (this.activity.attrsBackup.size() != 0 && this.activity.attrsBackup.get(attrIndex).getAttrValues().size() != 0) {
            if (this.activity.attrsBackup.get(attrIndex).getAttrValues().get(valueIndex).isSelect()) {
                this.activity.attrsBackup.get(attrIndex).getAttrValues().get(valueIndex).setSelect(false);
            } else {
                this.activity.attrsBackup.get(attrIndex).getAttrValues().get(valueIndex).setSelect(true);
            }
            // The whole backup list is handed back to the adapter so the changed selection is
            // redrawn.
            this.activity.filterAdapter.setData(this.activity.attrsBackup);
            // The first attribute group holds the two toggle flags
            if (attrIndex == 0) {
                if (valueIndex == 0) {
                    if (this.activity.savedNotReserved == 0) {
                        this.activity.savedNotReserved = 1;
                    } else {
                        this.activity.savedNotReserved = 0;
                    }
                } else if (this.activity.savedPltself == 0) {
                    this.activity.savedPltself = 1;
                } else {
                    this.activity.savedPltself = 0;
                }
            } else {
                // Example: attr_id 7 and attrval_id 12 give "7-12", and a second tap on the same
                // value removes it, so this path never adds a duplicate.
                String attrValue = this.activity.attrsBackup.get(attrIndex).getAttr_id() + "-"
                        + this.activity.attrsBackup.get(attrIndex).getAttrValues().get(valueIndex).getAttrval_id();
                if (this.activity.savedValues.contains(attrValue)) {
                    this.activity.savedValues.remove(attrValue);
                } else {
                    this.activity.savedValues.add(attrValue);
                }
            }
        }
    }
}
