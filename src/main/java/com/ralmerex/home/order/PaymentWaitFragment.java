/*
 * Shows the payment-wait order tab (cstate 0) as a paged list with pull-to-refresh. getPageState
 * calls loadOrders, whose PaymentOrdersCallback sets state and orders; createSuccessView then
 * builds the list from that data. Refresh, reset and load-more go through requestOrders with a
 * ListPageCallback. A receiver for czy.ACTION_PAYMENT_WAIT, registered in onActivityCreated and
 * unregistered in onDestroy, resets the list when another screen broadcasts it.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.home.adapter.OrderAdapter;
import com.ralmerex.model.Order;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.List;

import net.afinal.FinalHttp;
import net.afinal.http.AjaxParams;

/**
 * 我的订单-->待付款
 * 
 */
public class PaymentWaitFragment extends LoadPageFragment implements
		OrderAdapter.OrderActionListener, PullToRefreshLayout.OnRefreshListener,
		PullableListView.OnLoadListener {
	private View rootView;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	/**
	 * 1-based page number sent as page_index: set to 1 on refresh or reset, and incremented on
	 * load-more.
	 */
	int pageIndex = 1;
	/**
	 * Rows asked for per request; a full page of 15 is treated as possibly having more after it.
	 */
	int pageSize = 15;
	List<Order> orders;
	OrderAdapter adapter;
	/**
	 * pageIndex as it was just before its last change; for example, it becomes 1 when load-more
	 * moves from page 1 to page 2.
	 */
	int previousPage;
	private int orderId;
	private int itemId; // 子订单编号
	/**
	 * Set to one of the MODE_ constants before each requestOrders call, recording which action
	 * started the request.
	 */
	int requestMode;
	private final int MODE_REFRESH = -1, MODE_LOAD_MORE = -2, MODE_RESET = -3;

	private AdapterView.OnItemClickListener itemClickListener = new PaymentItemClickListener(this);

	private BroadcastReceiver receiver = new PaymentStatusReceiver(this);

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerReceiver();
		// Loads at once only when the order_type preference is 1, the position
		// OrderFragmentFactory uses for this fragment.
		if (AppPrefs.getInt("order_type", 0) == 1) {
			reload();
		}
	};

	@Override
	protected View createSuccessView() {
		rootView = AppUtils.inflateView(R.layout.fragment_order_all);
		initViews();
		return rootView;
	}

	private void initViews() {
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		adapter = new OrderAdapter(this);
		listView.setAdapter(adapter);
		adapter.setOrders(orders);
		listView.setOnLoadListener(this);
		// orders may still be null here. Load-more is turned on only when the first page holds at
		// least pageSize rows.
		if (orders != null && orders.size() >= pageSize) {
			listView.setHasMoreData(true);
		} else {
			listView.setHasMoreData(false);
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return LoadingStateLayout.LoadResult.ERROR;

		} else {
			loadOrders();

			// 状态 5 为已加载，4 为无数据
			if (state == 5) {
				return LoadingStateLayout.LoadResult.SUCCESS;
			} else if (state == 4) {
				return LoadingStateLayout.LoadResult.EMPTY;
			} else {
				return LoadingStateLayout.LoadResult.ERROR;
			}
		}
	}

	/** 加载订单 */
	private void loadOrders() {
		AjaxParams params = new AjaxParams();
		params.put("page_size", pageSize + "");
		params.put("page_index", pageIndex + "");
		params.put("user_id", AppPrefs.getUserId() + "");
		// cstate 0 selects this tab's orders; DeliverWaitFragment sends 1.
		params.put("cstate", "0");
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp afinal = new FinalHttp();
		String url = "";
		// type defaults to -1, the user's own page. -2, -3 and -4 pick the shop, distributor and
		// sales pages; any other value leaves url as "".
		int type = AppPrefs.getInt("type", -1);
		switch (type) {
		case -4:
			url = "https://api.orders.example/api/Orders/GetSalesPage";
			break;
		case -3:
			url = "https://api.orders.example/api/Orders/GetDistributorPage";
			break;
		case -2:
			url = "https://api.orders.example/api/Orders/GetShopPage";
			break;
		case -1:
			url = "https://api.orders.example/api/Orders/GetMyPage";
			break;
		default:
			break;
		}
		afinal.b(url, AppPrefs.getAccessToken(),
				params, new PaymentOrdersCallback(this));
	}

	/** 上拉加载或者下拉刷新时请求订单 */
	private void requestOrders() {
		AjaxParams params = new AjaxParams();
		params.put("page_size", pageSize + "");
		params.put("page_index", pageIndex + "");
		params.put("user_id", AppPrefs.getUserId() + "");
		params.put("cstate", "0");
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp afinal = new FinalHttp();
		String url = "";
		int type = AppPrefs.getInt("type", -1);
		switch (type) {
		case -4:
			url = "https://api.orders.example/api/Orders/GetSalesPage";
			break;
		case -3:
			url = "https://api.orders.example/api/Orders/GetDistributorPage";
			break;
		case -2:
			url = "https://api.orders.example/api/Orders/GetShopPage";
			break;
		case -1:
			url = "https://api.orders.example/api/Orders/GetMyPage";
			break;
		default:
			break;
		}
		// Same request as loadOrders, but sent through afinal.a with ListPageCallback instead of
		// afinal.b with PaymentOrdersCallback.
		afinal.a(url, AppPrefs.getAccessToken(), params,
				new ListPageCallback(this));

	}

	private boolean receiverRegistered;

	// 监听更改订单状态的广播
	public void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("czy.ACTION_PAYMENT_WAIT");
		getActivity().registerReceiver(receiver, intentFilter);
		// onDestroy unregisters only when this flag is set; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		receiverRegistered = true;
	}

	public void onDestroy() {
		if (receiverRegistered) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/** 重置订单列表 */
	public void reloadOrders() {
		// Unlike DeliverWaitFragment, this reset has no network check. PaymentStatusReceiver calls
		// it only when state is 5.
		if (orders != null) {
			orders.clear();
		}
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = MODE_RESET;
		requestOrders();
	}

	@Override
	public void onDelete(Order order) {
	}

	@Override
	public void onCancel(Order order) {
	}

	@Override
	public void onSubmit(Order order) {
	}

	@Override
	public void onConfirm(Order order) {
	}

	@Override
	public void onCustomerService(Order order) {
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
		tvEmpty.setText("暂无相关订单~");
		return emptyView;
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// Without a network, the loading footer is closed at once so that the list does not
			// stay in its loading state.
			listView.finishLoading();
		} else {
			previousPage = pageIndex;
			// For example, on page 1, previousPage becomes 1 and page 2 is requested.
			pageIndex++;
			requestMode = MODE_LOAD_MORE;
			requestOrders();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// Code 1 ends the pull gesture without a request; PageLoadCallback passes 0 after a
			// successful load.
			pullToRefreshLayout.refreshFinish(1);
		} else {
			previousPage = pageIndex;
			pageIndex = 1;
			requestMode = MODE_REFRESH;
			requestOrders();
		}
	}

}
