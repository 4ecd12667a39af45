/*
 * Lets the user pay for an order or top up an account by WeChat, Alipay, account balance or an
 * offline confirmation. The mode comes from the stored payFlag ('mypay', 'myRecharge' or anything
 * else). It decides the title, the amount label, which options are hidden and the word used in the
 * exit question. Each online option checks the network, puts orderId and a payId into a query
 * string and issues the request with a callback class that holds this activity. Balance payment
 * first shows a password sheet.
 */
package com.ralmerex.goods;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.BottomDialog;
import com.ralmerex.util.PayPasswordView;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LoadingStateLayout;
import com.example.online.BaseActivity;
import com.example.online.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener{
	private static final int REQUEST_ONE = 1;
	private static final int REQUEST_TWO = 2;
	private RelativeLayout wxPayLayout;
	private RelativeLayout upPayLayout;
	private RelativeLayout alipayLayout;
	private RelativeLayout otherPayLayout;
	private RelativeLayout yuePayLayout;
	private TextView priceView;
	private TextView payTypeView;
	BottomDialog payDialog;//余额支付对话框
	int orderId;
	IWXAPI wxApi;
	String payFlag;//mypay：我要付款、myRecharge我要充值
	private String payTitle = "付款";
	Handler handler = new AlipayResultHandler(this);
	
	@Override
	protected void initTitle() {
		// initViews reads payFlag again, so this must run before it. A stored value is required,
		// because equals is called on it directly.
		payFlag = AppPrefs.getString("payFlag");
		if(payFlag.equals("mypay")){
			titleView.setText("我要付款");
		}else if(payFlag.equals("myRecharge")){
			titleView.setText("我要充值");
		}else{
			titleView.setText("订单付款");
		}
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_order_pay);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView) {
		// Resets the stored 'type' preference to -1 each time the views are built.
		AppPrefs.setInt("type", -1);
		payTypeView = (TextView) contentView.findViewById(R.id.tvPayType);
		priceView = (TextView) contentView.findViewById(R.id.tvPrice);
		// A missing 'price' extra shows as 0 after formatting, with ￥ in front.
		priceView.setText("￥"+AppUtils.formatNumber(getIntent().getDoubleExtra("price", 0)));
		wxPayLayout = (RelativeLayout) contentView.findViewById(R.id.rlWxPay);
		upPayLayout = (RelativeLayout) contentView.findViewById(R.id.rlUPPay);
		alipayLayout = (RelativeLayout) contentView.findViewById(R.id.rlAlipay);
		otherPayLayout = (RelativeLayout) contentView.findViewById(R.id.rlOtherPay);
		yuePayLayout = (RelativeLayout) contentView.findViewById(R.id.rlYuePay);
		wxPayLayout.setOnClickListener(this);
		upPayLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		otherPayLayout.setOnClickListener(this);
		yuePayLayout.setOnClickListener(this);
		// This is 0 when no 'order_id' extra was passed, and every request below sends this value.
		orderId = this.getIntent().getIntExtra("order_id", 0);
		AppUtils.logMessage("orderId>>>>"+orderId);
		backButton.setOnClickListener(new PayButtonClickListener(this));
		// 'mypay' hides the offline option. 'myRecharge' hides both balance and offline and
		// switches payTitle to 充值, which showExitDialog puts into its question. Any other mode
		// hides nothing here.
		if(payFlag.equals("mypay")){
			payTypeView.setText("付款金额");
			otherPayLayout.setVisibility(View.GONE);
		}else if(payFlag.equals("myRecharge")){
			payTypeView.setText("充值金额");
			yuePayLayout.setVisibility(View.GONE);
			otherPayLayout.setVisibility(View.GONE);
			payTitle = "充值";
		}
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		return emptyView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rlWxPay:
			payWithWeChat();
			break;
		case R.id.rlAlipay:
			payWithAlipay();
			break;
		case R.id.rlYuePay:
			// Each tap creates a new BottomDialog around a fresh password view.
			payDialog = new BottomDialog(this, createPasswordView());
			payDialog.show();
			break;
		case R.id.rlOtherPay:
			// Offline payment asks for confirmation first, and PayOptionClickListener handles the
			// positive button.
			new ConfirmDialog(context).builder().setMessage("确定线下支付？").setPositiveButton(new PayOptionClickListener(this)).show();
			break;
		default:
			break;
		}
	}
	
	//余额支付
	protected View createPasswordView() {
		return PayPasswordView.create(this,
				new OrderPayPasswordListener(this))
				.getView();
	}
	
	//返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog. The method returns false for every key and never
		// calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	final void showExitDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("是否放弃"+payTitle);
		dialog.setPositiveButton("确定", new PayDoneDialogListener(this) );
		dialog.setNegativeButton("取消", new DialogDismissListener(this));
		dialog.create().show();
	}
	
	/**
	 * Package-private, like payWithMoney, so the listener and callback classes in this package can
	 * call it. Only orderId goes into the query string, and OrderPayCallback receives the call.
	 */
	final void updatePayment(){
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			params.a("orderId", orderId+"");
			AppUtils.logMessage(">>>"+params.toString());
			d_2 finalHttp = new d_2();
			finalHttp.c("https://api.shop.example/api/Orders/UpdatePayMent?"+
					params.toString(), AppPrefs.getAccessToken(), null, new OrderPayCallback(this));
		}
	}
	
	void payWithMoney(String cashPasswrod){
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			params.a("orderId", orderId+"");
			// This method sends payId 12, payWithAlipay sends 2 and payWithWeChat sends 3. The
			// cash password goes into the query string beside them.
			params.a("payId", "12");
			params.a("cash_pwd", cashPasswrod);
			d_2 finalHttp = new d_2();
			finalHttp.c("https://api.shop.example/api/Orders/MoneyPay?"+
					params.toString(), AppPrefs.getAccessToken(), null, new PayResultCallback(this));
		}
	}
	
	private void payWithAlipay(){
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			params.a("orderId", orderId+"");
			params.a("payId", "2");
			AppUtils.logMessage(">>>"+params.toString());
			d_2 finalHttp = new d_2();
			finalHttp.c("https://api.shop.example/api/Orders/AlipaySign?"+
					params.toString(), AppPrefs.getAccessToken(), null, new AlipayOrderCallback(this));
		}
	}
	
	/**
	 * 返回哈希值。
	 */
	public String md5(String string) {
		// The digest is taken over the UTF-8 bytes. Both checked exceptions are rethrown
		// unchecked, so callers need not handle them.
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Each byte becomes exactly two lowercase hex digits. For example, 0x0A gives 'a' from
			// toHexString and is padded to '0a', while -1 masks to 255 and gives 'ff'. The 16-byte
			// MD5 digest therefore always yields 32 characters.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
	
	private void payWithWeChat(){
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			// The API object is created with a null app id on every tap. If getWXAppSupportAPI
			// reports less than 0x22000001, only a toast is shown and no request is sent.
			wxApi = WXAPIFactory.createWXAPI(getBaseContext(), null);
			boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
			if(!isPaySupported){
				AppUtils.showToast("该设备不支持微信支付！");
			}else{
				b_2 params = new b_2();
				// Concatenating with an empty string turns a null address into the text 'null'.
				params.a("ip", ""+AppUtils.getLocalIpAddress());
				params.a("orderId", orderId+"");
				params.a("payId", "3");
				AppUtils.logMessage(">>>"+params.toString());
				d_2 finalHttp = new d_2();
				finalHttp.c("https://api.shop.example/api/Orders/WeiXinPay?"+
						params.toString(), AppPrefs.getAccessToken(), null, new WeChatPayCallback(this));
			}
		}
	}
}
