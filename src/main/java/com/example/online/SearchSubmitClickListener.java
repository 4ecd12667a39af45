/*
 * Runs the search when the search button is tapped. It stores the field's text in activity.keyword
 * and returns early with a toast if the text is empty or offline. Otherwise it replaces any open
 * GoodsActivity with a new one carrying the keyword as "strSearch" and finishes the search screen;
 * unlike the keyboard path, it does not hide the soft keyboard.
 */
package com.example.online;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppUtils;
import com.ralmerex.home.GoodsActivity;

/**
 * 搜索按钮单击事件
 * 
 */
class SearchSubmitClickListener implements OnClickListener {
    final SearchActivity activity;

    SearchSubmitClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(activity.keyword)) {
            AppUtils.showToast("请输入搜索内容");
            return;
        }
        // 网络不佳的情况
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        // 点击搜索按钮跳转至商品列表界面
        // 1.关闭当前的商品列表界面，2.跳转至最新的搜索之后的商品列表界面
        ActivityStack.getInstance().finishActivity(GoodsActivity.class);
        activity.startActivity(new Intent(activity, GoodsActivity.class).putExtra("strSearch", activity.keyword));
        // Finishing after the start keeps the search screen off the back stack, so Back from the
        // goods list does not return here.
        activity.finish();

    }

}
