/*
 * Lets the user pick an after-sales type for one order item and submit it with a written reason.
 * getPageState reads order_id, item_id and cstate from the intent. It then passes the order lookup
 * to FinalHttp with AfterSalesOrderCallback and maps pageState to the load result. cstate decides
 * which types the tvSaleMatter action sheet offers, and saleType, sent as ctype, holds the current
 * type. Submitting needs a network connection and a non-null order; submitAfterSales then sends
 * user, order, item, type and text with AfterSalesSubmitCallback.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.model.Order;
import com.ralmerex.model.OrderInfo;
import com.ralmerex.myview.ActionSheet;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

/**
 * description:申请售后原因页面
 */
public class AfterSalesActivity extends BaseActivity implements View.OnClickListener {

    int itemId;
    TextView saleMatterView;
    Order order;
    /**
     * Sent as ctype; it stays 3 unless cstate is 2 when initViews runs, which sets it to 0.
     */
    int saleType = 3;//申请售后类型，默认为3
    OrderInfo orderInfo;

    private Button submitButton;
    private EditText contentEdit;
    private int orderId;
    /**
     * 售后原因状态
     */
    private int cstate;

    @Override
    protected void initTitle() {
        titleView.setText("申请售后");
    }

    @Override
    protected View createContentView() {
        View view = AppUtils.inflateView(R.layout.aty_after_sales);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        saleMatterView = (TextView) view.findViewById(R.id.tvSaleMatter);
        // cstate is filled only in getPageState, so this branch sees 2 only if that ran first;
        // otherwise cstate is still 0 and the default label and saleType 3 stay.
        if (cstate == 2) { //2 表示选择 售后原因为申请退货退款
            saleType = 0;
            saleMatterView.setText("退货退款");
        }
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
        contentEdit = (EditText) view.findViewById(R.id.etContent);
        saleMatterView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected LoadingStateLayout.LoadResult getPageState() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return LoadingStateLayout.LoadResult.ERROR;
        }

        // A missing extra defaults to 0, so an intent without order_id sends order_id 0 in the
        // lookup.
        orderId = getIntent().getIntExtra("order_id", 0);
        itemId = getIntent().getIntExtra("item_id", 0);
        cstate = getIntent().getIntExtra("cstate", 0);
        requestOrderDetail();

        // Maps pageState as it stands when requestOrderDetail returns: 5 gives SUCCESS, 4 gives
        // EMPTY, and any other value, say 0, shows the error page.
        return pageState == 5 ? LoadingStateLayout.LoadResult.SUCCESS : pageState == 4 ? LoadingStateLayout.LoadResult.EMPTY : LoadingStateLayout.LoadResult.ERROR;
    }

    private void requestOrderDetail() {
        b_2 params = new b_2();
        // Ids become strings by concatenation with an empty string; the user id comes from
        // AppPrefs, and the access token goes to FinalHttp as its own argument.
        params.a("user_id", "" + AppPrefs.getUserId());
        params.a("order_id", "" + orderId);
        AppUtils.logMessage(">>>" + params.toString());
        net.afinal.FinalHttp finalHttp = new FinalHttp();
        finalHttp.b("https://api.shop.example/api/Orders/GetEntity", AppPrefs.getAccessToken(), params, new AfterSalesOrderCallback(this));

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }

    @Override
    protected View createEmptyView() {

        return AppUtils.inflateView(R.layout.loadpage_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (!AppUtils.isNetworkConnected()) {
                    AppUtils.showToastResId(R.string.not_network);
                    return;
                }
                // Submission depends on order being set; while it is null the user sees a failure
                // toast and no request goes out.
                if (order == null) {
                    AppUtils.showToast("数据异常，申请售后失败");
                    return;
                }
                submitAfterSales();
                break;
            case R.id.tvSaleMatter:
                // cstate 2 offers only return-and-refund (退货退款), cstate 1 offers refund-only (仅退款)
                // and repair (返修), and any other value, including the default 0, offers all three;
                // each option gets its own listener built with this activity.
                if (cstate == 2) {
                    new ActionSheet(this).create()
                            .setTitle("请选择操作").setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("退货退款", ActionSheet.SheetColor.Black, new ReturnRefundOptionListener(AfterSalesActivity.this))
                            .showItems();
                    return;
                }

                if (cstate == 1) {
                    new ActionSheet(this).create()
                            .setTitle("请选择操作").setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("仅退款", ActionSheet.SheetColor.Black, new RefundOnlyOptionListener(AfterSalesActivity.this))
                            .addSheetItem("返修", ActionSheet.SheetColor.Black, new RepairOptionListener(AfterSalesActivity.this))
                            .showItems();
                    return;
                }

                new ActionSheet(this).create()
                        .setTitle("请选择操作").setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("仅退款", ActionSheet.SheetColor.Black, new RefundOnlyPickListener(this))
                        .addSheetItem("退货退款", ActionSheet.SheetColor.Black, new ReturnRefundPickListener(this))
                        .addSheetItem("返修", ActionSheet.SheetColor.Black, new RepairPickListener(this))
                        .showItems();

                break;
            default:
                break;
        }
    }

    /**
     * 申请售后-提交数据
     */
    private void submitAfterSales() {
        b_2 params = new b_2();
        params.a("user_id", "" + AppPrefs.getUserId());
        params.a("order_id", "" + orderId);
        params.a("item_id", "" + itemId);
        params.a("ctype", "" + saleType);
        // content is taken from the text box as typed, so an empty box sends an empty string.
        params.a("content", "" + contentEdit.getText().toString());
        AppUtils.logMessage(">>>" + params.d());
        net.afinal.FinalHttp finalHttp = new FinalHttp();
        finalHttp.c("https://api.shop.example/api/Orders/Aftersales", AppPrefs.getAccessToken(), params, new AfterSalesSubmitCallback(this));

    }


}
