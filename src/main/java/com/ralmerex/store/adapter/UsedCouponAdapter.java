/*
 * Binds coupons that can no longer be used to ListView rows. It follows the same pattern as the
 * available-coupon adapter, plus one more text view that shows the coupon state read from
 * getCstate. Rows are recycled through a ViewHolder kept as the view tag, and the owner must call
 * notifyDataSetChanged after setCoupons.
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

public class UsedCouponAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference; null means zero rows.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Coupon coupon = (Coupon) getItem(position);
        ViewHolder holder = null;
        // With no recycled row, inflate uncoupon_item and cache its five text views in a holder
        // stored as the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = AppUtils.inflateView(R.layout.uncoupon_item);
            holder.stateText = (TextView)convertView.findViewById(R.id.tvCstate);
            holder.contentText = (TextView)convertView.findViewById(R.id.tvCContent);
            holder.timeText = (TextView)convertView.findViewById(R.id.tvCTime);
            holder.priceText = (TextView)convertView.findViewById(R.id.tvCPrice);
            holder.limitText = (TextView)convertView.findViewById(R.id.tvCLimit);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentText.setText("满" + coupon.getLimit_money() + "元可用");
        holder.timeText.setText("有效期至" + coupon.getEnd_time());
        // Appending an empty string turns the numeric amount into text for setText.
        holder.priceText.setText(coupon.getPmt_moeny() + "");
        // State 0 shows 未生效 (not yet in effect), 2 shows 已过期 (expired), and every other value, 1
        // included, shows 已使用 (used); a state of 7 would still read as used.
        switch(coupon.getCstate()){
            case 0:
                holder.stateText.setText("(未生效)");
                break;
            case 2:
                holder.stateText.setText("(已过期)");
                break;
            default:
                holder.stateText.setText("(已使用)");
                break;
        }
        // The restriction line takes the first matching case of category list and star string.
        // Every branch sets text, so a recycled row never keeps the previous coupon's restriction.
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
        TextView stateText;
        TextView contentText;
        TextView timeText;
        TextView priceText;
        TextView limitText;
    }
}
