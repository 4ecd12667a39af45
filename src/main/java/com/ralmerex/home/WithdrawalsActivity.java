/*
 * A withdrawal screen: it shows the bank card to pay into and takes an amount no larger than the
 * balance passed in the intent. The card comes from preferences, from a server list request when
 * none is saved, or from an intent sent by the bank screens, which is saved back to preferences.
 * refreshBankView sets bankId, the masked card number, the bank logo and noBank. noBank decides
 * whether a tap on the card row opens the add-card or the select-card screen. Saving checks the
 * amount and then opens a payment-password dialog; withdraw posts the request with that password.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.model.Bank;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.BottomDialog;
import com.ralmerex.util.PayPasswordView;
import com.example.online.BaseActivity;
import com.example.online.R;
import net.afinal.d_2;
import net.afinal.f.b_2;

import java.util.List;

public class WithdrawalsActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout bankCardLayout;
	private TextView newCardText;
	private TextView bankNameText;
	private ImageView bankLogo;
	private TextView cardNoText;
	EditText priceEdit;
	TextView feeText;
	private final int flag = -6;
	private int bankId;
	/**
	 * Kept as text; it stays "0" unless the "feerate" preference holds a non-empty value.
	 */
	String feeRate = "0";
	BottomDialog payDialog;

	Bank bank;
	List<Bank> banks;
	String moneyText;
	/**
	 * The available balance from the "money" extra, 0 if absent; it is the upper limit for a valid
	 * amount.
	 */
	double money;
	private boolean noBank;

	@Override
	protected void initTitle() {
		titleView.setText("提现");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_withdrawals);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		// feeRate stays "0" when the pref is empty.
		if (!TextUtils.isEmpty(AppPrefs.getString("feerate"))) {
			feeRate = AppPrefs.getString("feerate");
		}

		newCardText = (TextView) view.findViewById(R.id.tvNewCard);
		bankLogo = (ImageView) view.findViewById(R.id.ivBankLogo);
		bankNameText = (TextView) view.findViewById(R.id.tvBankName);
		cardNoText = (TextView) view.findViewById(R.id.tvBankCardno);
		bankCardLayout = (RelativeLayout) view.findViewById(R.id.rlBankCard);
		bankCardLayout.setOnClickListener(this);

		priceEdit = (EditText) view.findViewById(R.id.etPrice);
		feeText = (TextView) view.findViewById(R.id.tvFee);
		refreshBankView();
		priceEdit.addTextChangedListener(new WithdrawalsTextWatcher(
				WithdrawalsActivity.this));

		// Read after the text watcher is attached; only the hint shows this value, formatted.
		money = getIntent().getDoubleExtra("money", 0);
		moneyText = AppUtils.formatNumber(money);
		priceEdit.setHint("可转出金额：￥" + moneyText);
	}

	private void refreshBankView() {
		if (bank != null) {
			bankId = bank.getBank_id();
			bankNameText.setText(bank.getBank_name());
			String str = bank.getBank_cardno();
			// Requires a card number of at least four characters; "6222021234567890" is shown as
			// "尾号7890".
			String save_str = str.substring(str.length() - 4, str.length());
			cardNoText.setText("尾号" + save_str);
			newCardText.setVisibility(View.GONE);
			bankLogo.setVisibility(View.VISIBLE);
			bankNameText.setVisibility(View.VISIBLE);
			cardNoText.setVisibility(View.VISIBLE);
			// The logo is chosen by an exact bank name match; an unknown name leaves the
			// background as it was.
			if (bank.getBank_name().equals("工商银行")) {
				bankLogo.setBackgroundResource(R.drawable.icon_bank_gsyh);
			}else if(bank.getBank_name().equals("中国银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_zgyh);
			}else if(bank.getBank_name().equals("建设银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_jsyh);
			}else if(bank.getBank_name().equals("农业银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_nyyh);
			}else if(bank.getBank_name().equals("招商银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_zsyh);
			}else if(bank.getBank_name().equals("交通银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_jtyh);
			}else if(bank.getBank_name().equals("中信银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_zxyh);
			}else if(bank.getBank_name().equals("光大银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_gdyh);
			}else if(bank.getBank_name().equals("华夏银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_hxyh);
			}else if(bank.getBank_name().equals("民生银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_msyh);
			}else if(bank.getBank_name().equals("广发银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_gfyh);
			}else if(bank.getBank_name().equals("兴业银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_xyyh);
			}else if(bank.getBank_name().equals("平安银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_payh);
			}else if(bank.getBank_name().equals("浦东发展银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_pdfzyh);
			}else if(bank.getBank_name().equals("邮政储蓄银行")){
				bankLogo.setBackgroundResource(R.drawable.icon_bank_yzcxyh);
			}
			// bankId is set only here, so withdraw sends the id of the card last shown.
			noBank = false;
		} else {
			newCardText.setVisibility(View.VISIBLE);
			cardNoText.setVisibility(View.GONE);
			bankNameText.setVisibility(View.GONE);
			bankLogo.setVisibility(View.GONE);
			noBank = true;
		}

	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	protected LoadResult getPageState() {
		// The saved card is read before the network check, so a missing connection gives ERROR
		// even when a card is cached.
		bank = AppPrefs.getBank();
		LoadResult result = null;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadResult.ERROR;
		} else if (bank == null) {
			loadBankList();
			if (pageState == 5) {
				result = LoadResult.SUCCESS;
			} else if (pageState == 4) {
				result = LoadResult.EMPTY;
			} else {
				result = LoadResult.ERROR;
			}
		} else {
			result = LoadResult.SUCCESS;
		}
		return result;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: network, card, empty amount, then range. With money 100, "100"
		// passes, while "0" and "100.01" are rejected.
		case R.id.btnSave:
			if (!AppUtils.isNetworkConnected()) {
				AppUtils.showToastResId(R.string.not_network);
			} else {
				if (bank == null) {
					AppUtils.showToast("请先添加银行卡");
				} else if (TextUtils.isEmpty(priceEdit.getText().toString())) {
					AppUtils.showToast("请输入提现金额");
				} else if (Double.parseDouble(priceEdit.getText().toString()) <= 0
						|| Double
								.parseDouble(priceEdit.getText().toString()) > money) {
					AppUtils.showToast("输入的金额不在可提现范围内");
				} else {
					// A new dialog is built on every valid save; the password view's listener gets
					// this activity.
					payDialog = new BottomDialog(WithdrawalsActivity.this,
							createPasswordView());
					payDialog.show();
				}
			}
			break;
		case R.id.rlBankCard:
			if (noBank) {
				Intent intent = new Intent(WithdrawalsActivity.this,
						BankEditActivity.class);
				intent.putExtra("flag", flag);
				startActivity(intent);
			} else {
				startActivity(new Intent(WithdrawalsActivity.this,
						BankSelectActivity.class));
			}
			break;
		}
	}

	/**
	 * Posts the amount exactly as typed, with bankId from the last refreshBankView and the entered
	 * payment password; WithdrawalsCallback handles the reply.
	 */
	public void withdraw(String cashpwd) {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("bank_id", "" + bankId);
		params.a("money", "" + priceEdit.getText().toString());
		params.a("cashpwd", "" + cashpwd);
		new d_2().c("https://api.shop.example/api/Profitcash/Add",
				AppPrefs.getAccessToken(), params, new WithdrawalsCallback(
						WithdrawalsActivity.this));
	}

	private void loadBankList() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		new d_2().b("https://api.shop.example/api/UsersBank/GetList",
				AppPrefs.getAccessToken(), params, new WithdrawalsBankListCallback(
						WithdrawalsActivity.this));
	}

	/**
	 * 创建支付密码面板
	 */
	protected View createPasswordView() {
		return PayPasswordView.create(WithdrawalsActivity.this,
				new WithdrawalsPwdDialogListener(this)).getView();
	}

	@Override
	protected void onNewIntent(Intent fromintent) {
		// An intent without the extra sets bank to null but leaves the view as it was, so a later
		// save asks the user to add a card.
		bank = (Bank) fromintent.getSerializableExtra("bank");
		if (bank != null) {
			AppPrefs.saveBank(bank);
			refreshBankView();
		}
		super.onNewIntent(fromintent);
	}

}
