/*
 * Handles refresh and load-more responses for NotifyListFragment, reading loadMode to decide which
 * control to finish. A refresh (-1) ends with refreshFinish(0) on a result or 1 on error; a
 * load-more (-2) result goes to NotifyLoadMoreHandler after 1500 ms. Other results replace
 * notifies, set whether more pages exist and update the adapter, or set state 4 and call
 * showContent when no rows came back. Errors roll pageIndex back to prevPageIndex so the next
 * attempt asks for the same page again.
 */
package com.ralmerex.home.message;

import com.ralmerex.model.Notifys;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import net.afinal.f.a_2;

class NotifyRefreshCallback extends a_2<Object> {

    final NotifyListFragment fragment;

    NotifyRefreshCallback(NotifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorNo, Object strMsg) {

        if (this.fragment.loadMode == -1) {
            this.fragment.refreshLayout.refreshFinish(1);
        }
        if (this.fragment.loadMode == -2) {
            this.fragment.listView.finishLoading();
        }
        // Restored for every mode, so a failed refresh returns to the page held before it.
        this.fragment.pageIndex = this.fragment.prevPageIndex;
        AppUtils.showToast("数据异常");
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object trunk) {
        if (this.fragment.loadMode == -1) {
            this.fragment.refreshLayout.refreshFinish(0);
        }

        if (trunk != null) {
            AppUtils.logMessage("返回结果：" + trunk.toString());
            if (this.fragment.loadMode == -2) {

                // Load-more rows are parsed and appended by the handler 1500 ms later, not here.
                new NotifyLoadMoreHandler(this, trunk).sendEmptyMessageDelayed(0, 1500);
            } else {
                this.fragment.notifies = JsonParser.fromJsonObject(trunk.toString(), Notifys.class).getRows();
                if (this.fragment.notifies == null || this.fragment.notifies.size() == 0) {
                    // 4 is the state getPageState maps to EMPTY, and showContent is then asked to
                    // redraw the page.
                    this.fragment.state = 4;
                    fragment.showContent();

                    AppUtils.showToast("没有消息");
                } else {
                    if (this.fragment.notifies.size() >= this.fragment.pageSize) {
                        this.fragment.listView.setHasMoreData(true);
                    } else {
                        this.fragment.listView.setHasMoreData(false);
                    }
                    AppUtils.logMessage("返回：" + this.fragment.notifies.size());
                    this.fragment.adapter.setNotifies(this.fragment.notifies);
                }
            }
        } else {
            // Only a load-more rolls back the page here; a refresh with no body keeps pageIndex at
            // 1.
            if (this.fragment.loadMode == -2) {
                this.fragment.listView.finishLoading();
                this.fragment.pageIndex = this.fragment.prevPageIndex;
            }
            AppUtils.showToast("数据不存在！");
        }
    }
}
