/*
 * Lets the user submit a shipment for one order item: it shows a shipping address and a ship date,
 * then posts both to the apply-ship endpoint. The address comes from the saved preference, from a
 * server list request when none is saved, or from an intent sent by the address screens, which is
 * then saved back to preferences. refreshAddressView shows either the filled address rows or a
 * prompt to add one, and sets noAddress. noAddress decides where a tap on the address row goes.
 * The date row opens a wheel date picker in a dialog.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.goods.AddressSelectActivity;
import com.ralmerex.model.Address;
import com.ralmerex.set.AddressEditActivity;
import com.ralmerex.myview.AlertDialogBuilder;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.DateValidator;
import com.ralmerex.myview.wheelview.WheelItem;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ScreenInfo;
import com.example.online.BaseActivity;
import com.example.online.R;
import net.afinal.d_2;
import net.afinal.f.b_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class SubmitShipmentActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout addressLayout,timeLayout;
	private TextView newAddressText;
	private TextView realNameText;
	private TextView mobileText;
	private TextView defaultText;
	private TextView addressText;
	TextView timeText;
	private boolean noAddress;
	/**
	 * Sent as the "flag" extra to both the address edit screen and the address select screen.
	 */
	private final int flag=-6;
	private int itemId;
	private int orderId;
	Address address;
	List<Address> addresses;
	
	@Override
	protected void initTitle() {
		// Missing extras default to 0, and submitShipment then sends them as "0".
		orderId=getIntent().getIntExtra("order_id", 0);
		itemId=getIntent().getIntExtra("item_id", 0);
		titleView.setText("提交发货");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View view=AppUtils.inflateView(R.layout.aty_submit_shipment);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		newAddressText=(TextView) view.findViewById(R.id.tvNewAdd);
		realNameText=(TextView) view.findViewById(R.id.tvRealName);
		mobileText=(TextView) view.findViewById(R.id.tvMobile);
		defaultText=(TextView) view.findViewById(R.id.tvDefault);
		addressText=(TextView) view.findViewById(R.id.tvAddress);
		addressLayout=(RelativeLayout) view.findViewById(R.id.rlAddress);
		addressLayout.setOnClickListener(this);
		
		timeLayout=(RelativeLayout) view.findViewById(R.id.rlTime);
		timeLayout.setOnClickListener(this);
		timeText=(TextView) view.findViewById(R.id.tvTime);
		refreshAddressView();
		// The date starts as today. Month is zero-based, hence +1. Month and day are not zero-padded.
		Calendar c = Calendar.getInstance();
		timeText.setText(c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DATE));
	}

	/**
	 * An address counts as present only if it is non-null and has a non-empty real name. Its parts
	 * are joined with no separator, skipping empty ones, so province "A", city "B", an empty area
	 * and addr "C" show as "ABC".
	 */
	private void refreshAddressView() {
		if (address!=null&&!TextUtils.isEmpty(address.getRealname())) {
			realNameText.setText(address.getRealname());
			mobileText.setText(address.getMobile());
			if (address.getIs_default()==1) {
				defaultText.setVisibility(View.VISIBLE);
			} else {
				defaultText.setVisibility(View.GONE);
			}
			String str="";
			if (!TextUtils.isEmpty(address.getProvince())) {
				str=address.getProvince();
			}
			if (!TextUtils.isEmpty(address.getCity())) {
				str=str+address.getCity();
			}
			if (!TextUtils.isEmpty(address.getArea())) {
				str=str+address.getArea();
			} 
			if (!TextUtils.isEmpty(address.getAddr())) {
				str=str+address.getAddr();
			}
			addressText.setText(str);
			newAddressText.setVisibility(View.GONE);
			realNameText.setVisibility(View.VISIBLE);
			mobileText.setVisibility(View.VISIBLE);
			addressText.setVisibility(View.VISIBLE);
			noAddress=false;
		}else {
			newAddressText.setVisibility(View.VISIBLE);
			realNameText.setVisibility(View.GONE);
			mobileText.setVisibility(View.GONE);
			defaultText.setVisibility(View.GONE);
			addressText.setVisibility(View.GONE);
			noAddress=true;
		}
		
	}
	
	@Override
	protected LoadResult getPageState() {
		// The saved address is read before the network check, so a missing connection still gives
		// ERROR even when an address is cached.
		address=AppPrefs.getAddress();
		LoadResult result=null;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result=LoadResult.ERROR;
		}else if (address==null) {
			loadAddressList();
			// pageState is read right after loadAddressList returns: 5 gives SUCCESS, 4 gives
			// EMPTY, and anything else gives ERROR.
			if (pageState == 5) {
				result=LoadResult.SUCCESS;
			}else if (pageState == 4) {
				result=LoadResult.EMPTY;
			}else {
				result=LoadResult.ERROR;
			}
		}else {
			result=LoadResult.SUCCESS;
		}
		return result;
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlAddress:
			// With no address the user is sent to create one; otherwise they are sent to pick from
			// the existing list.
			if (noAddress) {
				Intent intent=new Intent(SubmitShipmentActivity.this,AddressEditActivity.class);
				intent.putExtra("flag", flag);
				startActivity(intent);
			}else {
				Intent intent = new Intent(SubmitShipmentActivity.this, AddressSelectActivity.class).putExtra("flag", flag);
				startActivity(intent);
			}
			break;
		case R.id.rlTime:
			final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
			View timepickerview = AppUtils.inflateView(R.layout.timepicker);
			ScreenInfo screenInfo = new ScreenInfo(SubmitShipmentActivity.this);
			final WheelItem wheelItem = new WheelItem(timepickerview);
			wheelItem.screenHeight = screenInfo.getHeight();
			String str=timeText.getText().toString();
			Calendar c = Calendar.getInstance();
			// Text that passes the yyyy-MM-dd check seeds the wheel; anything else, or a failed
			// parse, leaves the wheel at today. The month passed on stays zero-based.
			if (DateValidator.isValidDate(str,"yyyy-MM-dd")) {
				try {
					c.setTime(timeFormat.parse(str));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DATE);
			wheelItem.initDatePicker(year, month, day);

			AlertDialogBuilder dialog = new AlertDialogBuilder(this).builder().setTitle("选择时间").setView(timepickerview).setNegativeButton("取消", new SubmitShipmentClickListener(SubmitShipmentActivity.this));
			// The save button's listener gets wheelItem so it can read the chosen date; the cancel
			// button gets its own listener.
			dialog.setPositiveButton("保存", new WheelDoneClickListener(SubmitShipmentActivity.this, wheelItem));
			dialog.show();
			break;
		case R.id.btnSave:
			submitShipment();
			break;
		}
	}
	
	
	/**
	 * Requires a network connection and an address with a real name; otherwise it only shows a
	 * toast. ship_time is sent exactly as shown in the field.
	 */
	public void submitShipment(){
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		}else {
			b_2 params=new b_2();
			params.a("item_id", ""+itemId);
			params.a("order_id", ""+orderId);
			params.a("ship_time", ""+timeText.getText().toString());
			if (address!=null&&!TextUtils.isEmpty(address.getRealname())) {
				params.a("ship_name", ""+address.getRealname());
				// Unlike the displayed text, these parts are joined without empty checks; a null
				// part is sent as an empty string.
				params.a("ship_area", Objects.toString(address.getProvince(), "") + Objects.toString(address.getCity(), "") + Objects.toString(address.getArea(), ""));
				// Concatenating with "" turns a null addr, zip or mobile into the text "null".
				params.a("ship_addr", ""+address.getAddr());
				params.a("ship_zip", ""+address.getZip());
				params.a("ship_mobile", ""+address.getMobile());
				
				AppUtils.logMessage(">>>"+params.d());
				// The user id goes in the query string and the access token is passed separately;
				// SubmitShipmentCallback handles the reply.
				new d_2().c("https://api.shop.example/api/Orders/ApplyShip?user_id="+AppPrefs.getUserId(), AppPrefs.getAccessToken(),params, new SubmitShipmentCallback(SubmitShipmentActivity.this));
			}else {
				AppUtils.showToast("请先添加收货地址");
			}
		}
	}
	
	private void loadAddressList() {
		b_2 params=new b_2();
		params.a("user_id", ""+AppPrefs.getUserId());
		AppUtils.logMessage(">>>"+params.toString());
		// Sent with d_2.b, unlike the submit request, which uses d_2.c; AddressCallback receives
		// the result.
		new d_2().b("https://api.shop.example/api/UsersAddr/GetList", AppPrefs.getAccessToken(),params, new AddressCallback(SubmitShipmentActivity.this));
	}

	@Override
	protected void onNewIntent(Intent fromintent) {
		// An intent without the extra sets address to null but leaves the view as it was. A later
		// submit then asks the user to add an address.
		address=(Address) fromintent.getSerializableExtra("address");
		if (address!=null) {
			AppPrefs.saveAddress(address);
			refreshAddressView();
		}
		super.onNewIntent(fromintent);
	}

}
