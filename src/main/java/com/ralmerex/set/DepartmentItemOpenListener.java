/*
 * Opens the department editor for a tapped department, sending flag -1 and the department at the
 * click position in the fragment's list.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DepartmentItemOpenListener implements AdapterView.OnItemClickListener {
    final DepartmentListFragment fragment;

    DepartmentItemOpenListener(DepartmentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), DepartmentEditActivity.class);
        intent.putExtra("flag", -1);
        intent.putExtra("department", this.fragment.departments.get(position));
        // Starting through the fragment requires the fragment to still be attached to its
        // activity.
        this.fragment.startActivity(intent);
    }
}
