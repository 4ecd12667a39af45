/*
 * Shows a menu of goods-management tiles; every tap first checks the network and then opens
 * another screen. The four list tiles (rlOnSale, rlWarehouse, rlOff, rlPending) store a numeric
 * type under the shared preference key goods_admin_type. They also pass a title extra, so one list
 * screen, GoodsSaleActivity, serves all four kinds of goods. createContentView inflates the layout
 * and calls initViews, which finds the tiles and binds them, plus the title bar's right button, to
 * this activity's single onClick.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.set.PriceSetActivity;
import com.ralmerex.set.SubscribesActivity;
import com.ralmerex.store.AprofitActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;
import com.zxing.MipcaActivityCapture;

/**
 * 商品管理
 */
public class GoodsAdminActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rlOnSale, rlWarehouse, rlPending, rlOff, rlSubscribe,
			rlJjsz, rlFrset;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initViews(View contentView) {
		rlOnSale = (RelativeLayout) contentView.findViewById(R.id.rlScpt);
		rlWarehouse = (RelativeLayout) contentView.findViewById(R.id.rlXxck);
		rlPending = (RelativeLayout) contentView.findViewById(R.id.rlYqck);
		rlOff = (RelativeLayout) contentView.findViewById(R.id.rlOff);
		rlSubscribe = (RelativeLayout) contentView
				.findViewById(R.id.rlSubscribe);
		rlJjsz = (RelativeLayout) contentView.findViewById(R.id.rlJjsz);
		rlFrset = (RelativeLayout) contentView.findViewById(R.id.rlFrset);

		bindClickListeners();

	}

	protected void bindClickListeners() {
		rlOnSale.setOnClickListener(this);
		rlWarehouse.setOnClickListener(this);
		rlPending.setOnClickListener(this);
		rlOff.setOnClickListener(this);
		rlSubscribe.setOnClickListener(this);
		rlJjsz.setOnClickListener(this);
		// rightButton is inherited from the base activity; initTitle makes it visible and labels
		// it, and its taps reach the same onClick as the tiles.
		rightButton.setOnClickListener(this);
		rlFrset.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The check runs before the switch, so with no network every tile does nothing, even the
		// settings screens that take no list type.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}

		// goods_admin_type：-1 在售，-2 仓库，-3 已售，-4 待定
		switch (v.getId()) {
		// The type is written before startActivity so the list screen can read it; the tile ids do
		// not follow the field names, so rlXxck is the warehouse tile (-2) and rlYqck the pending
		// tile (-4).
		case R.id.rlScpt:
			AppPrefs.setInt("goods_admin_type", -1);
			startActivity(new Intent(this, GoodsSaleActivity.class).putExtra(
					"title", "在售商品"));
			break;
		case R.id.rlXxck:
			AppPrefs.setInt("goods_admin_type", -2);
			startActivity(new Intent(this, GoodsSaleActivity.class).putExtra(
					"title", "仓库商品"));
			break;
		// For example, tapping rlOff stores -3 and opens the list titled 已售商品.
		case R.id.rlOff:
			AppPrefs.setInt("goods_admin_type", -3);
			startActivity(new Intent(this, GoodsSaleActivity.class).putExtra(
					"title", "已售商品"));
			break;
		case R.id.rlYqck:
			AppPrefs.setInt("goods_admin_type", -4);
			startActivity(new Intent(this, GoodsSaleActivity.class).putExtra(
					"title", "待定商品"));
			break;
		case R.id.rlSubscribe:
			startActivity(new Intent(this, SubscribesActivity.class));
			break;
		case R.id.rlJjsz:
			startActivity(new Intent(this, PriceSetActivity.class));
			break;
		case R.id.rlFrset:
			startActivity(new Intent(this, AprofitActivity.class));
			break;
		case R.id.btnSave:
			startActivity(new Intent(this, MipcaActivityCapture.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initTitle() {
		titleView.setText("商品管理");
		rightButton.setText("添加");
		rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_goods_admin);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected LoadResult getPageState() {
		// The menu has nothing to load, so the page reports SUCCESS without any request.
		return LoadResult.SUCCESS;
	}

	@Override
	protected View createEmptyView() {
		// Returns no empty view, because getPageState never reports EMPTY for this page.
		return null;
	}

}
