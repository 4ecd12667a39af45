/*
 * Binds each Order to a row with picture, goods name, order and product codes, price, quantity, an
 * order-state label, an after-sales label and an action bar of buttons. The listener comes from
 * the Context or Fragment given to the constructor. Each button gets one of the five click
 * listener classes, which read the order from the button's tag and call the matching
 * OrderActionListener method. getView decides which buttons and whether the action bar show in
 * this order: order state, then the stored "type" preference, then after-sales state. Each of
 * these can override the one before it.
 */
package com.ralmerex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	private List<Order> orders;
	/**
	 * Package-private so the click listener classes can reach it as adapter.listener.
	 */
	OrderActionListener listener;

	/**
	 * @param context context初始化监听器
	 */
	public OrderAdapter(Context context) {
		// The cast throws ClassCastException unless the context implements OrderActionListener;
		// the Fragment constructor has the same rule.
		this.listener = (OrderActionListener) context;
	}

	/**
	 * @param fragment fragment初始化监听器 </br>
	 */
	public OrderAdapter(Fragment fragment) {
		this.listener = (OrderActionListener) fragment;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OrderViewHolder holder = null;
		final Order item = orders.get(position);
		if (convertView == null) {
			// Click listeners are created once per inflated row; on reuse only the button tags
			// change.
			holder = new OrderViewHolder();
			view = AppUtils.inflateView(R.layout.order_item);
			holder.picture = (ImageView) view.findViewById(R.id.ivPic);
			holder.goodsName = (TextView) view.findViewById(R.id.tvGoodsName);
			holder.state = (TextView) view.findViewById(R.id.tvState);
			holder.afterSalesState = (TextView) view
					.findViewById(R.id.tvAfterState);
			holder.productSn = (TextView) view.findViewById(R.id.tvProductSn);
			holder.orderSn = (TextView) view.findViewById(R.id.tvOrderSn);
			holder.price = (TextView) view.findViewById(R.id.tvPrice);
			holder.number=(TextView) view.findViewById(R.id.tvNumber);
			holder.stateLayout=(RelativeLayout) view.findViewById(R.id.rlState);
			holder.submitButton=(TextView) view.findViewById(R.id.tvSumit);
			holder.confirmButton=(TextView) view.findViewById(R.id.tvConfirm);
			holder.custServiceButton=(TextView) view.findViewById(R.id.tvCustService);
			holder.cancelButton=(TextView) view.findViewById(R.id.tvCancel);
			holder.deleteButton=(TextView) view.findViewById(R.id.tvDelete);
			holder.submitButton.setOnClickListener(new SubmitClickListener(this));
			holder.confirmButton.setOnClickListener(new ConfirmClickListener(this));
			holder.custServiceButton.setOnClickListener(new CustServiceClickListener(this));
			holder.cancelButton.setOnClickListener(new CancelClickListener(this));
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}
		// Reset on every bind so a recycled row's buttons report the order it shows now.
		holder.submitButton.setTag(item);
		holder.confirmButton.setTag(item);
		holder.cancelButton.setTag(item);
		holder.custServiceButton.setTag(item);
		holder.deleteButton.setTag(item);
		// String concatenation turns the value into text; a null goods name or order code shows as
		// the word null.
		holder.goodsName.setText(""+item.getGoods_name());
		holder.orderSn.setText(""+item.getOrder_sn());
		holder.productSn.setText("编码："+item.getProduct_sn());
		
		//状态：0 待付款 1 待发货 2 待收货 3 已完成 4 已取消
		switch (item.getCstate()) {
		// State 1 shows submit and customer service, and state 2 shows confirm and customer
		// service; states 0, 3 and 4 hide the whole action bar.
		case 0:
			holder.stateLayout.setVisibility(View.GONE);
			holder.state.setText("待付款");
			break;
		case 1:
			holder.submitButton.setVisibility(View.VISIBLE);
			holder.confirmButton.setVisibility(View.GONE);
			holder.custServiceButton.setVisibility(View.VISIBLE);
			holder.stateLayout.setVisibility(View.VISIBLE);
			holder.state.setText("待发货");
			break;
		case 2:
			holder.submitButton.setVisibility(View.GONE);
			holder.confirmButton.setVisibility(View.VISIBLE);
			holder.custServiceButton.setVisibility(View.VISIBLE);
			holder.stateLayout.setVisibility(View.VISIBLE);
			holder.state.setText("待收货");
			break;
		case 3:
			holder.stateLayout.setVisibility(View.GONE);
			holder.state.setText("已完成");
			break;
		case 4:
			holder.stateLayout.setVisibility(View.GONE);
			holder.state.setText("已取消");
			break;

		default:
			break;
		}
		// Any stored type other than -1 hides the action bar; the -4 check below runs after this
		// one so it can show the bar again.
		if(AppPrefs.getInt("type", -1)!=-1){
			holder.stateLayout.setVisibility(View.GONE);
		}
		//type为-4且订单待发货时，显示发货按钮，复用客服按钮的点击事件
		if(AppPrefs.getInt("type", -1)==-4){
			// For other states the action bar stays hidden by the check above, since -4 differs
			// from -1.
			if(item.getCstate()==1){
				holder.stateLayout.setVisibility(View.VISIBLE);
				holder.submitButton.setVisibility(View.GONE);
				holder.custServiceButton.setText("  发货  ");
				holder.confirmButton.setVisibility(View.GONE);
				holder.custServiceButton.setVisibility(View.VISIBLE);
			}
		}
		//售后状态
		switch (item.getAftersales_state()) {
		// Runs last, so its GONE settings override both checks above. Values 10, 11 and 15 to 17
		// set only the label and keep the action bar as already decided.
		case 2:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款审核中");
			break;
		case 3:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款中");
			break;
		case 4:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款中");
			break;
		case 5:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款中");
			break;
		case 6:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款审核中");
			break;
		case 7:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款中");
			break;
		case 8:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("退款中");
			break;
		case 9:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("已退款");
			break;
		case 10:
			holder.afterSalesState.setText("拒绝退款");
			break;
		case 11:
			holder.afterSalesState.setText("退款关闭");
			break;
		case 12:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("返修审核中");
			break;
		case 13:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("返修中");
			break;
		case 14:
			holder.stateLayout.setVisibility(View.GONE);
			holder.afterSalesState.setText("返修中");
			break;
		case 15:
			holder.afterSalesState.setText("已返修");
			break;
		case 16:
			holder.afterSalesState.setText("拒绝返修");
			break;
		case 17:
			holder.afterSalesState.setText("返修关闭");
			break;

		default:
			// Clears a label left by the order this row showed before.
			holder.afterSalesState.setText("");
			break;
		
	}
		holder.price.setText("￥"+ AppUtils.formatNumber(item.getCprice()));
		holder.number.setText("X"+item.getNums());
		// A new ImageLoader is built on every bind; a null or empty image path shows the
		// placeholder drawable instead.
		ImageLoader imageLoader = new ImageLoader();

		if (!TextUtils.isEmpty(item.getImg_default())) {
			imageLoader.loadImage(holder.picture, item.getImg_default());
		} else {
			holder.picture.setImageResource(R.drawable.icon_tpjzsb_s);
		}
		return view;
	}

	/**
	 * @Purpose 订单操作事件监听接口
	 */
	public interface OrderActionListener {
		/**
		 * Each of the five callbacks is called by one button's click listener with the order of
		 * the clicked row.
		 */
		public void onDelete(Order order);
		public void onCancel(Order order);
		public void onSubmit(Order order);
		public void onConfirm(Order order);
		public void onCustomerService(Order order);
	}

	class OrderViewHolder {
		ImageView picture;
		TextView goodsName;
		TextView state;
		TextView afterSalesState;
		TextView productSn;
		TextView orderSn;
		TextView price;
		TextView number;
		RelativeLayout stateLayout;
		TextView submitButton;
		TextView confirmButton;
		TextView custServiceButton;
		TextView deleteButton;
		TextView cancelButton;
	}

}
