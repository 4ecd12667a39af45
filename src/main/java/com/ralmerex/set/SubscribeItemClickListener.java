/*
 * Unsubscribes one child row of SubscribesActivity's grouped list. The subscribe id is looked up
 * through the stored group and child positions at click time, so after a reload they index the new
 * list.
 */
package com.ralmerex.set;

import android.view.View;


class SubscribeItemClickListener implements View.OnClickListener {
    final SubscribesActivity activity;
    private final int groupPosition;
    private final int childPosition;

    SubscribeItemClickListener(SubscribesActivity activity, int i, int i2) {
        this.activity = activity;
        this.groupPosition = i;
        this.childPosition = i2;
    }

    @Override
    public void onClick(View v) {
        this.activity.onUnsubscribe(this.activity.subscribes.get(this.groupPosition).getChildren().get(this.childPosition).getSubscribe_id());
    }
}
