/*
 * Shows the signed-in user's saved shipping addresses in a list and lets the user delete one, mark
 * one as default, open one for editing, or add a new one. getPageState checks the network, starts
 * the GetList request and then maps pageState to SUCCESS, EMPTY or ERROR. AddressAdapter reports
 * row actions back through the AddressCallback methods, and each of them checks the network before
 * calling the API with the access token from AppPrefs. onNewIntent chooses between a full page
 * load and a quiet list refresh.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.model.Address;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.set.adapter.AddressAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * @Desc 收货地址列表管理Activity
 */
public class AddressAdminActivity extends BaseActivity implements AddressAdapter.AddressCallback {

	private ListView addressList;
	List<Address> addresses;
	private final int noAddressId = -1;
	AddressAdapter adapter;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("管理收货地址");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new AddressAddClickListener(this));
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_address_admin);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		addressList = (ListView) view.findViewById(R.id.lvAddress);
		adapter = new AddressAdapter(this);
		adapter.setAddresses(addresses);
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected LoadResult getPageState() {
		// Starts at ERROR so that a missing network connection returns ERROR right after the
		// toast.
		LoadResult stateResult = LoadResult.ERROR;

		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return stateResult;
		}
		// pageState is read right after this call, so the mapping below sees whatever value
		// pageState holds at that moment.
		loadList();
		// 5 加载成功，4 无数据
		if (pageState == 5) {
			stateResult = LoadResult.SUCCESS;
		} else if (pageState == 4) {
			stateResult = LoadResult.EMPTY;
		} else {
			stateResult = LoadResult.ERROR;
		}
		return stateResult;
	}

	/**
	 * Passes the GetList URL, the access token, the user id as a string under user_id and
	 * AddressListLoadCallback to d_2.b. reloadList passes the same values to d_2.a, but with
	 * AddressListRefreshCallback.
	 */
	private void loadList() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fh = new d_2();
		fh.b("https://api.shop.example/api/UsersAddr/GetList", AppPrefs
				.getAccessToken(), params, new AddressListLoadCallback(
				AddressAdminActivity.this));
	}

	public void reloadList() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fh = new d_2();
		fh.a("https://api.shop.example/api/UsersAddr/GetList", AppPrefs
				.getAccessToken(), params, new AddressListRefreshCallback(
				AddressAdminActivity.this));
	}

	@Override
	public void onDelete(Address address) {
		deleteAddress(address);
	}

	/**
	 * Row taps go to AddressItemClickListener, which initViews sets on the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(
			this);

	/**
	 * The address id travels in the query string and the parameter argument is null.
	 * AddressDeleteCallback is given this same address.
	 */
	private void deleteAddress(Address address) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		d_2 fh = new d_2();
		fh.c("https://api.shop.example/api/UsersAddr/Delete?addr_id="
				+ address.getAddr_id(), AppPrefs
				.getAccessToken(), null, new AddressDeleteCallback(this,
				address));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// pageState 5 means the list has already loaded, so only the list is refreshed. Any other
		// state reruns the whole loading page.
		if (pageState != 5) {// 未加载到数据
			loadingPage.loadData();
		} else {
			reloadList();
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onEdit(Address address) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}

		// Flag -1 equals AddressEditActivity's flagEdit, which opens that screen in edit mode and
		// makes it read the address from the "address" extra.
		Intent _intent = new Intent(this, AddressEditActivity.class);
		_intent.putExtra("flag", -1);
		Bundle bd = new Bundle();
		bd.putSerializable("address", address);
		_intent.putExtras(bd);
		startActivity(_intent);
	}

	@Override
	public void onDefaultChanged(Address address) {
		setDefaultAddress(address);
	}

	private void setDefaultAddress(Address address) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		// Both values are taken from the address exactly as the adapter passes it in, so
		// is_default is sent as the adapter left it.
		params.a("addr_id", "" + address.getAddr_id());
		params.a("is_default", "" + address.getIs_default());

		d_2 f = new d_2();
		f.c("https://api.shop.example/api/UsersAddr/Edit", AppPrefs
				.getAccessToken(), params, new DefaultAddressCallback(this,
				address));
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
		tvEmpty.setText("暂未添加收货地址，点击去添加~");
		// Taps on the empty-state text are handled by AddAddressClickListener.
		tvEmpty.setOnClickListener(new AddAddressClickListener(this));
		return emptyView;
	}
}
