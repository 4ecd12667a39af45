/*
 * Searches the user's orders and runs list actions on the results. loadOrders sends page size,
 * page index, user id and the optional search text to one of four paging endpoints picked by the
 * stored user type, and an OrderSearchCallback holding this activity handles the reply. Row
 * actions from OrderAdapter either call the cancel, delete, receive or delivery endpoints, or open
 * the shipment or after-sales screens. Most of these first save the current page in savedPage,
 * reset pageIndex to 1 and record loadMode. A broadcast receiver is registered when the content
 * view is set and unregistered in onDestroy.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.adapter.OrderAdapter;
import com.ralmerex.model.Order;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

import java.util.List;

/**
 * Searches orders by code, name or order number and handles the order actions.
 **/
public class OrderSearchActivity extends BaseActivity implements
		OrderAdapter.OrderActionListener, PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {

	PullableListView listView;
	OrderAdapter orderAdapter;
	List<Order> orders;
	/**
	 * Search text; sent as sn only when it is not empty, so an empty search pages through all
	 * orders of the chosen endpoint.
	 */
	String searchSn;

	/**
	 * Tags the action that started the current load: typeMine for a pull refresh, typeShop for
	 * load more, typeDistributor for row actions and reloadOrders; savedPage keeps the page index
	 * from before that action.
	 */
	int loadMode;
	int pageIndex = 1;
	/**
	 * Page size is also the threshold for offering more data, so a first page of fewer than 15
	 * orders turns load more off.
	 */
	int pageSize = 15;
	int savedPage;
	PullToRefreshLayout refreshLayout;

	private int orderId;
	private int itemId;

	private final int typeMine = -1;
	private final int typeShop = -2;
	private final int typeDistributor = -3;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		registerOrderReceiver();
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_order_search);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) view.findViewById(R.id.content_view);
		// The list container starts hidden; nothing in this class shows it again.
		refreshLayout.setVisibility(View.GONE);
		orderAdapter = new OrderAdapter(this);
		listView.setAdapter(orderAdapter);
		// Orders may still be null here, since no search has run when the content view is built.
		orderAdapter.setOrders(orders);
		listView.setOnLoadListener(this);
		// For example 15 orders enable load more, while 14 or a null list disable it.
		if (orders != null && orders.size() >= pageSize) {
			listView.setHasMoreData(true);
		} else {
			listView.setHasMoreData(false);
		}
		listView.setOnItemClickListener(itemClickListener);
	}
	
	
	final void loadOrders() {
		b_2 params = new b_2();
		params.a("page_size", "" + pageSize);
		params.a("page_index", "" + pageIndex);
		params.a("user_id", "" + AppPrefs.getUserId());
		if (!TextUtils.isEmpty(searchSn)) {
			params.a("sn", searchSn);
		}
		AppUtils.logMessage(">>>" + params.toString());
		d_2 client = new d_2();
		String url = "" ;
		// The endpoint follows the stored user type, with one endpoint each for -4, -3, -2 and -1;
		// for any other type no endpoint is chosen.
		switch (AppPrefs.getInt("type", -1)) {
		case -4://营销
			url = "https://api.mall.example/api/Orders/GetSalesPage" ;
			break;
		case -3://分销商
			url = "https://api.mall.example/api/Orders/GetDistributorPage";
			break;
		case -2://门店
			url = "https://api.mall.example/api/Orders/GetShopPage";
			break;
		case -1:
			url = "https://api.mall.example/api/Orders/GetMyPage";
			break;
		default:
			break;
		}
		client.a(url, AppPrefs.getAccessToken(), params,new OrderSearchCallback(this));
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
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("order_id", "" + orderId);
		AppUtils.logMessage(">>>" + params.toString());
		d_2 http = new d_2();
		http.c("https://api.mall.example/api/Orders/Cancel?" + params.toString(),
				AppPrefs.getAccessToken(), null,
				new CancelOrderCallback(this));
	}

	private void deleteOrder() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("order_id", "" + orderId);
		AppUtils.logMessage(">>>" + params.toString());
		d_2 http = new d_2();
		http.c("https://api.mall.example/api/Orders/Delete?" + params.toString(),
				AppPrefs.getAccessToken(), null,
				new DeleteOrderCallback(this));
	}

	private void confirmReceived() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("order_id", "" + orderId);
		// Receipt is confirmed per item, so the tapped row's item id is sent along with the order
		// id.
		params.a("item_id", "" + itemId);
		AppUtils.logMessage(">>>" + params.toString());
		d_2 http = new d_2();
		http.c("https://api.mall.example/api/Orders/Received?" + params.toString(),
				AppPrefs.getAccessToken(), null,
				new SearchReceiptCallback(this));
	}

	/**
	 * 营销确认发货
	 */
	final void requestDelivery() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_id", "" + AppPrefs.getUserId());
			params.a("orderid", "" + orderId);
			params.a("itemid", "" + itemId);
			AppUtils.logMessage(">>>" + params.toString());
			d_2 http = new d_2();
			http.c("https://api.mall.example/api/Orders/SuppliesDelivery?"
					+ params.toString(), AppPrefs.getAccessToken(), null,
					new SearchShipCallback(this));
		}

	}

	@Override
	public void onDelete(Order order) {
		// Deleting changes the list, so the next load starts over from page 1 with the old page
		// kept in savedPage.
		savedPage = pageIndex;
		pageIndex = 1;
		loadMode = typeDistributor;
		orderId = order.getOrder_id();
		deleteOrder();
	}

	@Override
	public void onCancel(Order order) {
		savedPage = pageIndex;
		pageIndex = 1;
		loadMode = typeDistributor;
		orderId = order.getOrder_id();
		cancelOrder();
	}

	@Override
	public void onSubmit(Order order) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		// Submitting a shipment only opens the shipment screen with the row's ids; it does not
		// reset paging.
		orderId = order.getOrder_id();
		itemId = order.getItem_id();
		Intent intent = new Intent(context, SubmitShipmentActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("item_id", itemId);
		startActivity(intent);
	}

	/**
	 * 确认收货
	 */
	@Override
	public void onConfirm(Order order) {
		savedPage = pageIndex;
		pageIndex = 1;
		loadMode = typeDistributor;
		orderId = order.getOrder_id();
		itemId = order.getItem_id();
		confirmReceived();
	}

	@Override
	public void onCustomerService(Order order) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			orderId = order.getOrder_id();
			itemId = order.getItem_id();
			// For type -4 the row button confirms delivery after a dialog; for every other type it
			// resets to page 1 and opens after-sales with the row's ids and cstate.
			if (AppPrefs.getInt("type", -1) == -4) {// 营销确认发货
				new ConfirmDialog(context).builder().setMessage("确定发货？")
						.setPositiveButton(new DeliveryConfirmClickListener(this)).show();
			} else {// 申请售后
				savedPage = pageIndex;
				pageIndex = 1;
				loadMode = typeDistributor;
				Intent intent = new Intent(context, AfterSalesActivity.class);
				intent.putExtra("order_id", orderId);
				intent.putExtra("item_id", itemId);
				intent.putExtra("cstate", order.getCstate());
				startActivity(intent);
			}
		}

	}

	@Override
	public void onLoadMore(PullableListView pullView) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// Without network the footer is told to stop loading, so it does not stay in its
			// loading state.
			listView.finishLoading();
		} else {
			// For example, on page 2 a load more sets savedPage to 2 and pageIndex to 3 before the
			// request.
			savedPage = pageIndex;
			pageIndex += 1;
			loadMode = typeShop;
			loadOrders();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// Without network the pull state is ended at once with result code 1.
			pullToRefreshLayout.refreshFinish(1) ;
		} else {
			savedPage = pageIndex;
			pageIndex = 1;
			loadMode = typeMine;
			loadOrders();
		}
	}

	@Override
	protected void initTitle() {
		// The title bar becomes a search box; a keyboard action in the edit box and a tap on the
		// search button each have their own listener holding this activity.
		searchButton.setVisibility(View.VISIBLE);
		searchEdit.setVisibility(View.VISIBLE);
		searchEdit.setHint("商品编码/名称/订单编号");
		searchEdit.setOnEditorActionListener(new OrderSearchEditorActionListener(this));
		searchEdit.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);
		searchButton.setOnClickListener(new OrderSearchClickListener(this));
	}

	@Override
	protected View createEmptyView() {
		// No empty view, and getPageState below always reports SUCCESS, so the screen shows its
		// content at once and makes no request until a search or refresh.
		return null;
	}

	@Override
	protected LoadResult getPageState() {
		return LoadResult.SUCCESS;
	}

	public void reloadOrders() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			if (orders != null) {
				// Empties the current list before page 1 is requested again; a null list is left
				// as it is.
				orders.clear();
			}
			savedPage = pageIndex;
			pageIndex = 1;
			loadMode = typeDistributor;
			loadOrders();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new OrderSearchItemClickListener(this);
	/**
	 * Created by a field initializer, so it already exists when initContentView registers it.
	 */
	private BroadcastReceiver orderReceiver = new OrderSearchReceiver(this);

	public void registerOrderReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("czy.ACTION_ORDER_SEARCH");
		registerReceiver(orderReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; catching it lets destroy finish, and nulling the field stops a second
		// attempt.
		if (orderReceiver != null) {
			try {
				unregisterReceiver(orderReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			orderReceiver = null;
		}
		super.onDestroy();
	}

}
