/*
 * Renders selectable coupons. Each row shows a selected or unselected icon from the coupon's
 * isSelect flag, the spending threshold, the expiry, the discount amount, and a line saying which
 * goods the coupon applies to. A fresh row is inflated through AppUtils.inflateView on every call,
 * so convertView is not reused and no holder is kept.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Coupon;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class CouponAdapter extends BaseAdapter{
	private Context context;
	private List<Coupon> coupons;
	
	public CouponAdapter(Context context) {
		this.context = context;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Coupon coupon = (Coupon) getItem(position);
		View view = AppUtils.inflateView(R.layout.select_coupon_item);
		ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
		TextView tvCContent = (TextView) view.findViewById(R.id.tvCContent);
		TextView tvCTime = (TextView) view.findViewById(R.id.tvCTime);
		TextView tvCPrice = (TextView) view.findViewById(R.id.tvCPrice);
		TextView tvCLimit = (TextView) view.findViewById(R.id.tvCLimit);
		// Selection is read from the model, so changing a coupon's flag and refreshing the adapter
		// redraws its icon.
		if(coupon.isSelect()){
			ivSelect.setBackgroundResource(R.drawable.icon_xz);
		}else{
			ivSelect.setBackgroundResource(R.drawable.icon_dxz);
		}
		// The threshold reads "usable when spending X yuan", e.g. a limit of 100 gives "满100元可用";
		// the expiry line likewise prefixes end_time with "valid until".
		tvCContent.setText("满"+coupon.getLimit_money()+"元可用");
		tvCTime.setText("有效期至"+coupon.getEnd_time());
		// Concatenation turns the amount into text for setText.
		tvCPrice.setText(coupon.getPmt_moeny() + "");
		// The scope line picks one of four texts: category plus star rule, category only, star
		// rule only, or unrestricted when both are empty or null.
		if(!TextUtils.isEmpty(coupon.getCateList()) && !TextUtils.isEmpty(coupon.getUsedStarStr())){
			tvCLimit.setText("仅可购买"+coupon.getCateList()+"中的"+coupon.getUsedStarStr()+"商品");
		}else if(!TextUtils.isEmpty(coupon.getCateList())){
			tvCLimit.setText("仅可购买"+coupon.getCateList()+"中的商品");
		}else if(!TextUtils.isEmpty(coupon.getUsedStarStr())){
			tvCLimit.setText("仅可购买"+coupon.getUsedStarStr()+"商品");
		}else{
			tvCLimit.setText("不限制优惠券");
		}
		return view;
	}

}
