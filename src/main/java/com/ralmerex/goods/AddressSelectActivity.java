/*
 * Shows the addresses for the user id stored in AppPrefs so one can be picked, and fetches them
 * again when the activity receives a new intent. getPageState checks the network, calls
 * loadAddresses and then maps the inherited pageState to a load result. onNewIntent either reruns
 * the loading page or calls reloadAddresses. Row taps go to AddressPickListener, the title's right
 * button to AddAddressClickListener, and the adapter calls onAddressEdit to open
 * AddressEditActivity.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.goods.adapter.AddressAdapter;
import com.ralmerex.model.Address;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.set.AddressEditActivity;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class AddressSelectActivity extends BaseActivity implements AddressAdapter.OnAddressEditListener{
	private ListView listView;
	private final int addFlag = -2;
	private final int editFlag = -3;
	private final int deleteFlag = -5;
	private final int defaultFlag = -6;
	AddressAdapter adapter;
	/**
	 * Package-visible and not assigned in this class, so initViews hands the adapter whatever this
	 * holds at that moment, which is null until something else in the package sets it.
	 */
	List<Address> addresses;
	private AdapterView.OnItemClickListener itemClickListener = new AddressPickListener(this);
	/**
	 * Set in initTitle from the 'flag' intent extra, and 0 when that extra is absent.
	 */
	int flag;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		flag = getIntent().getIntExtra("flag", 0);
		titleView.setText("选择收货地址");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("新增");
		rightButton.setOnClickListener(new AddAddressClickListener(this));
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_address_admin);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.lvAddress);
		adapter = new AddressAdapter(this);
		adapter.setAddresses(addresses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		// Without a network the user gets a toast and ERROR is returned, and no request is made.
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
			return LoadingStateLayout.LoadResult.ERROR;
		}else{
			loadAddresses();
			// The result is chosen from pageState as it stands once loadAddresses returns: 5 gives
			// SUCCESS, 4 gives EMPTY and any other value gives ERROR.
			if(pageState==5){
				return LoadingStateLayout.LoadResult.SUCCESS;
			}else if(pageState==4){
				return LoadingStateLayout.LoadResult.EMPTY;
			}else{
				return LoadingStateLayout.LoadResult.ERROR;
			}
		}
	}

	private void loadAddresses(){
		b_2 params = new b_2();
		// The user id is turned into text by concatenation, so a null id would be sent as the text
		// 'null'.
		params.a("user_id", AppPrefs.getUserId()+"");
		AppUtils.logMessage(">>>"+params.toString());
		d_2 finalHttp = new d_2();
		finalHttp.b("https://api.shop.example/api/UsersAddr/GetList",
				AppPrefs.getAccessToken(), params, new AddressSelectCallback(this));
	}
	
	/**
	 * Sends the same URL and the same user_id parameter as loadAddresses, but through finalHttp.a
	 * with an AddressRefreshCallback. onNewIntent picks this over loadData once pageState is 5.
	 */
	public void reloadAddresses(){
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId()+"");
		AppUtils.logMessage(">>>"+params.toString());
		d_2 finalHttp = new d_2();
		finalHttp.a("https://api.shop.example/api/UsersAddr/GetList",
					AppPrefs.getAccessToken(), params, new AddressRefreshCallback(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			AppUtils.logMessage(">>>>onNewIntent");
			// Until pageState is 5, the whole loading page runs again through
			// loadingPage.loadData; after that only reloadAddresses is called. super.onNewIntent
			// runs only on this connected path.
			if(pageState!=5){
				loadingPage.loadData();
			}else{
				reloadAddresses();
			}
			super.onNewIntent(intent);
		}
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		return emptyView;
	}

	@Override
	public void onAddressEdit(Address address) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			Intent intent = new Intent(this,AddressEditActivity.class);
			// The address goes into a Bundle as a Serializable under 'address', and addFlag (-2)
			// goes under 'flag'. Without a network nothing is started.
			intent.putExtra("flag", addFlag);
			Bundle bundle = new Bundle();
			bundle.putSerializable("address", address);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
