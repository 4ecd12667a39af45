/*
 * Shows a paged list of products fetched from the list endpoint chosen by the saved admin type,
 * sending store_area "0". getPageState registers the edit receiver, runs the first load through
 * loadList and turns the inherited state field into a page result; createSuccessView then binds
 * products to a GoodsAdapter. Pull-to-refresh and load-more set pageIndex, previousPage and
 * loadMode before requestList runs, so the response callback can tell the two apart. Adapter
 * actions shelve, warehouse, delete or edit one product, and GoodsListReceiver reloads or
 * refreshes the list when an edit broadcast arrives.
 */
package com.ralmerex.home.goods;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.home.EditGoodsActivity;
import com.ralmerex.home.adapter.GoodsAdapter;
import com.ralmerex.model.Product;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class GoodsListFragment extends LoadPageFragment implements
		GoodsAdapter.GoodsActionListener, PullToRefreshLayout.OnRefreshListener,
		PullableListView.OnLoadListener {

	PullToRefreshLayout refreshLayout;
	PullableListView listView;

	GoodsAdapter adapter;

	/**
	 * The list handed to the adapter; GoodsListItemClickListener indexes it by row position, so
	 * its order must match what the adapter was given.
	 */
	List<Product> products;

	// 页码变量
	int pageIndex = 1;
	/**
	 * Serves as the page_size request value and as the more-data threshold: 15 items already
	 * loaded enable load-more, 7 items or a null list disable it.
	 */
	int pageSize = 15;
	/**
	 * previousPage holds pageIndex as it was before the last onRefresh or onLoadMore. loadMode
	 * starts at 0 and is set to refreshMode or loadMoreMode by those two methods.
	 */
	int previousPage, loadMode;
	private final int refreshMode = -1;
	private final int loadMoreMode = -2;

	/**
	 * Stays null until registerReceiver runs, so it also records whether the receiver has been
	 * registered.
	 */
	private IntentFilter intentFilter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		reload();
	}

	@Override
	protected View createSuccessView() {
		View view = AppUtils.inflateView(R.layout.aty_goods_share);
		initViews(view);
		return view;
	}

	// 数据初始化
	protected void initViews(View rootView) {
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.refresh_view);

		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) rootView.findViewById(R.id.content_view);

		listView.setOnLoadListener(this);
		// A list that already fills a page may have a next page; a shorter or null list turns
		// load-more off.
		if (products != null && products.size() >= pageSize) {
			listView.setHasMoreData(true);
		} else {
			listView.setHasMoreData(false);
		}
		// Built with this fragment as its action listener, so row actions reach onShelve,
		// onWarehouse, onDelete and onEdit below.
		adapter = new GoodsAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		adapter.setProducts(products);
		listView.setOnItemClickListener(itemClickListener);
	}

	// 联网请求数据
	@Override
	protected LoadResult getPageState() {
		// Registers the receiver first, which does nothing after the first call. It then rereads
		// adminType, defaulting to -1, so both list requests use the value saved most recently.
		registerReceiver();
		adminType = AppPrefs.getInt("goods_admin_type", -1);
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return LoadResult.ERROR;
		} else {
			loadList();
			// Reads state as it stands when loadList returns: 5 gives SUCCESS, 4 gives EMPTY and
			// any other value gives ERROR.
			return state == 5 ? LoadResult.SUCCESS
					: (state == 4 ? LoadResult.EMPTY : LoadResult.ERROR);
		}
	}

	/**
	 * Admin type read from preferences in getPageState; -1, -2, -3 and -4 each select one list
	 * endpoint.
	 */
	private int adminType;

	// 网络请求
	private void requestList() {
		// Serves refresh and load-more. Unlike loadList, it checks the network itself, logs the
		// parameters and hands the response to ProductListCallback.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			String url = "";
			switch (adminType) {
			case -3:
				url = "https://api.shop.example/api/Goods/GetOffs";
				break;
			case -2:
				url = "https://api.shop.example/api/Goods/GetStores";
				break;
			case -1:
				url = "https://api.shop.example/api/Goods/GetShares";
				break;
			case -4:
				url = "https://api.shop.example/api/Goods/ReservedList";
				break;
			}
			b_2 params = new b_2();
			// The -4 endpoint is the only one requested without user_id.
			if (adminType != -4) {
				params.a("user_id", AppPrefs.getUserId());
			}
			// Holds 1 after onRefresh, or the advanced page after onLoadMore.
			params.a("page_index", pageIndex + "");
			params.a("page_size", pageSize + "");
			params.a("store_area", "0");
			AppUtils.logMessage(">>>" + params.d());
			new d_2().a(url, AppPrefs.getAccessToken(), params,
					new ProductListCallback(this));
		}
	}

	// 数据
	private void loadList() {
		// Used for the first load from getPageState, which has already checked the network; the
		// response goes to ProductRefreshCallback.
		String url = "";
		switch (adminType) {
		case -3:
			url = "https://api.shop.example/api/Goods/GetOffs";
			break;
		case -4:
			url = "https://api.shop.example/api/Goods/ReservedList";
			break;
		case -2:
			url = "https://api.shop.example/api/Goods/GetStores";
			break;
		case -1:
			url = "https://api.shop.example/api/Goods/GetShares";
			break;
		}
		b_2 params = new b_2();
		if (adminType != -4) {
			params.a("user_id", AppPrefs.getUserId());
		}
		params.a("page_index", pageIndex + "");
		params.a("page_size", pageSize + "");

		params.a("store_area", "0");
		new d_2().b(url, AppPrefs.getAccessToken(), params,
				new ProductRefreshCallback(this));
	}

	// 修改商品上架状态
	private void updateState(final Product product, final int type) {
		// type is 1 from onShelve and 0 from onWarehouse. The parameter text is appended to the
		// URL after '?' and null goes in the parameter slot; the callback gets type and product so
		// it can act on the result.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("goods_id", product.getGoods_id() + "");
			params.a("ctype", type + "");
			AppUtils.logMessage(">>>" + params.toString());
			new d_2().c("https://api.shop.example/api/Goods/UpdateCstate?" + params.toString(),
					AppPrefs.getAccessToken(), null,
					new ProductStatusCallback(this, type, product));
		}
	}

	// 删除商品
	private void deleteProduct(final Product product) {
		// Reached only for products that are not reserved, as onDelete checks. Unlike updateState,
		// it sends user_id together with goods_id.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("goods_id", product.getGoods_id() + "");
			AppUtils.logMessage(">>>" + params.toString());
			new d_2().c("https://api.shop.example/api/Goods/Delete?" + params.toString(),
					AppPrefs.getAccessToken(), null,
					new ProductDeleteCallback(this, product));
		}
	}

	// 广播接收者
	private BroadcastReceiver receiver = new GoodsListReceiver(this);

	// 注册广播
	public void registerReceiver() {
		// Registers at most once per fragment because intentFilter is only created here; later
		// calls from getPageState fall through.
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("czy.ACTION_GOODS_EDIT");
			getActivity().registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void onDestroy() {
		// receiver is set to null after the first pass, so a repeated onDestroy skips
		// unregistering.
		if (receiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that was never
				// registered, for example when getPageState never ran. The catch lets destruction
				// continue.
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected View createEmptyView() {
		View view = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView tvEmpty = ((TextView) view.findViewById(R.id.tvEmpty));
		tvEmpty.setText("暂无相关商品~");
		return view;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// With no network the pull is closed at once with refreshFinish(1) and no request is sent.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			pullToRefreshLayout.refreshFinish(1);
		} else {
			// Saves the page before resetting it. From page 3, a refresh sends page_index 1 and
			// keeps previousPage at 3.
			previousPage = pageIndex;
			pageIndex = 1;
			loadMode = refreshMode;
			requestList();
		}
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// With no network the footer is stopped and pageIndex stays where it was.
			listView.finishLoading();
		} else {
			loadMode = loadMoreMode;
			// From page 2, previousPage becomes 2 and page 3 is requested.
			previousPage = pageIndex;
			pageIndex++;
			requestList();
		}
	}

	// 列表中项的点击事件
	private AdapterView.OnItemClickListener itemClickListener = new GoodsListItemClickListener(
			this);

	@Override
	public void onShelve(Product product) {
		// Sends ctype 1; onWarehouse sends 0.
		updateState(product, 1);
	}

	@Override
	public void onWarehouse(Product product) {
		updateState(product, 0);
	}

	@Override
	public void onDelete(Product product) {
		// Reserved products get a toast and never reach deleteProduct.
		if (product.isIs_reserved()) {
			AppUtils.showToast("商品处在待定状态下，无法删除");
		} else {
			deleteProduct(product);
		}
	}

	@Override
	public void onEdit(Product product) {

		// Reserved products can't be edited; any other product opens EditGoodsActivity keyed by
		// goods_id.
		if (product.isIs_reserved()) {
			AppUtils.showToast("商品处在待定状态下，无法编辑");
		} else {
			Intent intent = new Intent(getActivity(), EditGoodsActivity.class);
			intent.putExtra("goods_id", product.getGoods_id());
			startActivity(intent);
		}

	}
}
