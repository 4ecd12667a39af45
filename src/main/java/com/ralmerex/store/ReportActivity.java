/*
 * Shows the shop's statistics for yesterday and today: visit counts, order counts and order
 * amounts. getPageState checks connectivity; when online it starts fetchReport and returns SUCCESS
 * at once without waiting for the reply, and when offline it shows a toast and returns ERROR.
 * initViews fills the six text views from the report field, so figures appear only if report is
 * set by the time the content view is built. ReportCallback is given this activity to handle the
 * reply.
 */
package com.ralmerex.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralmerex.model.Report;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

//报表统计
public class ReportActivity extends BaseActivity {
    private TextView yesterdayFlowView, todayFlowView, yesterdayOrderView, todayOrderView, yesterdayAmountView, todayAmountView;
    /**
     * Not assigned in this class; while it is null initViews skips every text update.
     */
    Report report;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected void initTitle() {
        titleView.setText("报表统计");
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.aty_report);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        yesterdayFlowView = (TextView) view.findViewById(R.id.tvYestodayFlow);
        todayFlowView = (TextView) view.findViewById(R.id.tvTodayFlow);
        yesterdayOrderView = (TextView) view.findViewById(R.id.tvYestodayOtder);
        todayOrderView = (TextView) view.findViewById(R.id.tvTodayOrder);
        yesterdayAmountView = (TextView) view.findViewById(R.id.tvYestodayAmount);
        todayAmountView = (TextView) view.findViewById(R.id.tvTodayAmount);
        // Each figure is written only when non-empty, so a missing value leaves the layout's own
        // text; the two amount lines get a currency sign before the number.
        if (report != null) {
            if (!TextUtils.isEmpty(report.getYestoday_flow())) {
                yesterdayFlowView.setText("昨天访问量：" + report.getYestoday_flow());
            }

            if (!TextUtils.isEmpty(report.getToday_flow())) {
                todayFlowView.setText("今天访问量：" + report.getToday_flow());
            }

            if (!TextUtils.isEmpty(report.getYestoday_order())) {
                yesterdayOrderView.setText("昨天订单数量：" + report.getYestoday_order());
            }

            if (!TextUtils.isEmpty(report.getToday_order())) {
                todayOrderView.setText("今天订单数量：" + report.getToday_order());
            }


            if (!TextUtils.isEmpty(report.getToday_amount())) {
                todayAmountView.setText("今天订单金额：￥" + report.getToday_amount());
            }

            if (!TextUtils.isEmpty(report.getYestoday_amount())) {
                yesterdayAmountView.setText("昨天订单金额：￥" + report.getYestoday_amount());
            }
        }
    }

    @Override
    protected LoadResult getPageState() {
        // Returns ERROR without sending any request when there is no network.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return LoadResult.ERROR;
        } else {
            fetchReport();
            return LoadResult.SUCCESS;
        }

    }

    @Override
    protected View createEmptyView() {
        return AppUtils.inflateView(R.layout.loadpage_empty);
    }

    /**
     * Unlike the pay and recharge screens, the parameters are passed as the third argument instead
     * of in the URL, and the key is user_id.
     */
    private void fetchReport() {
        b_2 requestParams = new b_2();
        requestParams.a("user_id", AppPrefs.getUserId() + "");
        AppUtils.logMessage(">>>" + requestParams.toString());
        d_2 fh = new d_2();
        fh.b("https://api.shop.example/api/Report/GetShopstats", AppPrefs.getAccessToken(), requestParams, new ReportCallback(this));
    }
}
