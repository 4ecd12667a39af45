/*
 * Shows the user's coupons requested with is_use 1 as a paged list with pull-to-refresh and
 * load-more. getPageState sends the first request through UsedFirstPageCallback and maps the state
 * it leaves to SUCCESS, EMPTY or ERROR. createSuccessView then builds the list from the stored
 * coupons. Later refreshes and page loads go through requestCouponPage and UsedMoreCallback, which
 * reads loadMode to tell them apart. The package-visible list, adapter and page fields are changed
 * directly by the callbacks and UsedAppendHandler.
 */
package com.ralmerex.store.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.model.Coupon;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.store.adapter.UsedCouponAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 不可用优惠券列表
 */
public class UsedCouponFragment extends LoadPageFragment implements PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {

    //视图组件
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    //分页相关
    List<Coupon> coupons;
    UsedCouponAdapter adapter;
    /**
     * Pages start at 1, and a reply shorter than pageSize (15) means the last page was reached.
     */
    int pageIndex = 1, pageSize = 15;
    /**
     * Page number from before the latest refresh or load-more, restored by the callbacks on
     * failure or an empty reply.
     */
    int previousPage;
    /**
     * Holds refreshFlag or loadFlag for the request in flight. The callbacks test the literals -1
     * and -2, so these constants must not change alone.
     */
    int loadMode;
    private final int refreshFlag = -1, loadFlag = -2;

    @Override
    protected View createSuccessView() {
        View view = AppUtils.inflateView(R.layout.fragment_coupon);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) view.findViewById(R.id.content_view);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(itemClickListener);
        // Load-more starts enabled only if the first page was full, e.g. 15 coupons; 12 means
        // there is nothing more to fetch.
        if(coupons != null && coupons.size() >= pageSize)
            listView.setHasMoreData(true);
        else
            listView.setHasMoreData(false);
        adapter = new UsedCouponAdapter();
        // The adapter holds the same list object the fragment keeps, so appended items show once
        // notifyDataSetChanged is called.
        adapter.setCoupons(coupons);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        if(!AppUtils.isNetworkConnected()){
            AppUtils.showToastResId(R.string.not_network);
            return LoadingStateLayout.LoadResult.ERROR;
        } else {
            requestCoupons();
            // 5 maps to SUCCESS, 4 to EMPTY, and any other state to ERROR. UsedFirstPageCallback
            // sets 5 for a non-empty list and 4 for a null or empty one.
            return state == 5 ? LoadingStateLayout.LoadResult.SUCCESS : (state == 4 ? LoadingStateLayout.LoadResult.EMPTY : LoadingStateLayout.LoadResult.ERROR);
        }
    }

    /**
     * 首页请求优惠券信息
     */
    private void requestCoupons() {
        b_2 params = new b_2();
        // 1 here is what selects this list, where the available list sends 0.
        params.a("is_use", 1 + "");
        params.a("page_index", pageIndex + "");
        params.a("page_size", pageSize + "");
        AppUtils.logMessage(">>>" + params.toString());
        d_2 http = new d_2();
        // The first load uses the b call with UsedFirstPageCallback, and paging uses the a call
        // with UsedMoreCallback; both send the stored access token.
        http.b("https://api.store.example/api/UsersCoupon/GetPageList", AppPrefs.getAccessToken(), params, new UsedFirstPageCallback(this));
    }

    /**
     * 刷新或加载更多时请求优惠券信息
     */
    private void requestCouponPage() {
        // Offline, only the no-network toast is shown and no request goes out.
        if(!AppUtils.isNetworkConnected()){
            AppUtils.showToastResId(R.string.not_network);
        } else {
            b_2 params = new b_2();
            params.a("is_use", 1 + "");
            params.a("page_index", pageIndex + "");
            params.a("page_size", pageSize + "");
            AppUtils.logMessage(">>>" + params.toString());
            d_2 http = new d_2();
            http.a("https://api.store.example/api/UsersCoupon/GetPageList", AppPrefs.getAccessToken(), params, new UsedMoreCallback(this));
        }
    }

    /**
     * 显示空数据的界面
     */
    @Override
    protected View createEmptyView(){
        View view = AppUtils.inflateView(R.layout.loadpage_empty);
        TextView emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        emptyText.setText("暂无相关优惠券~");
        return view;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if(!AppUtils.isNetworkConnected()){
            AppUtils.showToastResId(R.string.not_network);
            // No request will run, so the pull indicator is ended here with 1, the value also used
            // on error.
            pullToRefreshLayout.refreshFinish(1);
        } else {
            // Keeps the current page so an error can restore it, e.g. page 4 refreshes to 1 and
            // returns to 4 if the request fails.
            previousPage = pageIndex;
            pageIndex = 1;
            loadMode = refreshFlag;
            requestCouponPage();
        }
    }

    @Override
    public void onLoadMore(PullableListView pullableListView) {
        if(!AppUtils.isNetworkConnected()){
            AppUtils.showToastResId(R.string.not_network);
            // The footer is stopped directly because no callback will do it.
            listView.finishLoading();
        } else {
            // Page 3 becomes 4 with previousPage 3, and an empty or failed reply puts it back to
            // 3.
            previousPage = pageIndex;
            pageIndex++;
            loadMode = loadFlag;
            requestCouponPage();
        }
    }

    /**
     * Created at field initialisation with this fragment; it only warns when offline.
     */
    private AdapterView.OnItemClickListener itemClickListener = new UsedItemClickListener(this);
}
