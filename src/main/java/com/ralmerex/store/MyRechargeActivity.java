/*
 * Recharge screen where the user enters an amount and submits it as a recharge request.
 * createContentView inflates the form and calls initViews to wire the amount field and the pay
 * button. getPageState always returns SUCCESS, so nothing loads before the form appears.
 * submitRecharge validates connectivity and the amount, then sends the user id and amount as a
 * query string with the access token, with RechargeCallback receiving the reply.
 */
package com.ralmerex.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

//我要充值
public class MyRechargeActivity extends BaseActivity implements View.OnClickListener {
    EditText priceEdit;
    private Button payButton;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        titleView.setText("我要充值");
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.aty_my_recharge);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        priceEdit = (EditText) view.findViewById(R.id.etPrice);
        // A watcher built with this activity observes every edit of the amount.
        priceEdit.addTextChangedListener(new RechargeAmountWatcher(this));
        payButton = (Button) view.findViewById(R.id.btnPay);
        payButton.setOnClickListener(this);
    }

    @Override
    protected LoadResult getPageState() {
        return LoadResult.SUCCESS;
    }

    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                submitRecharge();
                break;
        }
    }

    /**
     * Checks run in order: network, then empty amount, then an amount of zero or less; each
     * failure shows its own toast and returns before any request is made. For example "-5" parses
     * to -5.0 and is rejected.
     */
    private void submitRecharge() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            AppUtils.showToast("请先输入充值金额");
            return;
        } else if (Double.parseDouble(priceEdit.getText().toString()) <= 0) {
            AppUtils.showToast("充值金额必须大于0");
            return;
        }

        b_2 requestParams = new b_2();
        requestParams.a("userId", AppPrefs.getUserId() + "");
        requestParams.a("Money", priceEdit.getText().toString());
        AppUtils.logMessage(">>>" + requestParams.toString());
        d_2 fh = new d_2();
        // Only the user id and amount are sent, appended to the URL, with null as the third
        // argument.
        fh.c("https://api.shop.example/api/Orders/Recharge?" + requestParams.toString(), AppPrefs.getAccessToken(), null, new RechargeCallback(this));
    }
}
