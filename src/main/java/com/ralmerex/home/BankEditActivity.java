/*
 * Adds a new bank card, or edits and optionally deletes an existing one, depending on the int
 * extra flag read in initTitle. Only flag -2 (flagEdit) is edit mode: initViews then fills the
 * form from the Bank extra and shows the delete button. Every other value, including the default
 * 0, is add mode with an empty Bank. Saving validates the form and passes the fields with the
 * matching endpoint and callback to FinalHttp, and the bank name comes from an action sheet list.
 * A timer shows the keyboard after 600 ms and is cancelled in onDestroy.
 */
package com.ralmerex.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.goods.adapter.SelectTypeAdapter;
import com.ralmerex.model.Bank;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.NoScrollListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

import java.util.Timer;

/**
 * description:编辑银行卡信息、添加新的银行卡
 */
public class BankEditActivity extends BaseActivity implements View.OnClickListener {

    private Button deleteButton;
    private CheckBox defaultCheck;
    private EditText depositEdit;
    private TextView realNameView;
    private RelativeLayout bankLayout;
    TextView bankNameView;
    EditText cardNoEdit;

    /**
     * Starts as an empty Bank so add mode has an object; edit mode replaces it with the intent's
     * Bank, whose bank_id the edit and delete requests send.
     */
    private Bank bank = new Bank();
    /**
     * Sent as is_default; in edit mode it starts from the card's stored value, in add mode from 0.
     */
    int isDefault;


    private final int flagEdit = -2;
    private final int flagAdd = -3;

    private final int flagDelete = -6;

    private int flag;

    private Timer keyboardTimer;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        // flag is read here and tested again in initViews and onClick; until this line runs it is
        // 0, which counts as add mode.
        flag = getIntent().getIntExtra("flag", 0);
        rightButton.setText("保存");
        if (flag == flagEdit) {
            titleView.setText("编辑银行卡");
        } else {
            titleView.setText("新增银行卡");
        }

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.aty_bank_edit);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        bankLayout = (RelativeLayout) view.findViewById(R.id.rlBank);
        bankNameView = (TextView) view.findViewById(R.id.tvBankName);
        realNameView = (TextView) view.findViewById(R.id.tvRealName);
        cardNoEdit = (EditText) view.findViewById(R.id.etBankCardno);
        cardNoEdit.setFocusable(true);
        depositEdit = (EditText) view.findViewById(R.id.etBankDeposit);
        defaultCheck = (CheckBox) view.findViewById(R.id.cbDefault);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        if (flag != flagEdit) {
            deleteButton.setVisibility(View.GONE);
        }
        realNameView.setText(AppPrefs.getRealName());

        bankLayout.setOnClickListener(this);
        defaultCheck.setOnCheckedChangeListener(new BankDefaultCheckedListener(this));
        cardNoEdit.addTextChangedListener(new BankCardTextWatcher(this));
        //编辑
        if (flag == flagEdit) {
            // Edit mode requires a Bank stored under "bank": the lines below call its getters
            // directly, so a missing extra would throw a NullPointerException.
            bank = (Bank) getIntent().getSerializableExtra("bank");
            isDefault = bank.getIs_default();
            if (isDefault == 1) {
                defaultCheck.setChecked(true);
            }
            cardNoEdit.setText(bank.getBank_cardno());
            bankNameView.setText(bank.getBank_name());
            // The deposit field is filled only when the stored value is non-empty; otherwise it
            // stays as inflated.
            if (!TextUtils.isEmpty(bank.getBank_deposit())) {
                depositEdit.setText(bank.getBank_deposit());
            }
        }

        keyboardTimer = new Timer();
        // ShowKeyboardTask runs once, 600 ms later, on the Timer's own thread; onDestroy cancels
        // the timer so a pending task does not run after the activity is gone.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 600);
    }

    @Override
    protected void onDestroy() {
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        return LoadingStateLayout.LoadResult.SUCCESS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Save goes to the edit or the add request according to flag; both methods validate
            // the form before anything is sent.
            case R.id.btnSave:
                if (flag == flagEdit) {
                    submitEditBank();
                } else {
                    submitNewBank();
                }
                break;
            case R.id.btnDelete:
                // Only opens a confirmation dialog with BankEditClickListener on its positive
                // button; no request is made here.
                new ConfirmDialog(context).builder().setMessage("确定删除该银行卡？")
                        .setPositiveButton(new BankEditClickListener(this)).show();
                break;
            case R.id.rlBank:
                showBankPicker();
                break;
            default:
                break;
        }
    }

    /**
     * 新增银行卡 - 信息
     */
    private void submitNewBank() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else if (TextUtils.isEmpty(realNameView.getText())) {
            AppUtils.showToast("持卡人不能为空");
            //卡号为空
        } else if (TextUtils.isEmpty(cardNoEdit.getText().toString())) {
            AppUtils.showToast("银行卡号不能为空");
            //卡号不足16位
        } else if (cardNoEdit.getText().toString().replace(" ", "").length() < 16) {
            AppUtils.showToast("请输入正确的银行卡号");
        } else {
            b_2 params = new b_2();
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("realname", "" + realNameView.getText().toString());
            params.a("bank_name", "" + bankNameView.getText().toString());
            //去掉所有空格后的卡号
            params.a("bank_cardno", "" + cardNoEdit.getText().toString().replaceAll(" ", ""));
            params.a("bank_deposit", "" + depositEdit.getText().toString());
            params.a("is_default", "" + isDefault);

            net.afinal.FinalHttp finalHttp = new FinalHttp();
            finalHttp.c("https://api.shop.example/api/UsersBank/Add", AppPrefs.getAccessToken(), params, new BankAddCallback(this));

        }

    }

    /**
     * 修改银行卡 - 信息
     */
    private void submitEditBank() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else if (TextUtils.isEmpty(realNameView.getText())) {
            AppUtils.showToast("持卡人不能为空");
        } else if (cardNoEdit.getText().toString().replace(" ", "").length() < 16) {
            AppUtils.showToast("请输入正确的银行卡号");
        } else {
            b_2 params = new b_2();
            // bank_id comes from the Bank passed in and identifies which card the Edit endpoint
            // changes.
            params.a("bank_id", "" + bank.getBank_id());
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("realname", "" + realNameView.getText().toString());
            params.a("bank_name", "" + bankNameView.getText().toString());
            params.a("bank_cardno", "" + cardNoEdit.getText().toString().replace(" ", ""));
            params.a("bank_deposit", "" + depositEdit.getText().toString());
            params.a("is_default", "" + isDefault);
            net.afinal.FinalHttp finalHttp = new FinalHttp();
            finalHttp.c("https://api.shop.example/api/UsersBank/Edit", AppPrefs.getAccessToken(), params, new BankSaveCallback(this));
        }

    }

    /**
     * 删除银行卡 - 信息
     */
    final void deleteBank() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            b_2 params = new b_2();
            params.a("bank_id", "" + bank.getBank_id());
            AppUtils.logMessage(">>>" + params.d());
            net.afinal.FinalHttp finalHttp = new FinalHttp();
            // bank_id travels in the URL: the parameter holder's string form is appended after
            // '?', and null is passed in place of parameters.
            finalHttp.c("https://api.shop.example/api/UsersBank/Delete?" + params.toString(), AppPrefs.getAccessToken(), null, new BankDeleteCallback(this));
        }

    }

    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }

    public void showBankPicker() {
        View contentView = AppUtils.inflateView(R.layout.price_packages);
        NoScrollListView listView = (NoScrollListView) contentView.findViewById(R.id.listView);
        SelectTypeAdapter typeAdapter = new SelectTypeAdapter(this);
        listView.setAdapter(typeAdapter);
        String[] options = AppUtils.getStringArray(R.array.bank_names);
        typeAdapter.setTypes(options);
        ActionSheet sheet = new ActionSheet(this).create().setTitle("请选择银行").setCancelable(true)
                .setCanceledOnTouchOutside(true).addView(contentView, options.length);
        // The listener receives the same options array the adapter shows, plus the sheet itself,
        // so list positions line up with array indexes.
        listView.setOnItemClickListener(new BankTypeItemClickListener(this, options, sheet));

        sheet.show();

    }
}
