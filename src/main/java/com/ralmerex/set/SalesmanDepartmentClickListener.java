/*
 * Click handler for SalesmanAdminActivity that opens DepartmentsActivity with an explicit Intent
 * carrying no extras.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;

class SalesmanDepartmentClickListener implements View.OnClickListener {
	final SalesmanAdminActivity activity;

	SalesmanDepartmentClickListener(SalesmanAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity,
				DepartmentsActivity.class));
	}

}
