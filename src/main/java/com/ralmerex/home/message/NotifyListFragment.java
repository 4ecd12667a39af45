/*
 * Shows the user's notifications in a pull-to-refresh list with load-more paging. getPageState
 * sends the first request with NotifyFirstLoadCallback and turns the fragment's state into
 * SUCCESS, EMPTY or ERROR; createSuccessView then builds the list from the notifies held at that
 * time. Pull-to-refresh resets to page 1 and load-more advances the page, both through
 * loadNotifies and NotifyRefreshCallback, which reads loadMode to decide how to finish. pageIndex,
 * prevPageIndex, loadMode, notifies and the views are package-visible so the callbacks and
 * NotifyLoadMoreHandler can update them.
 */
package com.ralmerex.home.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.adapter.NotifyAdapter;
import com.ralmerex.model.Notify;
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

public class NotifyListFragment extends LoadPageFragment implements PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
    /**
     * 1-based page number sent as page_index.
     */
    int pageIndex = 1;
    /**
     * Both the page_size sent and the threshold for more data: a page of 15 or more rows keeps
     * load-more on.
     */
    int pageSize = 15;
    /**
     * Page to return to when a refresh or load-more fails or brings back nothing.
     */
    int prevPageIndex;
    int loadMode;// 0 加载默认刷新1 下拉刷新 -1 上拉加载 -2

    private final int REFRESH = -1;
    private final int LOAD_MORE = -2;
    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    NotifyAdapter adapter;
    List<Notify> notifies;
    /**
     * Created with the fragment and attached to the list each time the success view is built.
     */
    private AdapterView.OnItemClickListener itemClickListener = new NotifyItemClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading as soon as the activity exists.
        reload();
    }

    @Override
    protected View createSuccessView() {
        View view = AppUtils.inflateView(R.layout.fragment_message_xtxx);
        this.refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        this.refreshLayout.setOnRefreshListener(this);
        this.listView =
                (PullableListView) view.findViewById(R.id.content_view);
        this.listView.setOnLoadListener(this);
        // Uses notifies as loaded before the view exists: 15 or more rows start with load-more on,
        // fewer or null start with it off.
        if (notifies != null && notifies.size() >= pageSize) {
            this.listView.setHasMoreData(true);
        } else {
            this.listView.setHasMoreData(false);
        }
        this.adapter = new NotifyAdapter(getActivity());
        adapter.setNotifies(notifies);
        this.listView.setAdapter(adapter);

        this.listView.setOnItemClickListener(this.itemClickListener);

        return view;
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        LoadingStateLayout.LoadResult result = null;
        // Without a network the request is skipped and ERROR is reported after a toast.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            result = LoadingStateLayout.LoadResult.ERROR;
        } else {

            b_2 p = new b_2();
            // Parameters are sent as strings: page index, page size and the stored user id.
            p.a("page_index", pageIndex + "");
            p.a("page_size", pageSize + "");
            p.a("user_id", AppPrefs.getUserId() + "");
            AppUtils.logMessage(">>>" + p.toString());
            new d_2().b("https://api.shop.example/api/Notify/GetList", AppPrefs.getAccessToken(), p, new NotifyFirstLoadCallback(this));

            // state is the field NotifyFirstLoadCallback writes: 5 gives SUCCESS, 4 gives EMPTY
            // and any other value, including 3 after an error, gives ERROR.
            if (state == 5) {
                result = LoadingStateLayout.LoadResult.SUCCESS;
            } else if (state == 4) {
                result = LoadingStateLayout.LoadResult.EMPTY;
            } else {
                result = LoadingStateLayout.LoadResult.ERROR;
            }
        }
        return result;
    }


    /**
     * Requests the current pageIndex with NotifyRefreshCallback, which reads loadMode, so callers
     * set pageIndex and loadMode first.
     */
    private void loadNotifies() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            b_2 p = new b_2();
            p.a("page_index", pageIndex + "");
            p.a("page_size", pageSize + "");
            p.a("user_id", AppPrefs.getUserId() + "");
            AppUtils.logMessage(">>>" + p.toString());
            new d_2().a("https://api.shop.example/api/Notify/GetList", AppPrefs.getAccessToken(), p, new NotifyRefreshCallback(this));
        }
    }

    @Override
    protected View createEmptyView() {
        // Empty view with its own message text in place of the default one.
        View emptyVeiw = AppUtils.inflateView(R.layout.loadpage_empty);
        TextView tv = (TextView) emptyVeiw.findViewById(R.id.tvEmpty);
        tv.setText("暂无消息~");
        return emptyVeiw;
    }



    @Override
    public void onLoadMore(PullableListView pullableListView) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // Ends the list's loading state even though no request was sent.
            this.listView.finishLoading();
        } else {
            // prevPageIndex is saved before the increment so an empty or failed page can roll
            // back, e.g. page 2 becomes 3 and returns to 2.
            this.prevPageIndex = pageIndex;
            this.pageIndex++;
            this.loadMode = LOAD_MORE;
            loadNotifies();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // 1 is the same value NotifyRefreshCallback passes to refreshFinish on failure.
            pullToRefreshLayout.refreshFinish(1);
        } else {
            this.prevPageIndex = pageIndex;
            // A refresh always asks for page 1, keeping the old page in prevPageIndex in case it
            // fails.
            this.pageIndex = 1;
            this.loadMode = REFRESH;
            loadNotifies();
        }
    }
}
