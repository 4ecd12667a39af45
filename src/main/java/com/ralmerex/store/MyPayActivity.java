/*
 * Payment screen where the user enters an amount and a note and submits them as an order request.
 * The base activity gets its content through createContentView, which inflates the form and wires
 * the fields and the pay button through initViews. getPageState always reports success, so the
 * form shows without loading anything first. submitPayment checks connectivity and the amount,
 * then sends the user id, amount and note as a query string with the access token, and PayCallback
 * receives the reply.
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

//我要付款
public class MyPayActivity extends BaseActivity implements View.OnClickListener {
    EditText priceEdit;
    private EditText introEdit;
    private Button payButton;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        titleView.setText("我要付款");
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.aty_my_pay);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        priceEdit = (EditText) view.findViewById(R.id.etPrice);
        // A watcher built with this activity observes every edit of the amount.
        priceEdit.addTextChangedListener(new PayAmountWatcher(this));
        introEdit = (EditText) view.findViewById(R.id.etIntro);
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
                submitPayment();
                break;
        }
    }

    /**
     * Checks run in order: network, then empty amount, then a non-positive amount; each failure
     * shows a toast and returns before any request is built. For example "0" parses to 0.0 and is
     * rejected, while "12.5" passes.
     */
    private void submitPayment() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            AppUtils.showToast("付款金额不能为空");
            return;
        } else if (Double.parseDouble(priceEdit.getText().toString()) <= 0) {
            AppUtils.showToast("请输入正确的付款金额");
            return;
        }

        b_2 requestParams = new b_2();
        // The user id is concatenated with an empty string so it is passed as text.
        requestParams.a("userId", AppPrefs.getUserId() + "");
        requestParams.a("Money", priceEdit.getText().toString());
        requestParams.a("Intro", introEdit.getText().toString());
        AppUtils.logMessage(">>>" + requestParams.toString());
        d_2 fh = new d_2();
        // Parameters travel in the URL's query string; the third argument is null here.
        fh.c("https://api.shop.example/api/Orders/Add?" + requestParams.toString(), AppPrefs.getAccessToken(), null, new PayCallback(this));
    }
}
