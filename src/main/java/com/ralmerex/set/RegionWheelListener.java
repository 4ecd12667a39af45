/*
 * Keeps UserInfoActivity's pending region in step with three wheels. On any change it reads the
 * province, city and district positions and stores the CityData names in town, village and remark,
 * which ApplyRegionClickListener later commits.
 */
package com.ralmerex.set;

import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;

class RegionWheelListener implements OnWheelChangedListener {
    final UserInfoActivity activity;
    private final WheelAddressView cityView;
    private final WheelAddressView districtView;
    private final WheelAddressView provinceView;

    RegionWheelListener(UserInfoActivity activity, WheelAddressView wheelAddressView, WheelAddressView wheelAddressView2, WheelAddressView wheelAddressView3) {
        this.activity = activity;
        this.provinceView = wheelAddressView;
        this.cityView = wheelAddressView2;
        this.districtView = wheelAddressView3;
    }

    @Override
    public void onChanged(WheelAddressView wheelAddressView, int oldValue, int newValue) {
        // The positions are nested: the city position must be valid for the current province and
        // the district position for that city. For example, 0, 2, 3 needs cities[0][2] and
        // districts[0][2][3].
        this.activity.town = CityData.provinces[this.provinceView.getCurrentItem()];
        this.activity.village = CityData.cities[this.provinceView.getCurrentItem()][this.cityView.getCurrentItem()];
        this.activity.remark = CityData.districts[this.provinceView.getCurrentItem()][this.cityView.getCurrentItem()][this.districtView.getCurrentItem()];
    }
}
