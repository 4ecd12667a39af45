/*
 * Shows the orders requested with cstate 2, and lets each one be cancelled, deleted, confirmed as
 * received or taken to after-sales. The first page is fetched through loadOrderPage when
 * getPageState is asked for a page state. Pull-to-refresh, load-more and post-action resets go
 * through refreshOrders, with ReceiptPageLoadCallback handling the response. Before each list
 * request the handlers save pageIndex into previousPage and set requestMode; the callback reads
 * these to close the right indicator and to roll the page back on failure. A receiver for the
 * received-wait action is registered in onActivityCreated and unregistered in onDestroy.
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

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 待收货订单
 *
 */
public class ReceiptWaitFragment extends LoadPageFragment implements
		OrderAdapter.OrderActionListener, PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	private View rootView;
	/**
	 * The page to fall back to when a list request fails; ReceiptPageLoadCallback copies it back
	 * into pageIndex.
	 */
	int previousPage;
	/**请求方式，-1表示refresh，-2表示loadmore，-3表示重置*/
	int requestMode;
	/**当前分页数*/
	int pageIndex = 1;
	/**每页订单数量*/
	int pageSize = 15;
	/**
	 * Replaced by ReceiptPageLoadCallback on refresh and reset results. It may be null before the
	 * first parse, which initViews and resetAndRefresh both check.
	 */
	List<Order> orders;
	OrderAdapter adapter;
	private final int modeRefresh = -1; // 下拉刷新
	private final int modeLoadMore = -2;// 上拉加载
	private final int modeReset = -3;
	private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(
			this);
	/**
	 * Carries the chosen order's id from an action handler into the request method that follows
	 * it.
	 */
	int orderId;
	int itemId;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerRefreshReceiver();
		int TabIndex = AppPrefs.getInt("order_type", 0);
		// reload() is triggered here only when the stored order_type tab is 3.
		if (TabIndex == 3) {
			reload();
		}
	}
	@Override
	protected View createSuccessView() {
		rootView = AppUtils.inflateView(R.layout.fragment_order_all);
		initViews();
		return rootView;
	}

	private void initViews() {
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);

		listView = (PullableListView) rootView.findViewById(R.id.content_view);
		adapter = new OrderAdapter(this);
		listView.setAdapter(adapter);
		adapter.setOrders(orders);
		listView.setOnLoadListener(this);

		// Load-more is enabled only when the orders already held fill a whole page, e.g. 15 of
		// pageSize 15; a null list counts as no more data.
		if (orders != null && orders.size() >= pageSize) {
			listView.setHasMoreData(true);
		} else {
			listView.setHasMoreData(false);
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		LoadingStateLayout.LoadResult state = LoadingStateLayout.LoadResult.ERROR;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			this.loadOrderPage();
			// state is read right after loadOrderPage returns: 5 maps to SUCCESS, 4 to EMPTY, and
			// any other value to ERROR. Having no network also gives ERROR.
			if (this.state == 5) {
				state = LoadingStateLayout.LoadResult.SUCCESS;
			} else {
				if (this.state == 4) {
					state = LoadingStateLayout.LoadResult.EMPTY;
				} else {
					state = LoadingStateLayout.LoadResult.ERROR;
				}
			}
		}
		return state;
	}

	/**
	 * 加载第一页订单
	 */
	private void loadOrderPage() {
		b_2 params = new b_2();
		params.a("page_size", pageSize + "");
		params.a("page_index", pageIndex + "");
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("cstate", "2");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fin = new d_2();
		String url = "";
		switch (AppPrefs.getInt("type", -1)) {
		case -1:// 我的
			url = "https://api.shop.example/api/Orders/GetMyPage";
			break;
		case -2:// 门店
			url = "https://api.shop.example/api/Orders/GetShopPage";
			break;
		case -3:// 经销商
			url = "https://api.shop.example/api/Orders/GetDistributorPage";
			break;
		case -4:// 销售员
			url = "https://api.shop.example/api/Orders/GetSalesPage";
			break;
		default:
			break;
		}
		// Unlike refreshOrders, this sends through fin.b with a FirstPageCallback; the parameters
		// and the endpoint choice are the same in both.
		fin.b(url, AppPrefs.getAccessToken(), params, new FirstPageCallback(this));
	}

	/**
	 * 带返回的刷新列表
	 */
	private void refreshOrders() {
		b_2 params = new b_2();
		params.a("page_size", pageSize + "");
		params.a("page_index", pageIndex + "");
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("cstate", "2");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fin = new d_2();
		String url = "";
		switch (AppPrefs.getInt("type", -1)) {
		case -1:// 我的
			url = "https://api.shop.example/api/Orders/GetMyPage";
			break;
		case -2:// 门店
			url = "https://api.shop.example/api/Orders/GetShopPage";
			break;
		case -3:// 经销商
			url = "https://api.shop.example/api/Orders/GetDistributorPage";
			break;
		case -4:// 销售员
			url = "https://api.shop.example/api/Orders/GetSalesPage";
			break;
		default:
			break;
		}
		fin.a(url,AppPrefs.getAccessToken(), params,new ReceiptPageLoadCallback(this));
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("order_id", orderId + "");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fin = new d_2();
		// The cancel, delete and receipt requests carry their parameters in the query string
		// through params.toString(), and pass null where the list requests pass params.
		fin.c("https://api.shop.example/api/Orders/Cancel?" + params.toString(),
				AppPrefs.getAccessToken(), null,new ReceiptCancelCallback(this));
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("order_id", orderId + "");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fin = new d_2();
		fin.c("https://api.shop.example/api/Orders/Delete?" + params.toString(),
				AppPrefs.getAccessToken(), null,new ReceiptDeleteCallback(this));
	}
	/**
	 * 确认收货
	 */
	void confirmReceipt(){
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("order_id", orderId + "");
		// item_id is whatever itemId last held; in this class only onCustomerService assigns it.
		params.a("item_id", itemId+"");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fin = new d_2();
		fin.c("https://api.shop.example/api/Orders/Received?" + params.toString(),
				AppPrefs.getAccessToken(), null,new ReceiveOrderCallback(this));
	}

	private boolean receiverRegistered;

	public void registerRefreshReceiver() {
		IntentFilter rfilter = new IntentFilter();
		rfilter.addAction("czy.ACTION_RECEIVED_WAIT");
		// 注册广播接收机
		getActivity().registerReceiver(refreshReceiver, rfilter);
		// Recorded so that onDestroy unregisters only a receiver that was actually registered;
		// Android throws IllegalArgumentException when asked to unregister an unknown receiver.
		receiverRegistered = true;
	}

	private BroadcastReceiver refreshReceiver = new OrderRefreshReceiver(this);

	@Override
	public void onDestroy() {
		if (receiverRegistered) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 带返回刷新
	 */
	public void resetAndRefresh() {
		// The current page is saved in previousPage, so that a failed reset can roll back, before
		// page 1 is requested in reset mode.
		if (orders != null) {
			orders.clear();
		}
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = modeReset;
		refreshOrders();
	}

	@Override
	public void onDelete(Order order) {
		// onDelete and onCancel reset paging before the request, and on success the callback's
		// resetAndRefresh does it again. For example, from page 3 previousPage becomes 3 and then
		// 1, so a failed follow-up refresh rolls back to page 1.
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = modeReset;
		orderId = order.getOrder_id();
		deleteOrder();
	}

	@Override
	public void onCancel(Order order) {
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = modeReset;
		orderId = order.getOrder_id();
		cancelOrder();
	}

	@Override
	public void onSubmit(Order order) {
	}

	@Override
	public void onConfirm(Order order) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		}
		// The receipt request is not sent here. The dialog's positive button gets a
		// ConfirmReceiptListener built with this fragment and the order.
		new ConfirmDialog(getActivity()).builder().setMessage("确定已收货？")
				.setPositiveButton(new ConfirmReceiptListener(this,order)).show();
	}

	@Override
	public void onCustomerService(Order order) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		}
		// Paging is reset before after-sales is opened, and orderId, itemId and the order's cstate
		// are passed as extras.
		previousPage = pageIndex;
		pageIndex = 1;
		requestMode = modeReset;
		orderId = order.getOrder_id();
		itemId=order.getItem_id();
		Intent i = new Intent(getActivity(), AfterSalesActivity.class);
		i.putExtra("order_id", orderId);
		i.putExtra("item_id", itemId);
		i.putExtra("cstate", order.getCstate());
		startActivity(i);
	}

	@Override
	protected View createEmptyView() {
		View view = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView textView = (TextView) view.findViewById(R.id.tvEmpty);
		textView.setText("暂无相关订单~");
		return view;
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// When offline, the load-more footer is closed at once instead of waiting for a
			// callback.
			listView.finishLoading();
		} else {
			previousPage = pageIndex;
			// previousPage keeps the current page, so a failed load-more, e.g. from page 2 to 3,
			// is rolled back to 2 by the callback.
			pageIndex++;
			requestMode = modeLoadMore;
			refreshOrders();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// An offline refresh is closed at once with refreshFinish(1), the same code the
			// callback passes on failure; success uses 0.
			pullToRefreshLayout.refreshFinish(1);
		} else {
			previousPage = pageIndex;
			pageIndex = 1;
			requestMode = modeRefresh;
			refreshOrders();
		}
	}
}
