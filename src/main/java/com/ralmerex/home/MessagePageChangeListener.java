/*
 * Keeps MessageActivity's tab buttons in step with the ViewPager and reloads the fragment behind
 * each page as it is selected.
 */
package com.ralmerex.home;

import android.support.v4.view.ViewPager;
import android.view.View;

class MessagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MessageActivity owner;

    MessagePageChangeListener(MessageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // reload() runs on every selection, including a page that was shown before.
        this.owner.fragmentFactory.getFragment(position).reload();
        // currentIndex still holds the old page here, so it is deselected first and currentIndex
        // is updated last.
        this.owner.tabButtons.get(this.owner.currentIndex).setSelected(false);
        this.owner.tabButtons.get(position).setSelected(true);
        this.owner.selectedView = (View) this.owner.tabButtons.get(position);
        this.owner.currentIndex = position;
    }
}
