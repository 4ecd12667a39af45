/*
 * Receives the response for UsedInviteCodeFragment's initial load. State starts at 5 and drops to
 * 4 when the response is null or parses to a null or empty list, so that getPageState shows the
 * empty view.
 */
package com.ralmerex.set.invitation;

import com.ralmerex.util.TokenRefresher;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

	class UsedInviteCodeListCallback extends net.afinal.f.a_2<Object> {
		final UsedInviteCodeFragment fragment;

		UsedInviteCodeListCallback(UsedInviteCodeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void a(int errorNo, Object errorMessage) {
			// A 401 asks TokenRefresher to post a token refresh before the base error handling
			// runs.
			if (errorNo == 401) {
				TokenRefresher.refreshTokenPost(fragment.getActivity());
			}
			super.a(errorNo, errorMessage);
		}

		@Override
		public void a(Object response) {
			fragment.state = 5;
			if (response != null) {
				AppUtils.logMessage("返回结果：" + response.toString());
				fragment.inviteCodes = JsonParser.parseInviteCodes(response.toString());
				if (fragment.inviteCodes != null && fragment.inviteCodes.size() > 0) {
					AppUtils.logMessage("返回：" + fragment.inviteCodes.size());
				} else {
					fragment.state = 4;
				}
			} else {
				fragment.state = 4;
			}
			super.a(response);
		}
	}
