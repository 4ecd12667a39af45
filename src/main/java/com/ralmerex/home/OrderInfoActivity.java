/*
 * Shows the detail of one order and lets the viewer cancel, delete or pay it. getPageState reads
 * order_id, item_id and action from the launching intent and sends them, with the user id, to the
 * order-detail endpoint through an OrderInfoCallback that holds this activity. It then maps
 * pageState 5 to success, 4 to empty and any other value to error. initViews fills the address,
 * amounts, goods list and time lines from the order field, and picks which footer buttons show
 * from the stored user type and the order state. The footer buttons lead to onClick, which
 * cancels, asks before deleting, or opens the payment screen.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.goods.OrderPayActivity;
import com.ralmerex.home.adapter.OrderGoodsAdapter;
import com.ralmerex.model.OrderInfo;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.myview.LinearLayoutForListView;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled from the intent extras order_id and item_id, each defaulting to 0; an itemId of 0
	 * leaves item_id out of the detail request and hides the ship time.
	 */
	private int orderId ;
	private int itemId ;
	
	private TextView orderSnView;
	private TextView stateView ;
	private TextView totalView ;
	
	private TextView realNameView ;
	private TextView mobileView ;
	private TextView addressView ;
	
	private TextView createTimeView ;
	private TextView payTimeView ;
	private TextView prepayTimeView ;
	private TextView shipTimeView ;
	private TextView receivedTimeView ;
	private TextView introView ;
	private RelativeLayout addressLayout ;
	
	private TextView distributorView ;
	private TextView distributorMobileView ;
	
	private TextView shipCostView ;
	private TextView payTypeView ;
	private TextView totalPriceView ;
	private TextView cancelView ;
	private TextView deleteView ;
	private TextView payView ;
	private TextView pmtAmountView ;
	
	private LinearLayoutForListView listView ;
	private OrderGoodsAdapter itemAdapter ;
	private LinearLayout bottomLayout ;
	
	private String action ;

	@Override
	protected void initTitle() {
		titleView.setText("订单详细");
	}
	
	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_order_info);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		bottomLayout = (LinearLayout) view.findViewById(R.id.llBottom);
		addressLayout = (RelativeLayout) view.findViewById(R.id.rlAddress);
		
		realNameView = (TextView) view.findViewById(R.id.tvRealName);
		mobileView = (TextView) view.findViewById(R.id.tvMobile);
		addressView = (TextView) view.findViewById(R.id.tvAddress);
		
		orderSnView = (TextView) view.findViewById(R.id.tvOrderSn);
		stateView = (TextView) view.findViewById(R.id.tvState);
		stateView.setVisibility(View.GONE);
		totalView = (TextView) view.findViewById(R.id.tvTotal);
		shipCostView = (TextView) view.findViewById(R.id.tvShipCost);
		totalPriceView = (TextView) view.findViewById(R.id.tvTotalPrice);
		payView = (TextView) view.findViewById(R.id.tvPayment);
		cancelView = (TextView) view.findViewById(R.id.tvCancel);
		deleteView = (TextView) view.findViewById(R.id.tvDelete);
		payView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		
		listView = (LinearLayoutForListView) view.findViewById(R.id.listView);
		itemAdapter = new OrderGoodsAdapter(this);
		
		createTimeView = (TextView) view.findViewById(R.id.tvCreateTime);
		prepayTimeView = (TextView) view.findViewById(R.id.tvPrepayTime);
		payTimeView = (TextView) view.findViewById(R.id.tvPayTime);
		shipTimeView = (TextView) view.findViewById(R.id.tvShipTime);
		receivedTimeView = (TextView) view.findViewById(R.id.tvReceivedTime);
		introView = (TextView) view.findViewById(R.id.tvIntro);
		payTypeView = (TextView) view.findViewById(R.id.tvPayType);
		distributorView = (TextView) view.findViewById(R.id.tvFxs);
		distributorMobileView = (TextView) view.findViewById(R.id.tvFMobile);
		pmtAmountView = (TextView) view.findViewById(R.id.tvPmtAmout);
		// A stored type other than -1 hides the whole footer, so only type -1 users get the
		// cancel, delete and pay buttons; those users get the discount line, which is hidden again
		// below when the discount is not positive.
		if (AppPrefs.getInt("type", -1) != -1) {
			bottomLayout.setVisibility(View.GONE);
		}else {
			pmtAmountView.setVisibility(View.VISIBLE);
		}
				
		// The order is read here, so it must already hold the fetched detail when the content view
		// is built; when it is null, only the adapter and the item click listener are set.
		if (order != null) {
			// states 3 and 4 only offer deletion
			if (order.getOrder_state() == 3 || order.getOrder_state() == 4) {
				deleteView.setVisibility(View.VISIBLE);
				cancelView.setVisibility(View.GONE);
				payView.setVisibility(View.GONE);
			}
			// states 1 and 2 offer no actions
			if (order.getOrder_state() == 1 || order.getOrder_state() == 2) {
				bottomLayout.setVisibility(View.GONE);
			}
			
			
			
			realNameView.setText(order.getShip_name());
			mobileView.setText(order.getShip_mobile());
			// Area and street address are joined with no separator between them.
			addressView.setText(order.getShip_area() + order.getShip_addr());
			orderSnView.setText(order.getOrder_sn() + "");
			totalView.setText("共" + order.getItem_num() + "件商品");
			totalPriceView.setText("合计：￥" + AppUtils.formatNumber(order.getPayed_amount()));

			// Freight is noted only when it is nonzero and is_delivery is 1; otherwise the label
			// keeps its text from the layout.
			if (order.getShipping_cost() != 0  && order.getIs_delivery() == 1) {
				shipCostView.setText("(含运费￥"+AppUtils.formatNumber(order.getShipping_cost())+")");
			}
			if (order.getPmt_amount() > 0) {
				pmtAmountView.setText("优惠金额￥"+AppUtils.formatNumber(order.getPmt_amount()));
			}else {
				pmtAmountView.setVisibility(View.GONE);
			}
			// The item list goes to the adapter before the empty check below, but the adapter is
			// only attached to the list at the end of this method.
			itemAdapter.setOrders(order.getItemlist());	
			
			
			createTimeView.setText("下单时间：" + order.getCreate_time());
			if (!TextUtils.isEmpty(order.getPrepay_time())) {
				prepayTimeView.setText("预付时间："+ order.getPrepay_time());
				prepayTimeView.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(order.getPay_time())){
				payTimeView.setText("付款时间："+ order.getPay_time());
				payTimeView.setVisibility(View.VISIBLE);
			}
			
			// An order with no items counts as a failed fetch: show a toast, close the screen and
			// return, which skips binding the adapter and the click listener.
			if (order.getItemlist() == null || order.getItemlist().size() <= 0) {
				AppUtils.showToast("获取订单详情失败");
				finish();
				return;
			}
				
			
			
			// Ship time is taken from the first item only, and only when a single item was
			// requested, so itemId 0 always hides it.
			if (!TextUtils.isEmpty(order.getItemlist().get(0).getShip_time()) && itemId != 0) {
				shipTimeView.setText("发货时间："+ order.getItemlist().get(0).getShip_time());
				shipTimeView.setVisibility(View.VISIBLE);
			}else {
				shipTimeView.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(order.getIntro())) {
				introView.setText("备注信息："+order.getIntro());
				introView.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(order.getPay_name())) {
				payTypeView.setText("付款方式："+ order.getPay_name());
				payTypeView.setVisibility(View.VISIBLE);
			}
			// Distributor name shows only to viewers whose stored type is -3, and the phone line
			// only when that name is shown and a mobile is present.
			if (!TextUtils.isEmpty(order.getUser_name()) && AppPrefs.getInt("type", -1) == -3) {
				distributorView.setText("分销商："+ order.getUser_name());
				distributorView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(order.getMobile())) {
					distributorMobileView.setText("联系电话："+order.getMobile()+"");
					distributorMobileView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Bound last, so the list draws the item list set above.
		listView.setAdapter(itemAdapter);
		listView.setOnItemClickListener(new OrderGoodsClickListener(this));
	}

	@Override
	protected LoadResult getPageState() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return LoadResult.ERROR ;
		}
		// Extras are read here, just before requestOrderDetail needs orderId and itemId, rather
		// than in initViews, which runs later against the fetched order.
		action = getIntent().getStringExtra("action");
		orderId = getIntent().getIntExtra("order_id", 0);
		itemId = getIntent().getIntExtra("item_id", 0);
		AppUtils.logMessage("item_id>>>"+itemId);
		requestOrderDetail();
		// Only pageState 5 gives SUCCESS and 4 gives EMPTY; every other value, including the
		// no-network case above, ends as ERROR.
		if (pageState == 5) {
			return LoadResult.SUCCESS ;
		}else if (pageState == 4) {
			return LoadResult.EMPTY ;
		}
		return LoadResult.ERROR ;
	}

	private void requestOrderDetail(){
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("order_id", "" + orderId);
		// item_id is sent only for a nonzero id; with 0 the request carries just the user and
		// order ids.
		if (itemId != 0) {
			params.a("item_id", "" + itemId);
		}
		AppUtils.logMessage(">>>" + params.toString());
		d_2 http = new d_2() ;
		// Posts the URL, the stored access token and the params; the callback is handed this
		// activity.
		http.b("https://api.mall.example/api/Orders/GetEntity", AppPrefs.getAccessToken(), params, new OrderInfoCallback(this));
	}

	@Override
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}


	/**
	 * Order being shown; read by initViews to fill the screen and by the pay button, which needs
	 * it non-null to pass its payed_amount.
	 */
	OrderInfo order ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCancel:
			cancelOrder();
			break;
		case R.id.tvDelete:
			new ConfirmDialog(this).builder().setMessage("确定删除该订单？").setPositiveButton(new OrderDeleteClickListener(this)).show();
			break;
		case R.id.tvPayment:
			Intent intent = new Intent(this, OrderPayActivity.class) ;
			// The payment screen gets the paid amount as price and the order id from the intent,
			// not from the order object.
			intent.putExtra("price", order.getPayed_amount());
			intent.putExtra("order_id", orderId);
			startActivity(intent);
			// This screen closes once payment starts, so going back from payment does not return
			// to this detail.
			finish();
			break;
		default:
			break;
		}
	}
	
	private void cancelOrder(){
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("order_id", "" + orderId);
		AppUtils.logMessage(">>>" + params.toString());
		d_2 http = new d_2() ;
		// The params are added to the URL after "?" using their toString form, and null goes in
		// the params slot of the call.
		http.c("https://api.mall.example/api/Orders/Cancel?" + params.toString(),
				AppPrefs.getAccessToken(), null,
				new OrderCancelCallback(this));
	}
	
	/**
	 * Package-private and final, so classes in this package can call it; it repeats the network
	 * check because it can run well after the screen loaded.
	 */
	final void deleteOrder(){
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		params.a("order_id", "" + orderId);
		AppUtils.logMessage(">>>" + params.toString());
		d_2 http = new d_2() ;
		http.c("https://api.mall.example/api/Orders/Delete?" + params.toString(),
				AppPrefs.getAccessToken(), null,
				new OrderDeleteCallback(this));
	}

	/**
	 * Parses the time with the first pattern, which has a literal T between date and time, and
	 * formats it with the second, which has a space there instead; on a ParseException the stack
	 * trace is printed and null is returned.
	 */
	private String formatTime(String time){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'hh:ss:mm");
		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd hh:ss:mm");
		String result = null ;
		try {
			Date d = sdf.parse(time) ;
			AppUtils.logMessage(">>>" + d);
			result = sdf2.format(d) ;
			AppUtils.logMessage(">>>" + result);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result ;
	}
}
