/*
 * Lists the coupons handed over in the 'coupons' intent extra so the user can toggle them and then
 * confirm. Nothing is fetched: getPageState always returns SUCCESS, and the list is read from the
 * intent while the content view is built.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.util.AppUtils;
import com.ralmerex.goods.adapter.CouponAdapter;
import com.ralmerex.model.Coupon;
import com.ralmerex.myview.LoadingStateLayout;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

public class CouponSelectActivity extends BaseActivity{
	private ListView listView;
	CouponAdapter adapter;
	List<Coupon> coupons;
	private AdapterView.OnItemClickListener itemClickListener = new CouponToggleListener(this);
	
	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("可用优惠券");
		
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_select_coupon);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.lvCoupon);
		adapter = new CouponAdapter(this);
		// This is an unchecked cast of the serialized extra. getSerializableExtra gives null when
		// 'coupons' was not put, and that null reaches the adapter unchanged.
		coupons = (List<Coupon>) this.getIntent().getSerializableExtra("coupons");
		adapter.setCoupons(coupons);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		View btnOk = contentView.findViewById(R.id.btnOk);
		// Row taps go to CouponToggleListener and the OK button to CouponConfirmListener, and both
		// hold this activity.
		btnOk.setOnClickListener(new CouponConfirmListener(this));
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView emptyTextView = (TextView) emptyView
				.findViewById(R.id.tvEmpty);
		// The tvEmpty text is replaced with a coupon-specific message.
		emptyTextView.setText("您没有符合条件的优惠券~");
		return emptyView;
	}

}
