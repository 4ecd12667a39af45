/*
 * Opens EditAddpriceActivty for the tapped row, passing that row's user id as the "distro_id"
 * extra and its addprice as the "addprice" extra. Because position indexes activity.distros
 * directly, that list must stay in step with the rows the adapter shows.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

 class DistroItemClickListener implements AdapterView.OnItemClickListener {

	final DistrosActivity activity;

	DistroItemClickListener(DistrosActivity distrosActivity) {
		this.activity = distrosActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		Intent intent = new Intent(activity, EditAddpriceActivty.class);
		intent.putExtra("distro_id", activity.distros.get(position).getUser_id());
		intent.putExtra("addprice", activity.distros.get(position).getAddprice());
		activity.startActivity(intent);
	}

}
