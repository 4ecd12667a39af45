/*
 * Handles replies to a request for the user's saved items, covering three kinds of request told
 * apart by the activity's requestType. A value of 0 shows and dismisses a loading dialog, -1 ends
 * a pull-to-refresh, and -2 is a load-more whose result a handler appends after a delay. Every
 * other reply replaces the whole list and decides whether more pages remain.
 */
package com.ralmerex.set;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class CollectionLoadCallback extends AjaxCallBack<Object> {
    final CollectionActivity activity;

    CollectionLoadCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (this.activity.requestType == 0) {
            LoadingDialogs.showLoading(this.activity);
        }
        super.onStart();
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        // pageIndex is put back to lastPage first, whatever kind of request failed.
        this.activity.pageIndex = this.activity.lastPage;
        if (this.activity.requestType == 0) {
            LoadingDialogs.dismiss();
        }
        if (this.activity.requestType == -1) {
            this.activity.refreshLayout.refreshFinish(1);
        }
        if (this.activity.requestType == -2) {
            this.activity.listView.finishLoading();
        }
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.onFailure(errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        if (this.activity.requestType == 0) {
            LoadingDialogs.dismiss();
        }
        if (this.activity.requestType == -1) {
            this.activity.refreshLayout.refreshFinish(0);
        }
        if (t != null) {
            if (this.activity.requestType == -2) {
                // Load-more results are not parsed here; the handler parses and appends them after
                // 1.5 seconds.
                new CollectionMoreHandler(this, t).sendEmptyMessageDelayed(0, 1500L);
            } else {
                this.activity.collections = JsonParser.parseCollections(t.toString());
                if (this.activity.collections == null || this.activity.collections.size() == 0) {
                    this.activity.loadingPage.showEmpty();
                } else {
                    // A full page means more may follow: with pageSize 10, a reply of 10 keeps
                    // load-more on, while a reply of 7 turns it off and shows the no-more label.
                    if (this.activity.collections.size() >= this.activity.pageSize) {
                        this.activity.listView.setHasMoreData(true);
                    } else {
                        this.activity.listView.setMore("没有更多收藏了");
                        this.activity.listView.setHasMoreData(false);
                    }
                    AppUtils.logMessage("返回：" + this.activity.collections.size());
                    this.activity.adapter.setCollections(this.activity.collections);
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A null load-more reply also restores pageIndex and ends the list footer's loading
            // state before the error toast.
            if (this.activity.requestType == -2) {
                this.activity.pageIndex = this.activity.lastPage;
                this.activity.listView.finishLoading();
            }
            AppUtils.showToast("数据异常，获取收藏失败！");
        }
        super.onSuccess(t);
    }
}
