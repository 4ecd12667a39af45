/*
 * Binds a list of coupons to ListView rows for the available-coupons screen. The owner passes the
 * list through setCoupons and then calls notifyDataSetChanged itself. getView reuses each row's
 * text views through a ViewHolder stored as the row tag. It fills in the spending threshold, the
 * expiry date, the discount amount, and a restriction line built from the coupon's category list
 * and star string.
 */
package com.ralmerex.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmerex.model.Coupon;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.List;

public class AvailableCouponAdapter extends BaseAdapter {

    /**
     * The caller's own list object is kept, not a copy; null is allowed and counts as zero rows.
     */
    private List<Coupon> coupons;

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons == null?0:coupons.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid after a non-null list has been set and for positions below getCount.
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Coupon coupon = (Coupon) getItem(position);
        ViewHolder holder = null;
        // With no recycled row, inflate coupon_item and cache its four text views in a holder kept
        // as the tag, so later binds skip findViewById.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = AppUtils.inflateView(R.layout.coupon_item);
            holder.contentText = (TextView)convertView.findViewById(R.id.tvCContent);
            holder.timeText = (TextView)convertView.findViewById(R.id.tvCTime);
            holder.priceText = (TextView)convertView.findViewById(R.id.tvCPrice);
            holder.limitText = (TextView)convertView.findViewById(R.id.tvCLimit);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A limit of 100 reads as 满100元可用, meaning usable once the order reaches 100 yuan.
        holder.contentText.setText("满" + coupon.getLimit_money() + "元可用");
        holder.timeText.setText("有效期至" + coupon.getEnd_time());
        holder.priceText.setText(coupon.getPmt_moeny() + "");
        // The first matching case wins: both category list and star string, only categories, only
        // stars, or neither, which gives the unrestricted label. Every branch sets text, so a
        // recycled row never keeps the last coupon's restriction.
        if(!TextUtils.isEmpty(coupon.getCateList()) && !TextUtils.isEmpty(coupon.getUsedStarStr())){
            holder.limitText.setText("仅可购买" + coupon.getCateList() +"中的" + coupon.getUsedStarStr() + "商品");
        }else if(!TextUtils.isEmpty(coupon.getCateList())){
            holder.limitText.setText("仅可购买" + coupon.getCateList() +"中的商品");
        }else if(!TextUtils.isEmpty(coupon.getUsedStarStr())){
            holder.limitText.setText("仅可购买" + coupon.getUsedStarStr() + "商品");
        }else{
            holder.limitText.setText("不限制优惠券");
        }
        return convertView;
    }

    class ViewHolder {
        TextView contentText;
        TextView timeText;
        TextView priceText;
        TextView limitText;
    }
}
