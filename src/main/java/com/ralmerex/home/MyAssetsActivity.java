/*
 * Shows the user's balance and a paged, pull-to-refresh list of transactions, with a withdraw
 * action and a link to coupons. The base activity's getPageState loads the first page through
 * loadTransactionsForState. onRefresh and onLoadMore change pageIndex and loadMode and then call
 * loadTransactions, and initViews also starts loadUserInfo. Every callback is given this activity
 * and can reach its package-private fields, such as balance, transactions and the page numbers.
 * AssetsActionReceiver is registered in initContentView and unregistered in onDestroy.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.home.adapter.TransactionAdapter;
import com.ralmerex.model.TransactionDetail;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullToRefreshLayout.OnRefreshListener;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.myview.PullableListView.OnLoadListener;
import com.ralmerex.store.CouponActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;
import net.afinal.FinalHttp;
import net.afinal.f.b_2;

import java.util.List;

/**
 * * <p>Description:财务</p>
 */
public class MyAssetsActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener,OnLoadListener {
	/**
	 * Read by onClick to allow withdrawal; it stays 0.0 until something assigns it.
	 */
	double balance;
	private RelativeLayout couponLayout;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	/**
	 * 1-based page sent as page_index. Refresh resets it to 1 and load-more adds 1.
	 */
	int pageIndex = 1;
	int pageSize = 15;
	/**
	 * pageIndex as it was before the last refresh or load-more.
	 */
	int previousPage;
	int loadMode;
	private final int refreshCode = -1;
	private final int loadMoreCode = -2;
	List<TransactionDetail> transactions;
	TransactionAdapter transactionAdapter;
	
	private BroadcastReceiver assetsReceiver;

	TextView assetsText;
	private TextView withdrawText;
	private AdapterView.OnItemClickListener itemClickListener = new AssetsItemClickListener(this);


	public MyAssetsActivity() {
		// Built in the constructor so registerAssetsReceiver has an instance to register.
		assetsReceiver = new AssetsActionReceiver(this);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		registerAssetsReceiver();
	}

	/**
	 * Sends the current page through FinalHttp.a with TransactionLoadCallback.
	 * loadTransactionsForState sends the same parameters through FinalHttp.b with
	 * TransactionReloadCallback.
	 */
	final void loadTransactions() {
		b_2 params = new b_2();
		params.a("page_size", "" + pageSize);
		params.a("page_index", "" + pageIndex);
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp http = new FinalHttp();
		http.a("https://api.shop.example/api/Money/GetList", AppPrefs.getAccessToken(),
				params, new TransactionLoadCallback(this));
	}

	private void loadTransactionsForState() {
		b_2 params = new b_2();
		params.a("page_size", "" + pageSize);
		params.a("page_index", "" + pageIndex);
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp http = new FinalHttp();
		http.b("https://api.shop.example/api/Money/GetList", AppPrefs.getAccessToken(),
				params, new TransactionReloadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvWithdrawals:
			// Withdrawal needs a positive balance. For example, 0.0 shows the insufficient-balance
			// toast, while 0.01 opens WithdrawalsActivity with the amount as the money extra.
			if (balance <= 0) {
				AppUtils.showToast("余额不足，无法提现");
			} else {
				Intent intent = new Intent(this, WithdrawalsActivity.class);
				intent.putExtra("money", balance);
				startActivity(intent);
			}
			break;
		case R.id.rlCoupon:
			startActivity(new Intent(this, CouponActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void initTitle() {
		titleView.setText("我的财务");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_my_assets);
		initViews(view);
		return view;
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	@Override
	protected void initViews(View contentView) {
		assetsText = (TextView) contentView.findViewById(R.id.tvAssets);
		withdrawText = (TextView) contentView.findViewById(R.id.tvWithdrawals);
		withdrawText.setOnClickListener(this);
		couponLayout = (RelativeLayout) contentView
				.findViewById(R.id.rlCoupon);
		couponLayout.setOnClickListener(this);
		refreshLayout = (PullToRefreshLayout) contentView
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) contentView
				.findViewById(R.id.content_view);
		transactionAdapter = new TransactionAdapter(this);
		listView.setAdapter(transactionAdapter);
		transactionAdapter.setTransactions(transactions);
		listView.setOnLoadListener(this);
		// Load-more is enabled only when a full page is already present. For example, 15 of 15
		// enables it, and fewer items or a null list disables it.
		if (transactions != null && transactions.size() >= pageSize) {
			listView.setHasMoreData(true);
		} else {
			listView.setHasMoreData(false);
		}
		listView.setOnItemClickListener(itemClickListener);
		// User info is requested each time the content view is built, separately from the
		// transaction list.
		loadUserInfo();
	}

	@Override
	protected LoadResult getPageState() {
		LoadResult result;
		// Offline gives ERROR with no request. Otherwise the result comes from pageState as it
		// stands after loadTransactionsForState returns.
		if(!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadResult.ERROR;
		}else {
			loadTransactionsForState();
		// load state 5: data loaded, 4: nothing found
		if (pageState == 5) {
			result = LoadResult.SUCCESS;
		} else if (pageState == 4) {
			result = LoadResult.EMPTY;
		} else {
			result = LoadResult.ERROR;
		}
	}
	return result;
	}

	final void loadUserInfo() {
		b_2 params = new b_2();
		params.a("UserId", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp http = new FinalHttp();
		http.a("https://api.shop.example/api/Users/GetUserInfo", AppPrefs.getAccessToken(), params, new BalanceCallback(this));
	}

	@Override
	public void onLoadMore(PullableListView pullableView) {
		// Offline, the loading footer is stopped and pageIndex is left unchanged.
		if(!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			listView.finishLoading();
		}else {
			previousPage = pageIndex;
			pageIndex++;
			loadMode = loadMoreCode;
			loadTransactions();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if(!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			pullToRefreshLayout.refreshFinish(1);
		}else {
			// For example, from page 4 previousPage becomes 4 and pageIndex becomes 1.
			previousPage = pageIndex;
			pageIndex = 1;
			loadMode = refreshCode;
			loadTransactions();
		}
	}
	
	public void registerAssetsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("czy.ACTION_ASSETS");
		registerReceiver(assetsReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which is caught so onDestroy still reaches super.
		if (assetsReceiver != null) {
			try {
				unregisterReceiver(assetsReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			assetsReceiver = null;
		}
		super.onDestroy();
	}
	
}
