/*
 * Creates a new invitation code or edits an existing one, chosen by the "invite_id" extra. A value
 * of 0, also the default when the extra is absent, means create; anything else means edit.
 * getPageState stores the id and, for an edit, requests the code through loadInviteCode. For a
 * create it sets pageState to 5 itself so the page opens without a request. Save calls
 * addInviteCode or editInviteCode on the same id test. Each sends the markup field with the user
 * id and passes this activity to its callback.
 */
package com.ralmerex.set;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.InviteCode;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class InviteCodeEditActivity extends BaseActivity implements
        OnClickListener {

    private EditText addPriceInput;

    private TextView addPriceView;

    private ImageView coinIcon;

    /**
     * When non-null as initViews runs, its addprice prefills the markup field.
     */
    InviteCode inviteCode;

    /**
     * Set in getPageState and read by onClick, so saving depends on getPageState having run first;
     * before that it is 0 and save would create.
     */
    private int inviteId;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }
    @Override
    protected void initTitle() {
        // Same invite_id test as getPageState: 0 gives the create title, anything else the edit
        // title.
        titleView.setText(getIntent().getIntExtra("invite_id", 0) == 0 ? "生成邀请码" : "编辑邀请码");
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
        addPriceInput = (EditText) contentView.findViewById(R.id.etAddPrice);
        addPriceView = (TextView) contentView.findViewById(R.id.tvAddPrice);

        // Taps on addPriceView reach onClick, which ignores every id but btnSave.
        addPriceView.setOnClickListener(this);

        coinIcon = (ImageView) contentView.findViewById(R.id.ivXjb);
        coinIcon.setVisibility(View.GONE);

        if (inviteCode != null) {
            addPriceInput.setText("" + inviteCode.getAddprice());
        }
    }

    @Override
    protected LoadResult getPageState() {

        LoadResult loadResult = null;

        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            loadResult = LoadResult.ERROR;
        } else {
            inviteId = getIntent().getIntExtra("invite_id", 0);
            if (inviteId != 0) {
                loadInviteCode();
            } else {
                // A new code has nothing to load, so pageState is forced to 5, which the check
                // below maps to SUCCESS.
                pageState = 5;
            }

            // load state 3: error, 4: no data
            if (pageState == 3) {
                loadResult = LoadResult.ERROR;
            } else if (pageState == 4) {
                loadResult = LoadResult.EMPTY;
            } else {
                // Every value other than 3 or 4 counts as success, unlike the department and
                // distributor screens, where only 5 does.
                loadResult = LoadResult.SUCCESS;
            }
        }

        return loadResult;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btnSave:
            if (inviteId == 0) {
                addInviteCode();
            } else {
                editInviteCode();
            }
            break;
        }
    }

    /**
     * 载入邀请码
     */
    private void loadInviteCode() {
        b_2 params = new b_2();
        params.a("invite_id", "" + (inviteId));
        AppUtils.logMessage("invite_id>>>" + inviteId);
        d_2 fh = new d_2();
        fh.b("https://api.shop.example/api/Invitecode/GetEntity",
                AppPrefs.getAccessToken(), params,
                new InviteCodeLoadCallback(this));
    }

    /**
     * 新建邀请码
     */
    private void addInviteCode() {
        // Only the network is checked; an empty field is sent as an empty addprice.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            b_2 params = new b_2();
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("addprice", "" + addPriceInput.getText().toString());

            AppUtils.logMessage(">>>" + params.toString());

            d_2 fh = new d_2();
            fh.c("https://api.shop.example/api/Invitecode/Add",
                    AppPrefs.getAccessToken(), params,
                    new InviteCodeCreateCallback(this));
        }
    }

    /**
     * 编辑邀请码
     */
    private void editInviteCode() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            b_2 params = new b_2();
            // Edit sends invite_id in addition to the two fields add sends.
            params.a("invite_id", "" + inviteId);
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("addprice", "" + addPriceInput.getText().toString());

            AppUtils.logMessage(">>>" + params.toString());

            d_2 fh = new d_2();
            fh.c("https://api.shop.example/api/Invitecode/Edit",
                    AppPrefs.getAccessToken(), params,
                    new InviteCodeUpdateCallback(this));
        }
    }
    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }
}
