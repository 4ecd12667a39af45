/*
 * Listens to a DragGrid's move animations: the grid is marked as moving when any animation starts.
 * Only the animation whose toString matches the grid's lastAnimationId makes the adapter move the
 * item from startPosition to dropPosition and clears the moving flag.
 */
package com.ralmerex.myview;

import android.view.animation.Animation;

import com.ralmerex.home.adapter.ImageGridAdapter;

class DragGridAnimationListener implements Animation.AnimationListener {

	final DragGrid gridView;

	DragGridAnimationListener(DragGrid gridView) {
		this.gridView = gridView;
	}

	public void onAnimationStart(Animation animation) {
		this.gridView.isMoving = true;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// Other animations end without reordering the adapter or clearing isMoving, so the item
		// move runs once.
		if (animation.toString().equalsIgnoreCase(this.gridView.lastAnimationId)) {
			int i = this.gridView.startPosition;
			int j = this.gridView.dropPosition;
			((ImageGridAdapter) this.gridView.getAdapter()).moveItem(
					i, j);
			this.gridView.startPosition = this.gridView.dropPosition;
			this.gridView.dragPosition = this.gridView.dropPosition;
			this.gridView.isMoving = false;
		}
	}
}
