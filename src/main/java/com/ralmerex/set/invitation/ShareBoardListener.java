/*
 * When the user picks a platform on the board opened by InviteCodeFragment.onCopy, shares the
 * fragment's current shareText there and reports the outcome through the fragment's shareListener.
 */
package com.ralmerex.set.invitation;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.d.c;
import com.umeng.socialize.shareboard.a_2;
import com.umeng.socialize.utils.ShareBoardlistener;

	class ShareBoardListener implements ShareBoardlistener {
		final InviteCodeFragment fragment;
	
		ShareBoardListener(InviteCodeFragment fragment) {
			this.fragment = fragment;
		}
	
		@Override
		public void a(a_2 shareBoard, c platform) {
			new ShareAction(fragment.getActivity()).setPlatform(platform)
					.setCallback(fragment.shareListener).withText(fragment.shareText).share();
		}
	}
