/*
 * Keeps the address wheels and the activity's address fields in step when the wheel it listens to
 * turns. The new position, taken as the second index after the province wheel's current item, is
 * handed to updateAreas to refill the area wheel. Then town, street and remark are read from
 * CityData at the current province, city and area positions.
 */
package com.ralmerex.set;

import com.ralmerex.myview.wheelcity.CityData;
import com.ralmerex.myview.wheelcity.OnWheelChangedListener;
import com.ralmerex.myview.wheelcity.WheelAddressView;

class DistrictWheelListener implements OnWheelChangedListener {
    final AddressEditActivity activity;
    private final WheelAddressView wheelArea;
    private final String[][][] areaDatas;
    private final WheelAddressView wheelProvince;
    private final WheelAddressView wheelCity;

    DistrictWheelListener(AddressEditActivity addressEditActivity, WheelAddressView wheelArea, String[][][] areaDatas, WheelAddressView wheelProvince, WheelAddressView wheelCity) {
        this.activity = addressEditActivity;
        this.wheelArea = wheelArea;
        this.areaDatas = areaDatas;
        this.wheelProvince = wheelProvince;
        this.wheelCity = wheelCity;
    }

    @Override
    public void onChanged(WheelAddressView wheel, int oldValue, int newValue) {
        this.activity.updateAreas(wheelArea, areaDatas, wheelProvince.getCurrentItem(),
                newValue);
        // The three fields are read after updateAreas runs, so the area position it leaves is the
        // one used: province 2, city 0 and area 1 give provinces[2], cities[2][0] and
        // districts[2][0][1].
        this.activity.town = CityData.provinces[wheelProvince
                .getCurrentItem()];
        this.activity.street = CityData.cities[wheelProvince.getCurrentItem()][wheelCity
                .getCurrentItem()];
        this.activity.remark = CityData.districts[wheelProvince.getCurrentItem()][wheelCity
                .getCurrentItem()][wheelArea.getCurrentItem()];
    }
}
