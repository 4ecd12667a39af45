/*
 * Lists the user's orders requested with cstate 3 in a pull-to-refresh list, paged 15 at a time.
 * The first load goes through the LoadPageFragment base: getPageState sends loadOrderPage with
 * OrdersCallback and maps the state field to success, empty or error, and createSuccessView then
 * builds the list from orders. Later refreshes, load-more requests and resets after a cancel or
 * delete go through refreshOrderPage with PageLoadCallback, after pageIndex, lastPageIndex and
 * loadType are set. The endpoint is chosen from the stored type preference. A receiver for
 * czy.ACTION_ORDER_FINISH stays registered from onActivityCreated until onDestroy.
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
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class CompletedOrderFragment extends LoadPageFragment implements OrderAdapter.OrderActionListener,
        PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {

    private View rootView;

    PullableListView listView;
    PullToRefreshLayout refreshLayout;

    /**
     * Each refresh, load-more or reset copies pageIndex here before changing it.
     */
    int lastPageIndex;
    int pageIndex = 1;
    int pageSize = 15;
    /**
     * loadType holds one of the three constants below, and it is set just before refreshOrderPage
     * runs.
     */
    int loadType;

    private final int loadRefresh = -1;
    private final int loadMore = -2;
    private final int loadReset = -3;

    OrderAdapter adapter;

    /**
     * orderId is set from the chosen order right before cancelOrder or deleteOrder reads it.
     */
    private int orderId;
    private int itemId;

    List<Order> orders;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs on every onActivityCreated, and registerFinishReceiver first unregisters any
        // earlier registration, so a repeat call does not leave two.
        registerFinishReceiver();

        // Only an order_type preference of 4 calls reloadOrders at this point; 0 is the default
        // when none is stored.
        if (AppPrefs.getInt("order_type", 0) == 4) {
            reload();
        }
    }

    @Override
    protected View createSuccessView() {
        rootView = AppUtils.inflateView(R.layout.fragment_order_all);

        // initViews looks up views in rootView, so the layout must be inflated first.
        initViews();

        return rootView;
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) rootView.findViewById(R.id.content_view);

        adapter = new OrderAdapter(this);
        listView.setAdapter(adapter);
        // orders is passed as it is held, and it can still be null if no page has been parsed yet.
        adapter.setOrders(orders);

        listView.setOnLoadListener(this);

        // Load-more is enabled only when the first page came back full. For example, 15 orders
        // with a pageSize of 15 enables it, while 14 orders or null disables it.
        if (orders != null && orders.size() >= pageSize) {
            listView.setHasMoreData(true);
        } else {
            listView.setHasMoreData(false);
        }

        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected LoadResult getPageState() {
        LoadResult result;
        // Offline, no request is sent and the page goes to the error state.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            result = LoadResult.ERROR;
        } else {
            loadOrderPage();
            // state is read right after loadOrderPage returns: 5 gives SUCCESS, 4 gives EMPTY and
            // any other value gives ERROR.
            if (state == 5) {
                result = LoadResult.SUCCESS;
            } else if (state == 4) {
                result = LoadResult.EMPTY;
            } else {
                result = LoadResult.ERROR;
            }
        }
        return result;
    }

    private void loadOrderPage() {
        b_2 params = new b_2();
        params.a("page_size", "" + pageSize);
        params.a("page_index", "" + pageIndex);
        params.a("user_id", "" + AppPrefs.getUserId());
        // cstate 3 is sent on both the first load and every refresh, so all pages come from the
        // same order set.
        params.a("cstate", "3");

        AppUtils.logMessage(">>>" + params.toString());

        d_2 http = new d_2();

        int type = AppPrefs.getInt("type", -1);

        String url = "";

        // -1, which is also the default, selects GetMyPage, -2 GetShopPage, -3 GetDistributorPage
        // and -4 GetSalesPage. Any other type matches no case, and url stays empty.
        switch (type) {
            case -1:
                url = "https://api.mall.example/api/Orders/GetMyPage";
                break;
            case -2:
                url = "https://api.mall.example/api/Orders/GetShopPage";
                break;
            case -3:
                url = "https://api.mall.example/api/Orders/GetDistributorPage";
                break;
            case -4:
                url = "https://api.mall.example/api/Orders/GetSalesPage";
                break;
        }

        http.b(url, AppPrefs.getAccessToken(), params, new OrdersCallback(this));
    }

    private void refreshOrderPage() {
        b_2 params = new b_2();
        params.a("page_size", "" + pageSize);
        params.a("page_index", "" + pageIndex);
        params.a("user_id", "" + AppPrefs.getUserId());
        params.a("cstate", "3");

        AppUtils.logMessage(">>>" + params.toString());

        d_2 http = new d_2();

        int type = AppPrefs.getInt("type", -1);

        String url = "";

        switch (type) {
            case -1:
                url = "https://api.mall.example/api/Orders/GetMyPage";
                break;
            case -2:
                url = "https://api.mall.example/api/Orders/GetShopPage";
                break;
            case -3:
                url = "https://api.mall.example/api/Orders/GetDistributorPage";
                break;
            case -4:
                url = "https://api.mall.example/api/Orders/GetSalesPage";
                break;

        }

        // The params and endpoint choice are the same as in loadOrderPage. The differences are the
        // call, a instead of b, and the callback, PageLoadCallback, which serves refresh,
        // load-more and reset.
        http.a(url, AppPrefs.getAccessToken(), params, new PageLoadCallback(this));
    }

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

        // The parameters go into the query string through b_2's toString, and null is passed as
        // the body argument.
        http.c("https://api.mall.example/api/Orders/Cancel?" + params, AppPrefs.getAccessToken(), null, new CancelOrderCallback(this));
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

        // Same as cancelOrder except for the Delete endpoint and DeleteOrderCallback.
        http.c("https://api.mall.example/api/Orders/Delete?" + params, AppPrefs.getAccessToken(), null, new DeleteOrderCallback(this));
    }

    /**
     * The listener reads fragment.orders at click time, so it sees whatever list the fragment
     * holds then.
     */
    private AdapterView.OnItemClickListener itemClickListener =  new CompletedItemClickListener(this);

    private BroadcastReceiver finishReceiver = new OrderFinishReceiver(this);

    private android.content.Context receiverContext;

    public void registerFinishReceiver() {
        //1.创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("czy.ACTION_ORDER_FINISH");
        //2.注册Receiver
        if (receiverContext != null) {
            // The previous context is unregistered first, so a repeat call keeps a single
            // registration.
            receiverContext.unregisterReceiver(finishReceiver);
        }
        // The registering context is kept so that onDestroy unregisters from the same one;
        // getActivity must be non-null here, as it is in onActivityCreated.
        receiverContext = getActivity();
        receiverContext.registerReceiver(finishReceiver, filter);
    }

    public void onDestroy() {
        if (receiverContext != null) {
            receiverContext.unregisterReceiver(finishReceiver);
            // The field is cleared after unregistering, so a later register or onDestroy does not
            // unregister a second time.
            receiverContext = null;
        }
        super.onDestroy();
    }

    public void reloadOrders() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            if (orders != null) {
                // The list is cleared in place, so anything holding this same list object sees it
                // empty before the new page arrives.
                orders.clear();
            }
            // A reset restarts at page 1. For example, from page 3, lastPageIndex becomes 3 and
            // pageIndex becomes 1.
            lastPageIndex = pageIndex;
            pageIndex = 1;
            loadType = loadReset;

            refreshOrderPage();
        }
    }

    /**
     * The submit, confirm and customer-service actions do nothing in this list.
     */
    @Override
    public void onSubmit(Order order) {

    }

    @Override
    public void onConfirm(Order order) {

    }

    @Override
    public void onCancel(Order order) {
        // The paging is reset before the cancel request, and it stays reset even when cancelOrder
        // returns early because the device is offline.
        lastPageIndex = pageIndex;
        pageIndex = 1;
        loadType = loadReset;

        //取消订单
        orderId = order.getOrder_id();

        cancelOrder();
    }

    @Override
    public void onDelete(Order order) {
        //刷新界面
        lastPageIndex = pageIndex;
        // Same reset as in onCancel, and it also stays in effect when deleteOrder returns early
        // offline.
        pageIndex = 1;
        loadType = loadReset;

        //删除订单
        orderId = order.getOrder_id();
        deleteOrder();
    }

    @Override
    public void onCustomerService(Order order) {

    }

    @Override
    protected View createEmptyView() {
        // Uses the shared empty layout but replaces its text with a message for orders.
        View view = AppUtils.inflateView(R.layout.loadpage_empty);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvEmpty.setText("暂无相关订单~");
        return view;
    }

    @Override
    public void onLoadMore(PullableListView pullableListView) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // Offline, finishLoading is called so the list leaves its loading state, and pageIndex
            // is not advanced.
            listView.finishLoading();
        } else {
            // For example, on page 2 a load-more sets lastPageIndex to 2 and requests page 3.
            lastPageIndex = pageIndex;
            ++pageIndex;
            loadType = loadMore;

            refreshOrderPage();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // Offline, the pull is ended with refreshFinish(1) and no request is sent.
            refreshView.refreshFinish(1);
        } else {
            // A refresh also restarts at page 1, but it sets loadType to loadRefresh rather than
            // loadReset.
            lastPageIndex = pageIndex;
            pageIndex = 1;
            loadType = loadRefresh;

            refreshOrderPage();
        }
    }
}
