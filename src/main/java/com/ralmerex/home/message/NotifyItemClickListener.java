/*
 * Item click listener attached to NotifyListFragment's notification list, holding a reference to
 * that fragment.
 */
package com.ralmerex.home.message;

import android.view.View;
import android.widget.AdapterView;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {

    final NotifyListFragment fragment;

    NotifyItemClickListener(NotifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
