/*
 * Lists the user's bank cards and opens BankEditActivity for one of them in edit mode.
 * getPageState fetches the list through FinalHttp with BankListStateCallback, while reloadBankList
 * asks for the same endpoint with BankListRefreshCallback. onNewIntent picks between these two
 * paths depending on pageState. A non-empty string flag extra only changes the title, and the add
 * button and empty view hand their clicks to listener classes built with this activity.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.home.adapter.BankAdapter;
import com.ralmerex.model.Bank;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

import java.util.List;

/**
 * description:银行卡管理页面
 *
 */
public class BankSelectActivity extends BaseActivity implements BankAdapter.BankSelectListener {

    String flag;
    BankAdapter adapter;
    /**
     * Handed to the adapter in initViews in whatever state it is then, possibly null.
     */
    List<Bank> banks;
    private ListView listView;

    /**
     * Equals BankEditActivity's flagEdit, so the card passed in onBankSelected opens in edit mode
     * there.
     */
    private final int flagEdit = -2;
    private final int flagAdd = -3;
    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        titleView.setText("选择银行卡");
        rightButton.setText("添加");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new AddBankClickListener(this));
        flag = getIntent().getStringExtra("flag");
        if (!TextUtils.isEmpty(flag)) {
            titleView.setText("银行卡管理");
        }
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.aty_address_admin);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lvAddress);
        adapter = new BankAdapter(this);
        adapter.setBanks(banks);
        listView.setAdapter(adapter);
        // itemClickListener is declared at the end of the class but, as a field initializer, is
        // already set when initViews runs.
        listView.setOnItemClickListener(itemClickListener);

    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return LoadingStateLayout.LoadResult.ERROR;
        }

        requestBankList();

        // pageState 5 gives SUCCESS, 4 gives EMPTY, and any other value gives ERROR.
        return pageState == 5 ? LoadingStateLayout.LoadResult.SUCCESS : pageState == 4 ? LoadingStateLayout.LoadResult.EMPTY : LoadingStateLayout.LoadResult.ERROR;
    }

    /**
     * 请求银行卡管理列表数据
     */
    private void requestBankList() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        net.afinal.FinalHttp finalHttp = new FinalHttp();
        finalHttp.b("https://api.shop.example/api/UsersBank/GetList", AppPrefs.getAccessToken(), params, new BankListStateCallback(this));
    }
    /**
     * 刷新银行卡管理列表数据
     */
    public void reloadBankList() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        net.afinal.FinalHttp finalHttp = new FinalHttp();
        finalHttp.a("https://api.shop.example/api/UsersBank/GetList", AppPrefs.getAccessToken(), params, new BankListRefreshCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            AppUtils.logMessage(">>>>onNewIntent");
            // If the page is not at state 5, the loading layout's loadData is run; otherwise the
            // list already shown is refreshed with reloadBankList.
            if (pageState != 5) {
                loadingPage.loadData();
            } else {
                reloadBankList();
            }
            // super.onNewIntent is reached only when a network connection exists.
            super.onNewIntent(intent);
        }

    }




    @Override
    protected View createEmptyView() {
        View view = AppUtils.inflateView(R.layout.loadpage_empty);
        TextView emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        emptyText.setText("银行卡未添加~");
        emptyText.setOnClickListener(new BankMenuClickListener(this));

        return view;
    }

    @Override
    public void onBankSelected(Bank bank) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        Intent intent = new Intent(BankSelectActivity.this, BankEditActivity.class);
        // flagEdit (-2) and the Bank under "bank" are the two extras that BankEditActivity's edit
        // mode reads.
        intent.putExtra("flag", flagEdit);
        intent.putExtra("bank", bank);
        startActivity(intent);

    }
    private AdapterView.OnItemClickListener itemClickListener = new BankItemClickListener(this);
}
