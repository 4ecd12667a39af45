/*
 * Opens AddressEditActivity for a tapped row of an AddressAdminActivity list. It passes the chosen
 * address as a serializable extra together with a flag of -1. When there is no network, only a
 * toast is shown and nothing opens.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.io.Serializable;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressAdminActivity activity;

    AddressItemClickListener(AddressAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        Intent it = new Intent(activity, AddressEditActivity.class);
        it.putExtra("flag", -1);
        Bundle bundle = new Bundle();
        // position indexes activity.addresses directly, so that list must be in the same order as
        // the rows shown.
        bundle.putSerializable("address", (Serializable) activity.addresses.get(position));
        it.putExtras(bundle);
        activity.startActivity(it);
    }
}
