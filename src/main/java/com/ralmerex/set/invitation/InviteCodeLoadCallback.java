/*
 * Handles the outcome of a request for a page of invite codes by writing directly into
 * UsedInviteCodeFragment's fields and views. The fragment's loadType chooses the path. -1 finishes
 * the pull-down refresh layout, and -2 finishes the list's load-more footer. A -2 response is
 * passed to InviteCodeLoadHandler to be appended 1500 ms later. Any other response replaces
 * inviteCodes from the parsed JSON. When an error number arrives or the response is null,
 * pageIndex is set back to previousPage, so the next request reuses that page number.
 */
package com.ralmerex.set.invitation;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class InviteCodeLoadCallback extends a_2<Object> {
    final UsedInviteCodeFragment fragment;

    InviteCodeLoadCallback(UsedInviteCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        // Restoring previousPage first means a retry asks for the same page again instead of
        // skipping it.
        this.fragment.pageIndex = this.fragment.previousPage;
        // loadType -1: pull-down refresh, -2: load more
        if (-1 == this.fragment.loadType) {
            this.fragment.refreshLayout.refreshFinish(1);
        }
        if (-2 == this.fragment.loadType) {
            this.fragment.listView.finishLoading();
        }
        // A 401 also starts a token refresh with the fragment's activity, but the network toast
        // below is still shown for every error number, 401 included.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.fragment.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object response) {
        if (-1 == this.fragment.loadType) {
            this.fragment.refreshLayout.refreshFinish(0);
        }
        if (response != null) {
            AppUtils.logMessage("\u8fd4\u56de\u7ed3\u679c\uff1a" + response.toString());
            if (-2 == this.fragment.loadType) {
                // Load-more data is not applied here. The handler parses and appends it when the
                // delayed message fires 1500 ms later.
                InviteCodeLoadHandler loadHandler = new InviteCodeLoadHandler(this, response);
                loadHandler.sendEmptyMessageDelayed(0, 1500);
            } else {
                // Any load type other than -2 replaces the whole inviteCodes list.
                this.fragment.inviteCodes = JsonParser.parseInviteCodes(response.toString());
                if (this.fragment.inviteCodes == null || this.fragment.inviteCodes.size() <= 0) {
                    // A null or empty parse sets state 4 and calls showContent without passing
                    // anything to the adapter.
                    this.fragment.state = 4;
                    this.fragment.showContent();
                } else {
                    // A short page means no further pages. With pageSize 10, receiving 7 codes
                    // turns load-more off, while receiving 10 leaves it on.
                    if (this.fragment.inviteCodes.size() < this.fragment.pageSize) {
                        this.fragment.listView.setHasMoreData(false);
                    } else {
                        this.fragment.listView.setHasMoreData(true);
                    }
                    this.fragment.adapter.setInviteCodes(this.fragment.inviteCodes);
                    this.fragment.adapter.notifyDataSetChanged();
                    AppUtils.logMessage("\u8fd4\u56de\uff1a" + this.fragment.inviteCodes.size());
                }
            }
        } else {
            // A null response rolls the page back, just as the error path does.
            this.fragment.pageIndex = this.fragment.previousPage;
            if (-2 == this.fragment.loadType) {
                this.fragment.listView.finishLoading();
            }
            AppUtils.showToast("\u6570\u636e\u4e0d\u5b58\u5728\uff01");
        }
        super.a(response);
    }
}
