/*
 * Shows the deliver-wait order tab (cstate 1) as a paged list with pull-to-refresh, and sends
 * per-order actions to the orders API. getPageState calls loadOrders and then maps the inherited
 * state value to a page result; createSuccessView then builds the list from whatever orders holds.
 * Refreshes, resets and load-more go through requestOrders, which uses its own callback. Action
 * handlers store orderId and itemId in fields, and the request methods read those fields rather
 * than taking parameters. A receiver for czy.ACTION_DELIVER_WAIT is registered in
 * onActivityCreated and unregistered in onDestroy.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.home.AfterSalesActivity;
import com.ralmerex.home.SubmitShipmentActivity;
import com.ralmerex.home.adapter.OrderAdapter;
import com.ralmerex.model.Order;
import com.ralmerex.myview.ConfirmDialog;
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
 * 我的订单-->待发货
 * 
 */
public class DeliverWaitFragment extends LoadPageFragment implements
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
	 * Rows asked for per request; a page holding at least this many rows is treated as possibly
	 * having more after it.
	 */
	int pageSize = 15;
	List<Order> orders;
	OrderAdapter adapter;
	/**
	 * pageIndex as it was just before its last change; for example, it becomes 2 when load-more
	 * moves from page 2 to page 3.
	 */
	int previousPage;
	/**
	 * Written by an action handler just before the matching request method reads it.
	 */
	private int orderId;
	private int itemId; // 子订单编号
	/**
	 * Set to one of the MODE_ constants before each requestOrders call, recording which action
	 * started the request.
	 */
	int requestMode;
	private final int MODE_REFRESH = -1, MODE_LOAD_MORE = -2, MODE_RESET = -3;

	private AdapterView.OnItemClickListener itemClickListener = new DeliverItemClickListener(this);

	private BroadcastReceiver receiver = new DeliverRefreshReceiver(this);

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerReceiver();
		// Loads at once only when the order_type preference is 2, the position
		// OrderFragmentFactory uses for this fragment.
		if (AppPrefs.getInt("order_type", 0) == 2) {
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
		// orders may still be null here. With pageSize 15, 15 loaded orders turn load-more on, and
		// 14 or null turn it off.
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
		// cstate 1 selects this tab's orders; PaymentWaitFragment sends 0.
		params.put("cstate", "1");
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
		// The first page goes through afinal.b with DeliverFirstPageCallback. requestOrders builds
		// the same request but uses afinal.a and DeliverPageLoadCallback.
		afinal.b(url, AppPrefs.getAccessToken(),
				params, new DeliverFirstPageCallback(this));
	}

	/** 上拉加载或者下拉刷新时请求订单 */
	private void requestOrders() {
		AjaxParams params = new AjaxParams();
		params.put("page_size", pageSize + "");
		params.put("page_index", pageIndex + "");
		params.put("user_id", AppPrefs.getUserId() + "");
		params.put("cstate", "1");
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
		afinal.a(url, AppPrefs.getAccessToken(), params,
				new DeliverPageLoadCallback(this));

	}

	/** 取消订单 */
	private void cancelOrder() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			AjaxParams params = new AjaxParams();
			params.put("user_id", AppPrefs.getUserId() + "");
			params.put("order_id", orderId + "");
			AppUtils.logMessage(">>>" + params.toString());
			FinalHttp afinal = new FinalHttp();
			// Parameters go in the query string, built from params.toString(), and the body
			// argument is null.
			afinal.c("https://api.orders.example/api/Orders/Cancel?" + params.toString(),
					AppPrefs.getAccessToken(), null, new DeliverCancelCallback(this));

		}
	}

	/** 删除订单 */
	private void deleteOrder() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("user_id", AppPrefs.getUserId() + "");
		params.put("order_id", orderId + "");
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp afinal = new FinalHttp();
		afinal.c("https://api.orders.example/api/Orders/Delete?" + params.toString(),
				AppPrefs.getAccessToken(), null, new DeliverDeleteCallback(this));
	}

	/** 确认收货 */
	private void confirmReceipt() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			AjaxParams params = new AjaxParams();
			params.put("user_id", AppPrefs.getUserId() + "");
			params.put("order_id", orderId + "");
			// item_id carries the sub-order that onConfirm stored, alongside order_id.
			params.put("item_id", itemId + "");
			AppUtils.logMessage(">>>" + params.toString());
			FinalHttp afinal = new FinalHttp();
			afinal.c("https://api.orders.example/api/Orders/Received?" + params.toString(),
					AppPrefs.getAccessToken(), null, new DeliverReceiptCallback(this));
		}
	}

	/** 确认发货 */
	final void confirmDelivery() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			AjaxParams params = new AjaxParams();
			params.put("user_id", AppPrefs.getUserId() + "");
			// Uses the keys orderid and itemid, without the underscores that the Received request
			// uses.
			params.put("orderid", orderId + "");
			params.put("itemid", itemId + "");
			AppUtils.logMessage(">>>" + params.toString());
			FinalHttp afinal = new FinalHttp();
			afinal.c("https://api.orders.example/api/Orders/SuppliesDelivery?" + params.toString(),
					AppPrefs.getAccessToken(), null, new DeliverShipCallback(this));
		}
	}

	private boolean receiverRegistered;

	// 监听更改订单状态的广播
	public void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("czy.ACTION_DELIVER_WAIT");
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
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			// The list is cleared in place rather than replaced. null means that no page has
			// loaded yet.
			if (orders != null) {
				orders.clear();
			}
			previousPage = pageIndex;
			pageIndex = 1;
			requestMode = MODE_RESET;
			requestOrders();
		}
	}

	@Override
	public void onDelete(Order order) {
		// Paging is reset to page 1 in MODE_RESET before the request goes out.
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = MODE_RESET;
		orderId = order.getOrder_id();
		deleteOrder();
	}

	@Override
	public void onCancel(Order order) {
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = MODE_RESET;
		orderId = order.getOrder_id();
		cancelOrder();
	}

	@Override
	public void onSubmit(Order order) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			// The ids are only passed on to SubmitShipmentActivity; this fragment sends no request
			// here.
			orderId = order.getOrder_id();
			itemId = order.getItem_id();
			Intent intent = new Intent(getActivity(), SubmitShipmentActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("item_id", itemId);
			startActivity(intent);
		}

	}

	@Override
	public void onConfirm(Order order) {
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = MODE_RESET;
		orderId = order.getOrder_id();
		itemId = order.getItem_id();
		confirmReceipt();
	}

	@Override
	public void onCustomerService(Order order) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			orderId = order.getOrder_id();
			itemId = order.getItem_id();
			// For stored type -4, the button asks through a ConfirmDialog whose positive button
			// gets a DeliverShipConfirmListener built on this fragment. Other types open
			// AfterSalesActivity with the order's cstate, and only that branch resets paging.
			if (AppPrefs.getInt("type", -1) == -4) {
				// 若是销售，则为：确认发货
				new ConfirmDialog(getActivity()).builder().setMessage("确定发货？")
						.setPositiveButton(new DeliverShipConfirmListener(this)).show();
			} else {
				previousPage = pageIndex;
				pageIndex = 1;
				requestMode = MODE_RESET;
				Intent intent = new Intent(getActivity(), AfterSalesActivity.class);
				intent.putExtra("order_id", orderId);
				intent.putExtra("item_id", itemId);
				intent.putExtra("cstate", order.getCstate());
				startActivity(intent);
			}
		}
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
			// For example, on page 2, previousPage becomes 2 and page 3 is requested.
			pageIndex++;
			requestMode = MODE_LOAD_MORE;
			requestOrders();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// Code 1 matches what PageLoadCallback passes from its a override; it passes 0 on
			// success.
			pullToRefreshLayout.refreshFinish(1);
		} else {
			previousPage = pageIndex;
			pageIndex = 1;
			requestMode = MODE_REFRESH;
			requestOrders();
		}
	}

}
