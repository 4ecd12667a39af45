/*
 * Appends one page of notifications to NotifyListFragment when the delayed message
 * NotifyRefreshCallback sends for a load-more arrives. It ends the list's loading state, parses
 * the stored response into rows, adds a non-empty page to notifies and gives the list to the
 * adapter. A page of at least pageSize keeps load-more on; a shorter page turns it off with a
 * toast, and an empty page also turns it off, rolls pageIndex back to prevPageIndex and shows the
 * toast.
 */
package com.ralmerex.home.message;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Notify;
import com.ralmerex.model.Notifys;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class NotifyLoadMoreHandler extends Handler {


    final NotifyRefreshCallback callback;
    private final Object trunk;

    NotifyLoadMoreHandler(NotifyRefreshCallback callback, Object trunk) {
        this.callback = callback;
        this.trunk = trunk;
    }

    @Override
    public void handleMessage(Message msg) {
        this.callback.fragment.listView.finishLoading();
        List<Notify> nofs = JsonParser.fromJsonObject(this.trunk.toString(), Notifys.class).getRows();
        if (nofs != null && nofs.size() != 0) {
            this.callback.fragment.notifies.addAll(nofs);
            this.callback.fragment.adapter.setNotifies(this.callback.fragment.notifies);
            // With pageSize 15, a page of 15 rows leaves more to load, while 7 rows marks the end.
            if (nofs.size() >= this.callback.fragment.pageSize) {
                this.callback.fragment.listView.setHasMoreData(true);
            } else {
                this.callback.fragment.listView.setHasMoreData(false);
                AppUtils.showToast("已经加载完全部消息");
            }
        } else {
            this.callback.fragment.listView.setHasMoreData(false);
            this.callback.fragment.pageIndex = this.callback.fragment.prevPageIndex;
            AppUtils.showToast("已经加载完全部消息");
        }
    }
}
