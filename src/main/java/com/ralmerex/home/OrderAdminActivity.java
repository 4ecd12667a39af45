/*
 * Menu of three order lists that all open PlateformOrderActivity. Each entry writes its own code
 * to the shared type preference and passes its own title extra. Nothing opens without a network
 * connection.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

// <p>Description:订单管理</p>
public class OrderAdminActivity extends BaseFragmentActivity implements
		OnClickListener {
	private RelativeLayout myOrderLayout;
	private RelativeLayout storeOrderLayout;
	private RelativeLayout salesmanOrderLayout;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.aty_order_admin);
	}

	@Override
	protected void initViews() {
		titleView.setText("订单管理");
		backButton.setVisibility(View.VISIBLE);
		myOrderLayout = (RelativeLayout) findViewById(R.id.rlMyOrder);
		storeOrderLayout = (RelativeLayout) findViewById(R.id.rlStoreOrder);
		salesmanOrderLayout = (RelativeLayout) findViewById(R.id.rlSalesmanOrder);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void bindListeners() {
		myOrderLayout.setOnClickListener(this);
		storeOrderLayout.setOnClickListener(this);
		salesmanOrderLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		// The intent is built before the switch, so an unmatched id still starts the activity,
		// with no title extra and the type preference unchanged.
		Intent intent = new Intent(this, PlateformOrderActivity.class);
		switch (v.getId()) {
		case R.id.rlMyOrder:
			// The codes -1, -2 and -3 separate my orders, shop orders and distributor orders, and
			// they travel through AppPrefs rather than the intent.
			AppPrefs.setInt("type", -1);
			intent.putExtra("title", "我的订单");
			break;
		case R.id.rlStoreOrder:
			AppPrefs.setInt("type", -2);
			intent.putExtra("title", "店铺订单");
			break;
		case R.id.rlSalesmanOrder:
			AppPrefs.setInt("type", -3);
			intent.putExtra("title", "分销商订单");
			break;
		default:
			break;
		}
		startActivity(intent);
	}
}
