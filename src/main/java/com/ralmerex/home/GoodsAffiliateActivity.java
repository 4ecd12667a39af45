/*
 * Shows a paged list of 园区 goods, filtered by category id and an optional goods name, with
 * pull-to-refresh and load-more. The first load runs through getPageState, which calls loadGoods
 * and then maps the inherited pageState field to a LoadResult. Refresh and load-more both change
 * pageIndex and then call requestGoods, which hands the mode to its callback. Item taps, category
 * popup taps, dismissal, network responses and edit broadcasts are handled by separate classes,
 * each built with this activity as an argument. The receiver for czy.ACTION_GOODS_EDIT is
 * registered in initContentView and unregistered in onDestroy.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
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
import com.ralmerex.model.Category;
import com.ralmerex.model.Product;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区商品
 */
public class GoodsAffiliateActivity extends BaseActivity implements
		View.OnClickListener, GoodsAdapter.GoodsActionListener,
		PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
	PullToRefreshLayout refreshLayout;
	private LinearLayout llSearch, llGoodsCate;
	TextView tvGoodsCate;
	private Button btnGoodsSousuo, btnGoodsSearch;
	PullableListView contentList;
	/**
	 * pageIndex is 1-based and is sent as page_index; pageSize (15) is also the threshold
	 * initViews uses to decide whether more data may exist.
	 */
	int pageIndex = 1, pageSize = 15;
	GoodsAdapter adapter;
	List<Product> products;
	/**
	 * These values are stored in loadMode and passed to the list callback through requestGoods as
	 * moreOrRefresh.
	 */
	private static final int REFRESH = -1, LOAD_MORE = -2;
	private ImageLoader itemImageLoader;
	private String searchName;
	List<Category> categories = new ArrayList<Category>();
	PopupWindow popCategory;
	CategorySelectAdapter psAdapter;
	CategoryMenuAdapter csAdapter;
	/**
	 * Starts at 0 and is sent as cate_id on every goods request.
	 */
	int categoryId;
	private ListView pList;
	ListView cList;
	int spareCounter;

	/**
	 * Each listener is created when the field is initialised, before any view exists, and keeps a
	 * reference to this activity.
	 */
	private AdapterView.OnItemClickListener contentItemListener = new GoodsAffiliateItemClickListener(this);
	private AdapterView.OnItemClickListener periodItemClickListener = new GoodsAffiliateCategoryItemClickListener(this);
	private AdapterView.OnItemClickListener cateItemClick = new GoodsAffiliateSubCategoryItemClickListener(this);

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
		// The receiver is registered during content setup; onDestroy undoes it, so the two must
		// stay paired.
		registerSaleReceiver();

		// Overwrites the shared goods_admin_type preference with -4, the same value the admin menu
		// stores for its pending tile.
		AppPrefs.setInt("goods_admin_type", -4);

	}

	@Override
	protected void initViews(View contentView) {
		refreshLayout = (PullToRefreshLayout) contentView
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		contentList = (PullableListView) contentView
				.findViewById(R.id.content_view);
		contentList.setOnLoadListener(this);
		// 处理把数据值add到List里面后进入界面的第一次加载状况
		if (products != null && products.size() >= pageSize)
			contentList.setHasMoreData(true);
		else
			contentList.setHasMoreData(false);

		// products may still be null at this point; the adapter receives whatever the field holds
		// when the view is created.
		itemImageLoader = new ImageLoader();
		adapter = new GoodsAdapter(this);
		contentList.setAdapter(adapter);
		adapter.setProducts(products);

		contentList.setOnItemClickListener(contentItemListener);

	}

	/**
	 * Built on the first category tap and then reused. The parent list starts on selection 0, and
	 * the child adapter is attached here without data. The transparent background, together with
	 * focusable and outside-touchable, lets a tap outside the popup dismiss it.
	 */
	private void showCategoryPopup() {
		View contentView = AppUtils.inflateView(R.layout.double_list);
		popCategory = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popCategory.setAnimationStyle(R.style.menuAnimBottom);

		pList = (ListView) contentView.findViewById(R.id.parentList);
		cList = (ListView) contentView.findViewById(R.id.childrenList);

		psAdapter = new CategorySelectAdapter(this);
		psAdapter.setCategoriesAndSelection(categories, 0);
		pList.setAdapter(psAdapter);
		pList.setOnItemClickListener(periodItemClickListener);

		csAdapter = new CategoryMenuAdapter(this);
		cList.setOnItemClickListener(cateItemClick);
		cList.setAdapter(csAdapter);

		popCategory.setFocusable(true);
		popCategory.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(0x00000000);
		popCategory.setBackgroundDrawable(cd);
		popCategory
				.setOnDismissListener(new GoodsAffiliateCategoryDismissListener(this));
	}

	/**
	 * Serves refresh and load-more. It sends the current pageIndex, so callers must update
	 * pageIndex first; for example, load-more from page 2 sends page_index 3.
	 */
	void requestGoods(final int moreOrRefresh) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());// UserId
		params.a("page_index", pageIndex + "");// 页号
		params.a("page_size", pageSize + "");// 每页大小
		params.a("cate_id", categoryId + "");// 类别Id
		if (!TextUtils.isEmpty(searchName)) {
			params.a("goods_name", searchName);
		}
		d_2 fh = new d_2();
		fh.a("https://api.mall.example/api/Goods/GetAffiliates",
				AppPrefs.getAccessToken(), params, new AffiliateGoodsCallback(this, moreOrRefresh));
	}

	/**
	 * Used by the first page load. It sends the same parameters as requestGoods but goes through
	 * fh.b with a callback that takes no mode, and it has no network check of its own because
	 * getPageState checks first.
	 */
	private void loadGoods() {
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());// UserId
		params.a("page_index", pageIndex + "");// 页号
		params.a("page_size", pageSize + "");// 每页大小
		params.a("cate_id", categoryId + "");// 类别Id
		if (!TextUtils.isEmpty(searchName)) {
			params.a("goods_name", searchName);
		}
		d_2 fh = new d_2();
		fh.b("https://api.mall.example/api/Goods/GetAffiliates",
				AppPrefs.getAccessToken(), params, new AffiliateRefreshCallback(this));
	}

	/**
	 * Sends no parameters; the empty params object is only logged. onClick will not open the popup
	 * until the categories list is non-empty.
	 */
	final void loadCategories() {
		b_2 params = new b_2();
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fh = new d_2();
		fh.b("https://api.mall.example/api/Category/GetList", AppPrefs.getAccessToken(), null,
				new AffiliateCategoryCallback(this));
	}

	/**
	 * user_id and goods_id go in the query string built by params.toString(). The callback
	 * receives the product being deleted.
	 */
	private void deleteGoods(Product p) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return;
		}
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId());// UserId
		params.a("goods_id", p.getGoods_id() + "");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 fh = new d_2();
		fh.c("https://api.mall.example/api/Goods/Delete" + "?" + params.toString(),
				AppPrefs.getAccessToken(), null, new AffiliateDeleteCallback(this, p));
	}

	/**
	 * Initialised with the object, so the receiver already exists when initContentView registers
	 * it.
	 */
	private BroadcastReceiver goodsEditReceiver = new GoodsAffiliateEditReceiver(this);

	public void registerSaleReceiver() {
		IntentFilter sellFilter = new IntentFilter();
		sellFilter.addAction("czy.ACTION_GOODS_EDIT");
		registerReceiver(goodsEditReceiver, sellFilter);
	}

	@Override
	public void onClick(View v) {
		// 点击位置的屏幕坐标，用作分类弹窗的横向偏移
		int[] start = new int[2];
		v.getLocationOnScreen(start);

		switch (v.getId()) {
		case R.id.llGoodsCate:
			if (categories == null || categories.size() == 0) {
				return;
			}
			tvGoodsCate.setSelected(true);
			// Built only once; later taps show the same popup and adapters again.
			if (popCategory == null) {
				showCategoryPopup();
			}

			// Here v is llGoodsCate, so the x offset is its own screen x; if it sits at x=120, the
			// popup is shifted 120 px from its anchor.
			popCategory.showAsDropDown(llGoodsCate, start[0], 0);

			break;
		case R.id.btnGoodsSearch:
			startActivity(new Intent(this, GoodsSearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {

		// Nulling the field after unregistering stops a second unregister. The catch absorbs the
		// IllegalArgumentException that unregisterReceiver throws for a receiver that is not
		// registered.
		if (goodsEditReceiver != null) {
			try {
				unregisterReceiver(goodsEditReceiver);// 删除广播
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			goodsEditReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// itemImageLoader exists only after initViews has run, hence the null check.
		if (itemImageLoader != null) {
			itemImageLoader.pause();
		}
		super.onPause();
	}

	@Override
	protected void initTitle() {
		titleView.setText("园区商品");
		// These views are looked up on the activity window rather than in contentView.
		llSearch = (LinearLayout) findViewById(R.id.llSearch);
		llSearch.setVisibility(View.VISIBLE);
		llGoodsCate = (LinearLayout) findViewById(R.id.llGoodsCate);
		tvGoodsCate = (TextView) findViewById(R.id.tvGoodsCate);
		btnGoodsSousuo = (Button) findViewById(R.id.btnGoodsSousuo);
		btnGoodsSearch = (Button) findViewById(R.id.btnGoodsSearch);

		llGoodsCate.setOnClickListener(this);
		btnGoodsSousuo.setOnClickListener(this);
		btnGoodsSearch.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_goods_share);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected View createEmptyView() {
		View emptyview = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView tvEmpty = (TextView) emptyview.findViewById(R.id.tvEmpty);
		tvEmpty.setText("暂无相关商品~");
		return emptyview;
	}

	@Override
	protected LoadResult getPageState() {
		LoadResult state;
		// With no network the page goes straight to ERROR and sends no request.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			state = LoadResult.ERROR;
			return state;
		}

		// pageState is read immediately after loadGoods returns. The result is whatever the field
		// holds at that moment: 5 gives SUCCESS, 4 gives EMPTY, and any other value gives ERROR.
		loadGoods();

		// 加载状态：5 成功，4 无数据
		if (pageState == 5) {
			state = LoadResult.SUCCESS;
		} else if (pageState == 4) {
			state = LoadResult.EMPTY;
		} else {
			state = LoadResult.ERROR;
		}
		return state;
	}

	@Override
	public void onDelete(Product p) {
		// Reserved (待定) goods are blocked on the client before any request is sent; onEdit applies
		// the same rule.
		if (p.isIs_reserved()) {
			AppUtils.showToast("商品处在待定状态下，无法删除");
		} else {
			deleteGoods(p);
		}
	}

	@Override
	public void onEdit(Product p) {
		if (p.isIs_reserved()) {
			AppUtils.showToast("商品处在待定状态下，无法编辑");
		} else {
			Intent intent = new Intent(this, EditGoodsActivity.class);
			intent.putExtra("goods_id", p.getGoods_id());
			startActivity(intent);
		}
	}

	/**
	 * This list has no shelve or warehouse action; the empty bodies only satisfy
	 * GoodsActionListener.
	 */
	@Override
	public void onShelve(Product p) {
	}

	@Override
	public void onWarehouse(Product p) {
	}

	/**
	 * Holds the page index from before the latest refresh or load-more.
	 */
	int previousPage;

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			contentList.finishLoading();
			return;
		}
		// previousPage must be saved before the increment. For example, from page 1 it saves 1,
		// and requestGoods then asks for page 2.
		loadMode = LOAD_MORE;
		previousPage = pageIndex;
		pageIndex++;
		requestGoods(loadMode);
	}

	int loadMode;

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// With no network, the pull gesture is ended at once with argument 1 and no request is
			// sent.
			pullToRefreshLayout.refreshFinish(1);
			return;
		}
		previousPage = pageIndex;
		// Refresh restarts at page 1 but keeps categoryId and searchName unchanged.
		pageIndex = 1;
		loadMode = REFRESH;
		requestGoods(loadMode);
	}

}
