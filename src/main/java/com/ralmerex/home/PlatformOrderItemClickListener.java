/*
 * Applies a sort-menu choice in PlateformOrderActivity. It closes the popup. If the choice differs
 * from menuPosition, it updates the highlight and title, stores a type code in AppPrefs, and
 * rebuilds the pager with a fresh OrderFragmentFactory on the current tab.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.order.OrderFragmentFactory;
import com.ralmerex.util.AppPrefs;

class PlatformOrderItemClickListener implements AdapterView.OnItemClickListener{
	final PlateformOrderActivity activity;
	PlatformOrderItemClickListener(PlateformOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.sortPopup.isShowing()) {
			activity.sortPopup.dismiss();
		}

		// Picking the item that is already selected only closes the popup.
		if (activity.menuPosition != position) {
			activity.menuPosition = position;
			activity.popupAdapter.setSelectedPosition(position);
			activity.sortView.setText(activity.menuTitles[position]);
			// Rows map to stored type codes 0→-1, 1→-4, 2→-2 and 3→-3. Other positions leave the
			// previous value in place.
			switch (position) {
				case 0:
					AppPrefs.setInt("type", -1);
					break;
				case 1:
					AppPrefs.setInt("type", -4);
					break;
				case 2:
					AppPrefs.setInt("type", -2);
					break;
				case 3:
					AppPrefs.setInt("type", -3);
					break;

				default:
					break;

			}
			AppPrefs.setInt("order_type", activity.currentTab);
			activity.orderFragmentFactory = new OrderFragmentFactory();
			activity.viewPager.setAdapter(activity.new PlateformOrderPagerAdapter(
					activity.getSupportFragmentManager()));
			activity.selectedTab = activity.tabs.get(activity.currentTab);
			activity.selectedTab.setSelected(true);
			activity.viewPager.setCurrentItem(activity.currentTab);
		}
	}
	
}
