/*
 * Refreshes the city wheel from citiesDatas when the province wheel turns, and copies the chosen
 * province, city and area names from CityData into town, street and remark on the activity.
 */
package com.ralmerex.set;

import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;

/**
 * 省市级联效果
 *
 */
class ProvinceWheelListener implements OnWheelChangedListener {
    final AddressEditActivity activity;
    private final WheelAddressView wheelCity;
    private final String[][] citiesDatas;
    private final WheelAddressView wheelProvince;
    private final WheelAddressView wheelArea;

    ProvinceWheelListener(AddressEditActivity addressEditActivity, WheelAddressView wheelCity, String[][] citiesDatas, WheelAddressView wheelProvince, WheelAddressView wheelArea) {
        this.activity = addressEditActivity;
        this.wheelCity = wheelCity;
        this.citiesDatas = citiesDatas;
        this.wheelProvince = wheelProvince;
        this.wheelArea = wheelArea;
    }

    @Override
    public void onChanged(WheelAddressView wheel, int oldValue, int newValue) {
        // newValue selects which row of citiesDatas fills wheelCity, so it must be a valid first
        // index of that array.
        this.activity.updateCities(wheelCity, citiesDatas, newValue);
        // The names are read after updateCities, so they use the city and area positions the
        // wheels hold at that point; province 1, city 3 and area 0 read provinces[1], cities[1][3]
        // and districts[1][3][0].
        this.activity.town = CityData.provinces[wheelProvince
                .getCurrentItem()];
        this.activity.street = CityData.cities[wheelProvince.getCurrentItem()][wheelCity
                .getCurrentItem()];
        this.activity.remark = CityData.districts[wheelProvince.getCurrentItem()][wheelCity
                .getCurrentItem()][wheelArea.getCurrentItem()];
    }
}
