/*
 * Applies a delayed load-more page of invite codes to the fragment reached through the callback.
 * handleMessage ignores the message's contents and ends the list's loading footer. It then parses
 * the stored response and takes one of two paths. An empty page rolls pageIndex back and disables
 * further loading. Otherwise the codes are appended to the fragment's existing inviteCodes and the
 * adapter is refreshed.
 */
package com.ralmerex.set.invitation;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.InviteCode;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class InviteCodeLoadHandler extends Handler {
    private final Object response;
    final InviteCodeLoadCallback callback;

    InviteCodeLoadHandler(InviteCodeLoadCallback callback, Object response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void handleMessage(Message msg) {
        this.callback.fragment.listView.finishLoading();
        List<InviteCode> moreInviteCodes = JsonParser.parseInviteCodes(this.response.toString());
        if (moreInviteCodes == null || moreInviteCodes.size() <= 0) {
            this.callback.fragment.listView.setHasMoreData(false);
            AppUtils.showToast("已加载完全部邀请码");
            // Only the empty case restores previousPage. A partial page keeps the advanced
            // pageIndex.
            this.callback.fragment.pageIndex = this.callback.fragment.previousPage;
            return;
        }
        // addAll needs inviteCodes to already hold a list from an earlier full load. With pageSize
        // 10, 4 new codes are appended and load-more is then turned off.
        this.callback.fragment.inviteCodes.addAll(moreInviteCodes);
        this.callback.fragment.adapter.setInviteCodes(this.callback.fragment.inviteCodes);
        this.callback.fragment.adapter.notifyDataSetChanged();
        if (moreInviteCodes.size() < this.callback.fragment.pageSize) {
            this.callback.fragment.listView.setHasMoreData(false);
            AppUtils.showToast("已加载完全部邀请码");
            return;
        }
        this.callback.fragment.listView.setHasMoreData(true);
    }
}
