/*
 * Tapping the attached view asks the activity's loading page to load its data again.
 */
package com.ralmerex.set;

import android.view.View;

class CollectionRefreshListener implements View.OnClickListener {
    final CollectionActivity activity;

    CollectionRefreshListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingPage.loadData();
    }
}
