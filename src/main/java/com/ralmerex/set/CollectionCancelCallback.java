/*
 * Receives the server reply to removing one saved item from the collection list. A loading dialog
 * is shown at start and dismissed on either outcome. On a "Success" reply the item is dropped from
 * the activity's list and the adapter is refreshed, and the page switches to its empty state once
 * nothing is left.
 */
package com.ralmerex.set;

import com.ralmerex.model.Collection;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class CollectionCancelCallback extends AjaxCallBack<Object> {
    private final Collection collection;
    final CollectionActivity activity;

    CollectionCancelCallback(CollectionActivity activity, Collection collection) {
        this.activity = activity;
        this.collection = collection;
    }

    @Override
    public void onStart() {
        LoadingDialogs.showLoading(this.activity);
        super.onStart();
    }

    @Override
    public void onFailure(int i, Object strMsg) {
        LoadingDialogs.dismiss();
        AppUtils.logMessage("返回code：" + i);
        // A 401 asks for a token refresh, but the network-error toast is still shown and the item
        // stays in the list.
        if (i == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
    public void onSuccess(Object t) {
        LoadingDialogs.dismiss();
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage resultResult = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(resultResult.getType())) {
                AppUtils.showToast("已取消该收藏");
                // List.remove(Object) drops the first element that equals the collection this
                // callback was created with.
                this.activity.collections.remove(this.collection);
                this.activity.adapter.notifyDataSetChanged();
                if (this.activity.collections.size() == 0) {
                    this.activity.loadingPage.showEmpty();
                    return;
                }
                return;
            }
            AppUtils.showToast("取消收藏失败！");
            return;
        }
        AppUtils.showToast("取消收藏失败！");
    }
}
