/*
 * Reacts to a wheel change in UserInfoActivity. It refills the wheel stored as provinceView
 * through setCitiesAdapter with areaArr and the new position, then recomputes the pending town,
 * village and remark from CityData.
 */
package com.ralmerex.set;

import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;

class ProvinceCityWheelListener implements OnWheelChangedListener {
    final UserInfoActivity activity;
    private final String[][] areaArr;
    private final WheelAddressView cityView;
    private final WheelAddressView districtView;
    private final WheelAddressView provinceView;

    ProvinceCityWheelListener(UserInfoActivity activity, WheelAddressView wheelAddressView, String[][] strArr, WheelAddressView wheelAddressView2, WheelAddressView wheelAddressView3) {
        this.activity = activity;
        this.provinceView = wheelAddressView;
        this.areaArr = strArr;
        this.cityView = wheelAddressView2;
        this.districtView = wheelAddressView3;
    }

    @Override
    public void onChanged(WheelAddressView wheelAddressView, int oldValue, int newValue) {
        this.activity.setCitiesAdapter(this.provinceView, this.areaArr, newValue);
        // cityView's position serves as the province index and provinceView's as the city index.
        // Positions 4, 2, 1 for cityView, provinceView and districtView give provinces[4],
        // cities[4][2] and districts[4][2][1].
        this.activity.town = CityData.provinces[this.cityView.getCurrentItem()];
        this.activity.village = CityData.cities[this.cityView.getCurrentItem()][this.provinceView.getCurrentItem()];
        this.activity.remark = CityData.districts[this.cityView.getCurrentItem()][this.provinceView.getCurrentItem()][this.districtView.getCurrentItem()];
    }
}
