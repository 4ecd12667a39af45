/*
 * Shows a paged, pull-to-refresh list of the user's stored goods, which can be filtered by
 * category and keyword, and lets each item be edited, deleted or shelved. The base activity drives
 * the first load through getPageState, which calls requestProducts. Later loads come from
 * onRefresh and onLoadMore: each changes pageIndex and loadMode, then loadProducts sends the same
 * query. Every callback and listener class is given this activity, and most state fields are
 * package-private, so those classes can reach them. The category popup is built on the first tap,
 * which needs a non-empty category list. The edit receiver is registered in initContentView and
 * released in onDestroy.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralmerex.adapter.CategoryMenuAdapter;
import com.ralmerex.adapter.CategorySelectAdapter;
import com.ralmerex.home.adapter.GoodsAdapter;
import com.ralmerex.home.adapter.GoodsAdapter.GoodsActionListener;
import com.ralmerex.model.Category;
import com.ralmerex.model.Product;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullToRefreshLayout.OnRefreshListener;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.myview.PullableListView.OnLoadListener;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.BaseActivity;
import com.example.online.R;
import net.afinal.FinalHttp;
import net.afinal.f.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:仓库商品</p>
 */
public class GoodsStoreActivity extends BaseActivity implements OnClickListener, GoodsActionListener,
		OnRefreshListener, OnLoadListener {
	int totalCount;
	/**
	 * 1-based page number sent as page_index. Refresh sets it back to 1 and load-more adds 1.
	 */
	int pageIndex = 1;
	int pageSize = 15;
	/**
	 * Holds pageIndex as it was before onRefresh or onLoadMore last changed it.
	 */
	int previousPage;
	/**
	 * Holds refreshCode or loadMoreCode after the first user-triggered load, and 0 before that.
	 */
	int loadMode;
	private final int refreshCode = -1;
	private final int loadMoreCode = -2;

	GoodsAdapter productAdapter;
	List<Product> products;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	private ImageLoader tracker;

	CategoryMenuAdapter childAdapter;
	CategorySelectAdapter parentAdapter;
	ListView childrenList;
	PopupWindow categoryPopup;
	TextView cateText;
	private Button searchButton;
	/**
	 * Starts empty, and onClick ignores the category button until the list has entries.
	 */
	List<Category> categories = new ArrayList<Category>();
	/**
	 * Sent as cate_id on every goods query, and 0 until changed.
	 */
	int categoryId;	
	
	private BroadcastReceiver editReceiver;
	/**
	 * Each of these listeners is created at field initialisation with a reference to this
	 * activity.
	 */
	private AdapterView.OnItemClickListener productClickListener = new StoreGoodsItemClickListener(
			this);
	private AdapterView.OnItemClickListener parentClickListener = new StoreParentCategoryClickListener(
			this);
	private AdapterView.OnItemClickListener childClickListener = new StoreChildCategoryClickListener(
			this);
	private LinearLayout searchLayout;
	private LinearLayout cateLayout;
	private ListView parentList;
	private String searchKeyword;

	public GoodsStoreActivity() {
		// Created in the constructor so it already exists when initContentView registers it.
		this.editReceiver = new StoreGoodsEditReceiver(this);
	}

	@Override
	protected void initViews(View contentView) {
		refreshLayout = (PullToRefreshLayout) contentView
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) contentView
				.findViewById(R.id.content_view);
		listView.setOnLoadListener(this);
		// Only a full first page can have more behind it. For example, 15 items with pageSize 15
		// enables load-more, while 14 items or a null list disables it.
		if (products != null && products.size() >= pageSize) {
			listView.setHasMoreData(true);
		} else {
			listView.setHasMoreData(false);
		}
		tracker = new ImageLoader();
		productAdapter = new GoodsAdapter(this);
		listView.setAdapter(productAdapter);
		// products may still be null here, and the adapter is given the same list reference the
		// activity holds.
		productAdapter.setProducts(products);
		listView.setOnItemClickListener(productClickListener);
	}

	private void initCategoryPopup() {
		// Builds the two-level category picker. The parent list shows categories with index 0
		// selected, and taps on either list go to the store listeners.
		View layout = AppUtils.inflateView(R.layout.double_list);
		categoryPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		categoryPopup.setAnimationStyle(R.style.menuAnimBottom);

		parentList = (ListView) layout.findViewById(R.id.parentList);
		childrenList = (ListView) layout.findViewById(R.id.childrenList);
		parentAdapter = new CategorySelectAdapter(this);
		parentAdapter.setCategoriesAndSelection(categories, 0);
		parentList.setAdapter(parentAdapter);
		parentList.setOnItemClickListener(parentClickListener);
		childAdapter = new CategoryMenuAdapter(this);
		childrenList.setOnItemClickListener(childClickListener);
		childrenList.setAdapter(childAdapter);
		// Focusable and outside-touchable are set together with a background drawable;
		// ColorDrawable(0) is fully transparent.
		categoryPopup.setFocusable(true);
		categoryPopup.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(0);
		categoryPopup.setBackgroundDrawable(cd);
		categoryPopup
				.setOnDismissListener(new StoreCategoryDismissListener(this));
	}

	/**
	 * Checks the network, sends page, size, category and optional keyword through FinalHttp.a, and
	 * hands loadMode to StoreGoodsLoadCallback. requestProducts builds the same parameters but has
	 * no network check, uses FinalHttp.b and passes no mode.
	 */
	void loadProducts(final int loadMode) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());
		params.a("page_index", "" + pageIndex);
		params.a("page_size", "" + pageSize);
		params.a("cate_id", "" + categoryId);
		// The goods_name filter is added only for a non-empty keyword, so null or "" leaves the
		// query unfiltered by name.
		if (!TextUtils.isEmpty(searchKeyword)) {
			params.a("goods_name", searchKeyword);
		}
		FinalHttp http = new FinalHttp();
		http.a("https://api.shop.example/api/Goods/GetStores", AppPrefs.getAccessToken(), params,
				new StoreGoodsLoadCallback(this, loadMode));
	}

	private void requestProducts() {
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());
		params.a("page_index", "" + pageIndex);
		params.a("page_size", "" + pageSize);
		params.a("cate_id", "" + categoryId);
		if (!TextUtils.isEmpty(searchKeyword)) {
			params.a("goods_name", searchKeyword);
		}
		FinalHttp http = new FinalHttp();
		http.b("https://api.shop.example/api/Goods/GetStores", AppPrefs.getAccessToken(), params,
				new GoodsStoreLoadCallback(this));
	}

	/**
	 * Requests the category list and passes null as the request parameters; the built params are
	 * only logged.
	 */
	final void loadCategories() {
		b_2 params = new b_2();
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp http = new FinalHttp();
		http.b("https://api.shop.example/api/Category/GetList", AppPrefs.getAccessToken(), null, new GoodsStoreCategoryCallback(this));
	}

	/**
	 * Encodes user_id and goods_id into the request path after the '?' and passes null parameters.
	 * ProductDeleteCallback is given the product that was removed.
	 */
	private void deleteProduct(Product product) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());
		params.a("goods_id", "" + product.getGoods_id());
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp http = new FinalHttp();
		http.c("https://api.shop.example/api/Goods/Delete?" + params.toString(), AppPrefs.getAccessToken(), 
				null, new ProductDeleteCallback(this, product));
	}

	@Override
	public void onClick(View v) {
		// The screen position is taken before the switch, but only the x coordinate is used, as
		// the popup offset.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		switch (v.getId()) {
		case R.id.llGoodsCate:
			// With no categories loaded, the tap does nothing and the text is not marked selected.
			if (categories == null || categories.size() == 0) {
				return;
			}
			cateText.setSelected(true);
			if (categoryPopup == null) {
				initCategoryPopup();
			}
			// The tapped view is cateLayout itself, so the popup drops below it, shifted right by
			// that view's own screen x.
			categoryPopup.showAsDropDown(cateLayout, location[0], 0);
			break;
		case R.id.btnGoodsSearch:
			Intent searchIntent = new Intent(this, GoodsSearchActivity.class);
			startActivity(searchIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDelete(Product product) {
		// Goods marked reserved cannot be deleted; the toast says the item is in a pending state.
		if (product.isIs_reserved()) {
			AppUtils.showToast("商品处在待定状态下，无法删除");
		} else {
			deleteProduct(product);
		}
	}

	@Override
	public void onEdit(Product product) {
		// Editing is refused on the same reserved check as deletion.
		if (product.isIs_reserved()) {
			AppUtils.showToast("商品处在待定状态下，无法编辑");
		} else {
			Intent intent = new Intent(GoodsStoreActivity.this,
					EditGoodsActivity.class);
			intent.putExtra("goods_id", product.getGoods_id());
			startActivity(intent);
		}
	}

	/**
	 * Called from initContentView. onDestroy unregisters the receiver and catches the
	 * IllegalArgumentException Android throws if it was never registered.
	 */
	public void registerEditReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("czy.ACTION_GOODS_EDIT");
		registerReceiver(editReceiver, filter);
	}

	@Override
	public void onDestroy() {
		if (editReceiver != null) {
			try {
				unregisterReceiver(editReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			editReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		registerEditReceiver();
		// Writes -2 under goods_admin_type each time the content view is set.
		AppPrefs.setInt("goods_admin_type", -2);
	}

	@Override
	public void onPause() {
		// tracker stays null until initViews runs, hence the check.
		if (tracker != null) {
			tracker.pause();
		}
		super.onPause();
	}

	@Override
	protected void initTitle() {
		titleView.setText("仓库商品");
		searchLayout = (LinearLayout) findViewById(R.id.llSearch);
		searchLayout.setVisibility(View.VISIBLE);
		// llGoodsCate and btnGoodsSearch are routed to onClick, which switches on these ids.
		cateLayout = (LinearLayout) findViewById(R.id.llGoodsCate);
		cateText = (TextView) findViewById(R.id.tvGoodsCate);
		searchButton = (Button) findViewById(R.id.btnGoodsSearch);
		cateLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_goods_share);
		// Views are wired as soon as the layout is inflated, so refreshLayout and listView exist
		// before any load callback can use them.
		initViews(view);
		return view;
	}

	@Override
	protected View createEmptyView() {
		View view = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView emptyTextView = (TextView) view.findViewById(R.id.tvEmpty);
		emptyTextView.setText("暂无相关商品~");
		return view;
	}

	@Override
	protected LoadResult getPageState() {
		LoadResult result;
		// With no network the result is ERROR and nothing is requested. Otherwise it is read from
		// pageState right after requestProducts returns, reflecting whatever that call has left
		// there.
		final boolean networkAvailable = AppUtils.isNetworkConnected();
		if (!networkAvailable) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadResult.ERROR;
		} else {
			requestProducts();
			// load state 5: data loaded, 4: nothing found
			if (pageState == 5) {
				result = LoadResult.SUCCESS;

			} else if (pageState == 4) {
				result = LoadResult.EMPTY;
			} else {
				result = LoadResult.ERROR;
			}
		}
		return result;
	}

	/**
	 * Sends goods_id and ctype=1 in the request path, and StoreGoodsShelfCallback is given the
	 * product. onShelve is the only caller here.
	 */
	private void updateProductState(final Product product) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("goods_id", "" + product.getGoods_id());
		params.a("ctype", "1");
		AppUtils.logMessage(">>>" + params.toString());
		FinalHttp http = new FinalHttp();
		http.c("https://api.shop.example/api/Goods/UpdateCstate?" + params.toString(), AppPrefs.getAccessToken(), 
				null, new StoreGoodsShelfCallback(this, product));
	}

	@Override
	public void onShelve(Product product) {
		updateProductState(product);
	}

	@Override
	public void onWarehouse(Product product) {
	}

	@Override
	public void onLoadMore(PullableListView pullableView) {
		// Offline, finishLoading stops the footer spinner and pageIndex stays as it was.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			listView.finishLoading();
			return;
		}
		loadMode = loadMoreCode;
		// For example, on page 2 previousPage becomes 2 and pageIndex becomes 3 before the
		// request.
		previousPage = pageIndex;
		pageIndex++;
		loadProducts(loadMode);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// Offline, the pull is ended at once and no page fields change.
			pullToRefreshLayout.refreshFinish(1);
			return;
		}
		// For example, from page 3 previousPage becomes 3 and pageIndex goes back to 1.
		previousPage = pageIndex;
		pageIndex = 1;
		loadMode = refreshCode;
		loadProducts(loadMode);
	}

}
