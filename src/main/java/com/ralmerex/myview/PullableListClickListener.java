/*
 * Click handler that starts a load on the PullableListView when it is not in state 1 and canLoad
 * is set.
 */
package com.ralmerex.myview;

import android.view.View;

class PullableListClickListener implements View.OnClickListener {
	final PullableListView listView;
	PullableListClickListener(PullableListView pullablelistview) {
		super();
		this.listView = pullablelistview;
	}


	@Override public void onClick(View v) {
        if(listView.state != 1) {
	        if(listView.canLoad)
	        	listView.load();
		}
	}

}
