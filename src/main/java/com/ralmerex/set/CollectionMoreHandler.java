/*
 * Runs the delayed second half of a load-more of saved items. It closes the list footer's loading
 * state, parses the stored reply, appends any new items to the activity's list and refreshes the
 * adapter. It is created with the callback and the raw reply, then posted with a 1.5 second delay.
 */
package com.ralmerex.set;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Collection;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class CollectionMoreHandler extends Handler {
    final CollectionLoadCallback parent;
    private final Object payload;

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        this.parent.activity.listView.finishLoading();
        List<Collection> cartList = JsonParser.parseCollections(this.payload.toString());
        // An empty page ends paging and puts pageIndex back to lastPage, as a failed request does.
        if (cartList == null || cartList.size() == 0) {
            this.parent.activity.listView.setHasMoreData(false);
            this.parent.activity.listView.setMore("没有更多收藏了");
            this.parent.activity.pageIndex = this.parent.activity.lastPage;
            AppUtils.showToast("没有更多收藏");
            return;
        }
        this.parent.activity.collections.addAll(cartList);
        this.parent.activity.adapter.setCollections(this.parent.activity.collections);
        this.parent.activity.adapter.notifyDataSetChanged();
        // A page of at least pageSize items keeps load-more on; a shorter page is treated as the
        // last one.
        if (cartList.size() >= this.parent.activity.pageSize) {
            this.parent.activity.listView.setHasMoreData(true);
            return;
        }
        AppUtils.showToast("已加载完全部收藏");
        this.parent.activity.listView.setHasMoreData(false);
        this.parent.activity.listView.setMore("没有更多收藏了");
    }

    CollectionMoreHandler(CollectionLoadCallback callback, Object t) {
        super();
        this.parent = callback;
        this.payload = t;
    }
}
