/*
 * Lists the products passed in the 'products' intent extra through OrderGoodsAdapter, under the
 * title 提交订单. No data is loaded here, so getPageState always reports SUCCESS.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.ListView;

import com.ralmerex.util.AppUtils;
import com.ralmerex.goods.adapter.OrderGoodsAdapter;
import com.ralmerex.model.ProductModel;
import com.ralmerex.myview.LoadingStateLayout;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsActivity extends BaseActivity{
	private ListView listView;
	private OrderGoodsAdapter adapter;
	/**
	 * Starts as an empty list, but initViews replaces it with the intent extra, which is null when
	 * that extra is missing.
	 */
	private List<ProductModel> products = new ArrayList<ProductModel>();
	
	@Override
	protected void initTitle() {
		titleView.setText("提交订单");
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_order_goods);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.listView);
		adapter = new OrderGoodsAdapter(this);
		// This is an unchecked cast, so the sender must have put a serializable List of
		// ProductModel.
		products = (List<ProductModel>) this.getIntent().getSerializableExtra("products");
		adapter.setGoods(products);
		listView.setAdapter(adapter);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		return emptyView;
	}

}
