/*
 * Edits the markup ratio for one distributor, named by the "distro_id" extra and prefilled from
 * the "addprice" extra. Saving checks the network and that the field is non-empty. It then sends
 * distro_id, user_id and addprice, with AddpriceSaveCallback handling the reply.
 */
package com.ralmerex.set;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class EditAddpriceActivty extends BaseActivity implements OnClickListener {

    private EditText addPriceInput;

    private TextView addPriceView;

    private ImageView coinIcon;

    private String distroId;

    private String addPrice;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }
    @Override
    protected void initTitle() {
        titleView.setText("加价设置");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View contentView = AppUtils.inflateView(R.layout.aty_subscribe_edit);

        initViews(contentView);

        return contentView;
    }

    @Override
    protected void initViews(View contentView) {

        distroId = getIntent().getStringExtra("distro_id");
        addPrice = getIntent().getStringExtra("addprice");
        addPriceInput = (EditText) contentView.findViewById(R.id.etAddPrice);
        addPriceView = (TextView) contentView.findViewById(R.id.tvAddPrice);
        // addPriceView shares this onClick, but onClick only acts on btnSave, so taps on it do
        // nothing.
        addPriceView.setOnClickListener(this);

        coinIcon = (ImageView) contentView.findViewById(R.id.ivXjb);
        // The shared aty_subscribe_edit layout's coin icon is hidden on this screen.
        coinIcon.setVisibility(View.GONE);

        // If the "addprice" extra is absent, addPrice is null and the concatenation puts the text
        // "null" in the field.
        addPriceInput.setText("" + addPrice);
    }

    @Override
    protected LoadResult getPageState() {

        // No data has to load first, so the page always reports SUCCESS.
        return LoadResult.SUCCESS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSave:
            submitAddprice();

            break;
        }
    }

    /**
     * 保存加价比例
     */
    private void submitAddprice() {

        // Checks stop at the first failure: network, then an empty field; only a passing form
        // sends a request.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else  if (TextUtils.isEmpty(addPriceInput.getText().toString())) {
            AppUtils.showToast("请设置加价比例");
        } else {
            b_2 params = new b_2();
            // "" + distroId yields the text "null" when the "distro_id" extra was missing.
            params.a("distro_id", "" + distroId);
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("addprice", "" + addPriceInput.getText().toString());

            AppUtils.logMessage(">>>" + params.toString());

            d_2 fh = new d_2();
            // The parameters are serialized into the query string with params.toString() and the
            // params argument is null, so the request carries them only in the URL.
            fh.c(
                    "https://api.shop.example/api/Users/EditAddprice" + "?" + params.toString(),
                    AppPrefs.getAccessToken(), null,
                    new AddpriceSaveCallback(this));
        }
    }
    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }

}
