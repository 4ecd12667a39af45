/*
 * Handles the search field's keyboard action. Every editor action hides the soft keyboard first.
 * Only the IME search action or an Enter key-down goes on to the search: it reads the text into
 * the owning SearchActivity's keyword and stops with a toast if the text is empty or the network
 * is down. Otherwise it closes any open GoodsActivity, opens a new one with the keyword under
 * "strSearch", and finishes the search screen, the same steps the search button's click listener
 * takes.
 */
package com.example.online;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppUtils;
import com.ralmerex.home.GoodsActivity;

/**
 * 键盘事件监听
 * 
 */
class SearchEditorActionListener implements OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden before the action is checked, so it also closes for actions that
        // are then left unhandled.
        InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        AppUtils.logMessage(">>>actionId" + actionId);
        boolean handled = false;
        // 搜索按键action或回车键
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
            AppUtils.logMessage(">>>搜索");
            activity.keyword = activity.searchEdit.getText().toString();
            if (TextUtils.isEmpty(activity.keyword)) {
                AppUtils.showToast("请输入搜索内容");
                // Returning true here consumes the event even though no search starts, so the IME
                // does not apply its own default for it.
                return true;
            }
            // 网络不佳的情况
            if (!AppUtils.isNetworkConnected()) {
                AppUtils.showToastResId(R.string.not_network);
                return true;
            }
            // 点击搜索按钮跳转至商品列表界面
            // 1.关闭当前的商品列表界面，2.跳转至最新的搜索之后的商品列表界面
            ActivityStack.getInstance().finishActivity(GoodsActivity.class);
            activity.startActivity(new Intent(activity, GoodsActivity.class).putExtra("strSearch", activity.keyword));
            activity.finish();
            handled = true;
        } else {
            // Other actions, and Enter key-up events, return false so the framework's default
            // handling still applies.
            handled = false;
        }

        return handled;
    }

}
