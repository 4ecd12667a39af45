/*
 * Handles a tap in an ActionSheet list for UserInfoActivity. It dismisses the sheet, stores the
 * tapped position as activity.sex and shows the matching entry of the area array in sexView, so
 * position 1 sets sex to 1 and shows area[1].
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.ActionSheet;

class AreaPickerItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;
    private final String[] area;
    private final ActionSheet areaPicker;

    AreaPickerItemClickListener(UserInfoActivity activity, ActionSheet actionSheet, String[] strArr) {
        this.activity = activity;
        this.areaPicker = actionSheet;
        this.area = strArr;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.areaPicker.dismiss();
        this.activity.sex = position;
        this.activity.sexView.setText(this.area[position]);
    }
}
