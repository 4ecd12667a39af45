/*
 * Screen for viewing and saving three aprofit values for the current user. getPageState starts a
 * GetAprofit request with AprofitLoadCallback and returns SUCCESS at once, without waiting for
 * data. The right title button saves. Saving requires a network connection and all three fields to
 * be non-empty. It then sends user_id and the three field texts, built into the URL's query
 * string, to EditAprofit with AprofitSaveCallback. Each field has its own TextWatcher holding this
 * activity.
 */
package com.ralmerex.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralmerex.model.Aprofit;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class AprofitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * aprofit is read only in initViews. The fields are prefilled only if it is already set when
     * the views are built.
     */
    Aprofit aprofit;
    EditText thirdEdit;
    EditText secondEdit;
    EditText firstEdit;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        titleView.setText("代理分成设置");
        rightButton.setVisibility(View.VISIBLE);
        // Clicks from rightButton go to onClick, which acts only on the R.id.btnSave id.
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View layout = AppUtils.inflateView(R.layout.aty_aprofit);
        initViews(layout);
        return layout;
    }

    @Override
    protected void initViews(View view) {
        firstEdit = (EditText) view.findViewById(R.id.etNumber1);
        firstEdit.addTextChangedListener(new DecimalLimitWatcherFirst(this));
        secondEdit = (EditText) view.findViewById(R.id.etNumber2);
        secondEdit.addTextChangedListener(new DecimalLimitWatcherSecond(this));
        thirdEdit = (EditText) view.findViewById(R.id.etNumber3);
        thirdEdit.addTextChangedListener(new DecimalLimitWatcherThird(this));
        if (aprofit != null) {
            // Concatenating with "" turns each getter's value into text for setText.
            firstEdit.setText("" + aprofit.getAprofit_first());
            secondEdit.setText("" + aprofit.getAprofit_second());
            thirdEdit.setText("" + aprofit.getAprofit_third());
        }
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        // The request completes through its callback, so SUCCESS is returned before any data
        // arrives. With no network, a toast is shown and SUCCESS is still returned.
        fetchAprofit();
        return LoadingStateLayout.LoadResult.SUCCESS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                saveAprofit();
                break;
            default:
                break;
        }
    }

    private void saveAprofit() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else if (TextUtils.isEmpty(firstEdit.getText().toString())
                || TextUtils.isEmpty(secondEdit.getText().toString())
                || TextUtils.isEmpty(thirdEdit.getText().toString())) {
            AppUtils.showToast("分润不能为空");
        } else {
            // The loading dialog appears only after the network check and the empty-field check
            // have both passed.
            LoadingDialogs.showLoading(this);
            b_2 params = new b_2();
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("aprofit_first", firstEdit.getText().toString());
            params.a("aprofit_second", secondEdit.getText().toString());
            params.a("aprofit_third", thirdEdit.getText().toString());
            AppUtils.logMessage(">>>" + params.toString());
            // Here the params are appended to the URL as a query string and null fills the params
            // argument, whereas fetchAprofit passes params directly.
            new d_2().c("https://api.shop.example/api/Users/EditAprofit?" + params.toString(), AppPrefs.getAccessToken(), null, new AprofitSaveCallback(this));
        }
    }

    private void fetchAprofit() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            b_2 params = new b_2();
            params.a("user_id", "" + AppPrefs.getUserId());
            AppUtils.logMessage(">>>" + params.toString());
            new d_2().b("https://api.shop.example/api/Users/GetAprofit", AppPrefs.getAccessToken(), params, new AprofitLoadCallback(this));
        }
    }

    @Override
    protected View createEmptyView() {
        // The inflated layout is returned unchanged as the empty-state view.
        View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
        return emptyView;
    }
}
