/*
 * Keeps AddressEditActivity's pending region in step with three wheels. Each change reads the
 * province, city and district wheel positions and looks the names up in CityData, storing them in
 * town, street and remark. AddressRegionApplyListener later copies these into the saved fields.
 */
package com.ralmerex.set;

import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;

class AddressEditRegionListener implements OnWheelChangedListener {
    final AddressEditActivity activity;
    private final WheelAddressView cityView;
    private final WheelAddressView districtView;
    private final WheelAddressView provinceView;

    AddressEditRegionListener(AddressEditActivity activity, WheelAddressView wheelAddressView, WheelAddressView wheelAddressView2, WheelAddressView wheelAddressView3) {
        this.activity = activity;
        this.provinceView = wheelAddressView;
        this.cityView = wheelAddressView2;
        this.districtView = wheelAddressView3;
    }

    @Override
    public void onChanged(WheelAddressView wheel, int oldValue, int newValue) {
        // Example: positions 2, 0, 1 give provinces[2], cities[2][0] and districts[2][0][1], so
        // the city and district positions must lie within the chosen province's arrays.
        this.activity.town = CityData.provinces[this.provinceView.getCurrentItem()];
        this.activity.street = CityData.cities[this.provinceView.getCurrentItem()][this.cityView.getCurrentItem()];
        this.activity.remark = CityData.districts[this.provinceView.getCurrentItem()][this.cityView.getCurrentItem()][this.districtView.getCurrentItem()];
    }
}
