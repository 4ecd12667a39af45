/*
 * Read-only list adapter that shows each Order as a goods row with picture, name, price, quantity,
 * product code and an after-sales label, without action buttons or click handling. setOrders
 * stores the list, and getView reads it at each position through getOrder and orders.get. The rows
 * reflect a new list once the owner triggers a redraw.
 */
package com.ralmerex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

/**
 * @Purpose 订单商品列表适配器
 */
public class OrderGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<Order> orders;

	/**
	 * @param context 初始化context
	 */
	public OrderGoodsAdapter(Context context) {
		this.context = context;
	}

	public void setOrders(List<Order> orders) {
		// Does not call notifyDataSetChanged, unlike OrderAdapter.setOrders, so the caller must
		// notify to redraw a list already on screen.
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getOrder is not reached before a list is set.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	public Order getOrder(int position) {
		// List.get throws IndexOutOfBoundsException for a position outside the list.
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OrderGoodsViewHolder holder = null;
		final Order item = getOrder(position);
		if (convertView == null) {
			holder = new OrderGoodsViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.order_goods_item, null);
			holder.picture = (ImageView) view.findViewById(R.id.ivPic);
			holder.goodsName = (TextView) view.findViewById(R.id.tvGoodsName);
			holder.state = (TextView) view.findViewById(R.id.tvState);
			// Made visible once at inflation, so every row shows the label, even when it is empty.
			holder.state.setVisibility(View.VISIBLE);
			holder.price = (TextView) view.findViewById(R.id.tvPrice);
			holder.number=(TextView) view.findViewById(R.id.tvNumber);
			holder.productSn=(TextView) view.findViewById(R.id.tvProductSn);
			view.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) view.getTag();
		}
		// A fresh ImageLoader per bind; a null or empty image path falls back to the placeholder
		// drawable.
		ImageLoader imageLoader = new ImageLoader();
		if(!TextUtils.isEmpty(orders.get(position).getImg_default())){
			imageLoader.loadImage(holder.picture, orders.get(position).getImg_default());
		}else{
			holder.picture.setImageResource(R.drawable.icon_tpjzsb_s);
		}
		holder.goodsName.setText(orders.get(position).getGoods_name());
		holder.price.setText("￥"+AppUtils.formatNumber(orders.get(position).getCprice()));
		holder.number.setText("X"+orders.get(position).getNums());
		holder.productSn.setText("编码："+orders.get(position).getProduct_sn());
		//售后状态
		switch (item.getAftersales_state()) {
		// Same labels as OrderAdapter's after-sales switch: 2 and 6 share one text, 3 to 5 and 7
		// to 8 share another, and 13 and 14 share a third.
		case 2:
			holder.state.setText("退款审核中");
			break;
		case 3:
			holder.state.setText("退款中");
			break;
		case 4:
			holder.state.setText("退款中");
			break;
		case 5:
			holder.state.setText("退款中");
			break;
		case 6:
			holder.state.setText("退款审核中");
			break;
		case 7:
			holder.state.setText("退款中");
			break;
		case 8:
			holder.state.setText("退款中");
			break;
		case 9:
			holder.state.setText("已退款");
			break;
		case 10:
			holder.state.setText("拒绝退款");
			break;
		case 11:
			holder.state.setText("退款关闭");
			break;
		case 12:
			holder.state.setText("返修审核中");
			break;
		case 13:
			holder.state.setText("返修中");
			break;
		case 14:
			holder.state.setText("返修中");
			break;
		case 15:
			holder.state.setText("已返修");
			break;
		case 16:
			holder.state.setText("拒绝返修");
			break;
		case 17:
			holder.state.setText("返修关闭");
			break;

		default:
			// Empty text for codes outside 2 to 17, so a recycled row drops its old label.
			holder.state.setText("");
			break;
		
	}
		return view;
	}

	class OrderGoodsViewHolder {
		ImageView picture;
		TextView goodsName;
		TextView state;
		TextView price;
		TextView number;
		TextView productSn;
	}
}
