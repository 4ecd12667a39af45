/*
 * Shows a paged list of orders, fetched from an endpoint chosen by the stored account type, and
 * handles per-order actions coming from OrderAdapter. The first page is loaded through
 * getPageState with OrderListCallback. Pull refresh, load more and reloads go through
 * requestOrderPage with OrderPageCallback, which reads loadMode to decide whether to replace or
 * append and restores pageIndex from previousPageIndex when a load fails. Cancel, delete, receipt
 * and delivery requests read the orderId and itemId fields, so these must be set first. A
 * broadcast receiver registered on activity creation is unregistered in onDestroy.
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

import net.afinal.d_2;

public class OrderListFragment extends LoadPageFragment implements OrderAdapter.OrderActionListener, PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    private View rootView;
    /**
     * Page index from before the latest page request changed pageIndex; failed or empty loads copy
     * it back.
     */
    int previousPageIndex;
    // Mode of the pending page request: -1 pull refresh, -2 load more, -3 reload
    int loadMode;
    List<Order> orders;
    OrderAdapter orderAdapter;
    /**
     * Ids of the order being acted on, set by the action handlers before a request or dialog reads
     * them.
     */
    int orderId;
    int itemId;
    /**
     * One-based page number sent as page_index; pageSize is both the page_size sent and the
     * threshold for more data, so a page of 15 or more orders enables load more.
     */
    int pageIndex = 1;
    int pageSize = 15;
    private final int refreshMode = -1;
    private final int loadMoreMode = -2;
    private final int resetMode = -3;
    private AdapterView.OnItemClickListener itemClickListener = new OrderListItemClickListener(this);
    private BroadcastReceiver refreshReceiver = new OrderListRefreshReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerOrderReceiver();
        // The initial load runs only when order_type is 0, which is also the default when the key
        // is absent.
        if (AppPrefs.getInt("order_type", 0) == 0) {
            reload();
        }
    }

    @Override
    protected View createSuccessView() {
        this.rootView = AppUtils.inflateView(R.layout.fragment_order_all);
        initViews();
        return this.rootView;
    }

    private void initViews() {
        this.refreshLayout = ((PullToRefreshLayout) this.rootView.findViewById(R.id.refresh_view));
        this.refreshLayout.setOnRefreshListener(this);
        this.listView = ((PullableListView) this.rootView.findViewById(R.id.content_view));
        this.orderAdapter = new OrderAdapter(this);
        this.listView.setAdapter(this.orderAdapter);
        this.orderAdapter.setOrders(this.orders);
        this.listView.setOnLoadListener(this);
        // Checks the list already loaded by getPageState: 15 or more orders (the page size) means
        // another page may exist, while fewer or none hides load more.
        if ((this.orders != null) && (this.orders.size() >= this.pageSize)) {
            this.listView.setHasMoreData(true);
        } else {
            this.listView.setHasMoreData(false);
        }
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        // State is read right after requestOrderList returns, so this mapping depends on
        // OrderListCallback having set it during that call: 5 gives SUCCESS, 4 gives EMPTY, and
        // anything else, such as 3, gives ERROR.
        LoadingStateLayout.LoadResult result;
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            result = LoadingStateLayout.LoadResult.ERROR;
        } else {
            requestOrderList();
            if (this.state == 5) {
                result = LoadingStateLayout.LoadResult.SUCCESS;
            } else {
                result = LoadingStateLayout.LoadResult.ERROR;
            }
            if (this.state == 4) {
                result = LoadingStateLayout.LoadResult.EMPTY;
            }
        }

        return result;
    }

    /**
     * Sends page_size, page_index and user_id through http.b, with OrderListCallback writing the
     * result into orders and state.
     */
    private void requestOrderList() {
        net.afinal.f.b_2 params = new net.afinal.f.b_2();
        params.a("page_size", "" + this.pageSize);
        params.a("page_index", "" + this.pageIndex);
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        d_2 http = new d_2();
        String str = "";
        // The type key defaults to -1 when unset, which selects the first endpoint.
        switch (AppPrefs.getInt("type", -1)) {
            case -1:
                str = "https://api.shop.example/api/Orders/GetMyPage";
                break;
            case -2:
                str = "https://api.shop.example/api/Orders/GetShopPage";
                break;
            case -3:
                str = "https://api.shop.example/api/Orders/GetDistributorPage";
                break;
            case -4:
                str = "https://api.shop.example/api/Orders/GetSalesPage";
        }

        http.b(str, AppPrefs.getAccessToken(), params, new OrderListCallback(this));
    }

    /**
     * Same parameters and endpoint choice as requestOrderList, but sent through http.a with
     * OrderPageCallback, which uses loadMode and previousPageIndex to apply the response.
     */
    private void requestOrderPage() {
        net.afinal.f.b_2 params = new net.afinal.f.b_2();
        params.a("page_size", "" + this.pageSize);
        params.a("page_index", "" + this.pageIndex);
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        d_2 http = new d_2();
        String str = "";
        switch (AppPrefs.getInt("type", -1)) {
            case -1:
                str = "https://api.shop.example/api/Orders/GetMyPage";
                break;
            case -2:
                str = "https://api.shop.example/api/Orders/GetShopPage";
                break;
            case -3:
                str = "https://api.shop.example/api/Orders/GetDistributorPage";
                break;
            case -4:
                str = "https://api.shop.example/api/Orders/GetSalesPage";
        }

        http.a(str, AppPrefs.getAccessToken(), params, new OrderPageCallback(this));
    }

    private void cancelOrder() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        net.afinal.f.b_2 params = new net.afinal.f.b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        params.a("order_id", "" + this.orderId);
        AppUtils.logMessage(">>>" + params.toString());
        // The parameters travel in the URL query string via params.toString(), and null is passed
        // where a parameter object would go.
        new d_2().c("https://api.shop.example/api/Orders/Cancel?" + params.toString(), AppPrefs.getAccessToken(), null, new OrderListCancelCallback(this));
    }

    private void deleteOrder() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        net.afinal.f.b_2 params = new net.afinal.f.b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        params.a("order_id", "" + this.orderId);
        AppUtils.logMessage(">>>" + params.toString());
        new d_2().c("https://api.shop.example/api/Orders/Delete?" + params.toString(), AppPrefs.getAccessToken(), null, new OrderListDeleteCallback(this));
    }

    /**
     * Reads orderId and itemId from the fields, so they must be set before this runs;
     * ConfirmReceiptCallback reloads page 1 when the server reports Success.
     */
    final void confirmReceipt() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        net.afinal.f.b_2 params = new net.afinal.f.b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        params.a("order_id", "" + this.orderId);
        params.a("item_id", "" + this.itemId);
        AppUtils.logMessage(">>>" + params.toString());
        new d_2().c("https://api.shop.example/api/Orders/Received?" + params.toString(), AppPrefs.getAccessToken(), null, new ConfirmReceiptCallback(this));
    }

    /**
     * Runs when FragmentDeliveryListener fires after the ship dialog, using the ids that
     * onCustomerService stored.
     */
    final void requestDelivery() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        net.afinal.f.b_2 params = new net.afinal.f.b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        // This endpoint takes orderid and itemid, without the underscore the other requests use in
        // their keys.
        params.a("orderid", "" + this.orderId);
        params.a("itemid", "" + this.itemId);
        AppUtils.logMessage(">>>" + params.toString());
        new d_2().c("https://api.shop.example/api/Orders/SuppliesDelivery?" + params.toString(), AppPrefs.getAccessToken(), null, new OrderListShipCallback(this));
    }

    /**
     * Lets onDestroy unregister only a receiver that this fragment has registered.
     */
    private boolean receiverRegistered;

    public void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("czy.ACTION_ORDER_ALL");
        getActivity().registerReceiver(this.refreshReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getActivity().unregisterReceiver(this.refreshReceiver);
        }
        super.onDestroy();
    }

    public void reloadOrders() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        // Clearing the list and setting mode -3 at page 1 makes OrderPageCallback replace the list
        // with the new first page, while previousPageIndex keeps the old index for a failed
        // request.
        if (this.orders != null) {
            this.orders.clear();
        }
        this.previousPageIndex = this.pageIndex;
        this.pageIndex = 1;
        this.loadMode = -3;
        requestOrderPage();
    }

    @Override
    public void onDelete(Order order) {
        // Paging is reset to a page-1 reload (mode -3) before the delete request, with the current
        // index kept in previousPageIndex.
        this.previousPageIndex = this.pageIndex;
        this.pageIndex = 1;
        this.loadMode = -3;
        this.orderId = order.getOrder_id();
        deleteOrder();
    }

    @Override
    public void onCancel(Order order) {
        // Same paging reset as onDelete, followed by the cancel request for this order.
        this.previousPageIndex = this.pageIndex;
        this.pageIndex = 1;
        this.loadMode = -3;
        this.orderId = order.getOrder_id();
        cancelOrder();
    }

    @Override
    public void onSubmit(Order order) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        // The ids are kept on the fragment and also passed to SubmitShipmentActivity as order_id
        // and item_id extras.
        this.orderId = order.getOrder_id();
        this.itemId = order.getItem_id();
        Intent intent = new Intent(getActivity(), SubmitShipmentActivity.class);
        intent.putExtra("order_id", this.orderId);
        intent.putExtra("item_id", this.itemId);
        startActivity(intent);
    }

    @Override
    public void onConfirm(Order order) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        // Receipt is confirmed only through the dialog's positive button, whose listener receives
        // this order.
        new ConfirmDialog(getActivity()).builder().setMessage("确定已收货？").setPositiveButton(new OrderActionClickListener(this, order)).show();
    }

    @Override
    public void onCustomerService(Order order) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        // Stored before the dialog is shown because requestDelivery reads these fields when
        // FragmentDeliveryListener fires.
        this.orderId = order.getOrder_id();
        this.itemId = order.getItem_id();
        // Sales accounts ship the item; all others open after-sales service
        if (AppPrefs.getInt("type", -1) == -4) {
            new ConfirmDialog(getActivity()).builder().setMessage("确定发货？").setPositiveButton(new FragmentDeliveryListener(this)).show();
            return;
        }
        // Prepares a page-1 reload (mode -3), then opens after-sales with the order's ids and
        // cstate.
        this.previousPageIndex = this.pageIndex;
        this.pageIndex = 1;
        this.loadMode = -3;
        Intent intent = new Intent(getActivity(), AfterSalesActivity.class);
        intent.putExtra("order_id", this.orderId);
        intent.putExtra("item_id", this.itemId);
        intent.putExtra("cstate", order.getCstate());
        startActivity(intent);
    }

    @Override
    protected View createEmptyView() {
        View view = AppUtils.inflateView(R.layout.loadpage_empty);
        ((TextView) view.findViewById(R.id.tvEmpty)).setText("暂无相关订单~");
        return view;
    }

    @Override
    public void onLoadMore(PullableListView pullableListView) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // finishLoading stops the list's load indicator even though no request is sent.
            this.listView.finishLoading();
            return;
        }
        // Saves the index and moves on one page, e.g. from 2 to 3; OrderPageCallback copies
        // previousPageIndex back if the request fails.
        this.previousPageIndex = this.pageIndex;
        this.pageIndex += 1;
        this.loadMode = -2;
        requestOrderPage();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // refreshFinish(1) is the same value OrderPageCallback passes after a failed refresh.
            pullToRefreshLayout.refreshFinish(1);
            return;
        }
        // A refresh restarts at page 1 with mode -1, so OrderPageCallback replaces the list and
        // closes the pull indicator.
        this.previousPageIndex = this.pageIndex;
        this.pageIndex = 1;
        this.loadMode = -1;
        requestOrderPage();
    }
}
