/*
 * Reacts to a change of the wheel this listener is attached to in UserInfoActivity. It rebuilds
 * the wheel stored as cityView through setDistrictsAdapter and recomputes the pending town,
 * village and remark names from CityData.
 */
package com.ralmerex.set;

import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;

class CityDistrictWheelListener implements OnWheelChangedListener {
    final UserInfoActivity activity;
    private final String[][][] areaArr;
    private final WheelAddressView cityView;
    private final WheelAddressView districtView;
    private final WheelAddressView provinceView;

    CityDistrictWheelListener(UserInfoActivity activity, WheelAddressView wheelAddressView, String[][][] strArr, WheelAddressView wheelAddressView2, WheelAddressView wheelAddressView3) {
        this.activity = activity;
        this.cityView = wheelAddressView;
        this.areaArr = strArr;
        this.provinceView = wheelAddressView2;
        this.districtView = wheelAddressView3;
    }

    @Override
    public void onChanged(WheelAddressView wheelAddressView, int oldValue, int newValue) {
        // newValue, the changed wheel's new position, is handed to setDistrictsAdapter together
        // with cityView, areaArr and the provinceView position.
        this.activity.setDistrictsAdapter(this.cityView, this.areaArr, this.provinceView.getCurrentItem(), newValue);
        this.activity.town = CityData.provinces[this.provinceView.getCurrentItem()];
        // Here districtView's position is the city index and cityView's the district index. With
        // positions 1, 3, 0 for provinceView, districtView and cityView, village is cities[1][3]
        // and remark is districts[1][3][0].
        this.activity.village = CityData.cities[this.provinceView.getCurrentItem()][this.districtView.getCurrentItem()];
        this.activity.remark = CityData.districts[this.provinceView.getCurrentItem()][this.districtView.getCurrentItem()][this.cityView.getCurrentItem()];
    }
}
