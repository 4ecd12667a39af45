/*
 * Lists the user's distributors with pull-to-refresh. The first load runs from getPageState
 * through loadDistros with DistrosRetryCallback. It maps pageState 5 to SUCCESS, 4 to EMPTY and
 * anything else to ERROR. Later fetches come from a pull or a new intent and go through
 * fetchDistros with DistrosLoadCallback. Before each, refreshType is set to -1 for a pull or 0 for
 * a new intent, recording which of the two started the request.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.model.Distro;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.set.adapter.DistroAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class DistrosActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    /**
     * 刷新类型 -1下拉刷新 0 初始状态
     */
    int refreshType;

    List<Distro> distros;
    DistroAdapter adapter;

    private final int defaultState = -1;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initViews(View contentView) {
        refreshLayout = (PullToRefreshLayout) contentView
                .findViewById(R.id.refresh_view);
        // This activity receives pull events through onRefresh.
        refreshLayout.setOnRefreshListener(this);

        listView = (PullableListView) contentView
                .findViewById(R.id.content_view);
        listView.setPullEnabled(false);
        listView.setLoadmoreVisible(false);

        adapter = new DistroAdapter(this);
        listView.setAdapter(adapter);
        // The adapter's data is set from the distros field as it stands when the views are built.
        adapter.setData(distros);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Same URL and params as loadDistros, but sent through fh.a with DistrosLoadCallback; used by
     * onRefresh and onNewIntent.
     */
    private void fetchDistros() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        d_2 fh = new d_2();
        fh.a("https://api.shop.example/api/Users/GetDistros",
                AppPrefs.getAccessToken(), params,
                new DistrosLoadCallback(this));
    }
    @Override
    protected void initTitle() {
        titleView.setText("分销商");
        backButton.setVisibility(View.VISIBLE);
    }
    @Override
    protected View createContentView() {
        View contentView = AppUtils.inflateView(R.layout.aty_collection);

        initViews(contentView);

        return contentView;
    }

    @Override
    protected View createEmptyView() {
        View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tvEmpty);
        emptyText.setText("您还未有分销商~");

        // Taps on the empty hint go to DistrosRefreshClickListener, which is given this activity.
        emptyText.setOnClickListener(new DistrosRefreshClickListener(this));
        return emptyView;
    }

    @Override
    protected LoadResult getPageState() {
        LoadResult loadResult = null;

        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            loadResult = LoadResult.ERROR;
        } else {
            loadDistros();
            // load state 5: data loaded, 4: no data
            if (pageState == 5) {
                loadResult = LoadResult.SUCCESS;
            } else if (pageState == 4) {
                loadResult = LoadResult.EMPTY;
            } else {
                loadResult = LoadResult.ERROR;
            }
        }

        return loadResult;
    }

    /**
     * Used by getPageState for the first load; it differs from fetchDistros only in the fh method
     * and in using DistrosRetryCallback.
     */
    private void loadDistros() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        AppUtils.logMessage(">>>" + params.toString());
        d_2 fh = new d_2();
        fh.b("https://api.shop.example/api/Users/GetDistros",
                AppPrefs.getAccessToken(), params, new DistrosRetryCallback(this));
    }
    @Override
    protected void onNewIntent(Intent intent) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            // 0 marks a fetch started by a new intent rather than by a pull.
            refreshType = 0;
            fetchDistros();
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            // With no network the pull is ended at once with code 1, since no request is sent to
            // finish it.
            pullToRefreshLayout.refreshFinish(1);
        } else {
            // -1 marks a pull-down refresh, matching the refreshType field's documented values.
            refreshType = -1;
            fetchDistros();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new DistroItemClickListener(
            this);
}
