/*
 * Applies a choice from the price package dialog. The tapped position becomes the adapter's
 * selection, and that package's id and name are copied into the activity. The name is then shown
 * and the dialog closes.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

class PricePackageItemClickListener implements AdapterView.OnItemClickListener {

	final AddGoodsActivity activity;

	PricePackageItemClickListener(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.packPosition = position;
		activity.pricePackageAdapter.setSelectedPosition(position);
		// Refreshing the adapter moves the highlight to the new row.
		activity.pricePackageAdapter.notifyDataSetChanged();
		// position indexes pricePackages directly, so the adapter must list packages in the same
		// order.
		activity.packId = activity.pricePackages.get(position)
				.getPack_id();
		activity.packName = activity.pricePackages.get(position)
				.getPack_name();
		activity.pricePackagesText.setText(activity.packName);
		activity.pricePackageDialog.dismiss();
	}
}
