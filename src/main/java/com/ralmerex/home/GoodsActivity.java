/*
 * Shows a paged product list that can be searched, sorted, filtered by attributes and narrowed to
 * a subcategory, plus a popup that opens customer-service chats. The intent supplies the keyword
 * and category data. initTitle builds cateList, which createCatePopup later reads, so initTitle
 * must run before initViews. Most steps check pageState and only go on at 5; otherwise they call
 * loadingPage.loadData, which reaches getPageState and so requestGoodsList. Filter attributes come
 * from a same-day cache in AppPrefs keyed by category, or else from the server. Refresh and
 * load-more reuse requestGoodsPage, and the load mode is handed to its callback.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.ralmerex.adapter.AttrAdapter;
import com.ralmerex.adapter.ProductAdapter;
import com.ralmerex.adapter.SelectedItemAdapter;
import com.ralmerex.model.Attr;
import com.ralmerex.model.AttrValue;
import com.ralmerex.model.Category;
import com.ralmerex.model.Product;
import com.ralmerex.model.Starlev;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.ScreenInfo;
import com.example.online.BaseActivity;
import com.example.online.R;
import net.afinal.d_2;
import net.afinal.f.b_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 商品
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {

	PullableListView contentView;
	private ImageView shopCartIcon;// 购物车
	private ImageView serviceIcon;// 客服
	private View rootView;
	ProductAdapter goodsAdapter;// 商品列表适配器
	SelectedItemAdapter orderbyAdapter;// 排序适配器
	SelectedItemAdapter cateAdapter;// 分类适配器
	AttrAdapter filterAdapter;// 筛选适配器
	/**
	 * One-based page number sent as page_index. A refresh sets it back to 1 and each load-more
	 * adds one.
	 */
	int pageIndex = 1;
	int pageSize = 15;
	/**
	 * Holds pageIndex as it was before a refresh or load-more changed it. This file only writes
	 * it.
	 */
	int previousPage;
	List<Product> products;// 商品列表
	/**
	 * The two modes are negative markers stored in loadMode and passed to GoodsPageCallback to
	 * tell a refresh from a load-more.
	 */
	private final int refreshMode = -1;// 下拉刷新
	private final int loadMoreMode = -2;// 加载更多
	int loadMode;// 加载模式
	String searchKeyword;// 检索关键字
	String orderby;// 排序方式参数
	String timeOrderby;// 按上架时间排序
	/**
	 * Filter groups shown in the filter popup. loadFilterAttrs first adds a locally built group
	 * and then the server or cache groups.
	 */
	List<Attr> attrs = new ArrayList<Attr>();
	/**
	 * Copy of attrs taken each time the filter popup opens. It is built from new Attr and
	 * AttrValue objects, so later changes to attrs leave it as it was.
	 */
	List<Attr> attrsBackup = new ArrayList<Attr>();
	String starlevOrderby;// 按星级排序
	private List<Starlev> starlevs;
	private String attrsFilter;// 筛选
	/**
	 * savedValues receives a copy of this list when the filter popup opens, in the same step as
	 * attrsBackup.
	 */
	List<String> selectedValues = new ArrayList<String>();
	String attrsParam = "";// 筛选参数
	List<String> savedValues = new ArrayList<String>();
	PopupWindow filterPopup;// 筛选
	int cateId;// 当前分类编号
	private ImageView topIcon;
	/**
	 * A value of 1 adds the only_notreserved or only_pltself parameter to list requests. Any other
	 * value sends nothing.
	 */
	int onlyNotReserved, onlyPltself;// 全品保 园区
	/**
	 * Values of onlyNotReserved and onlyPltself taken when the filter popup opens.
	 */
	int savedNotReserved, savedPltself;
	List<Category> cateList;// 子分类列表
	/**
	 * Index into cateList, which has an extra "all" entry at position 0. This shifts every intent
	 * position up by one.
	 */
	int cateIndex;// 当前分类位置
	private ImageLoader taskHolder;
	/**
	 * Measured height of the service popup content. onClick subtracts it from the icon's y
	 * position so the popup appears above the icon.
	 */
	private int serviceHeight;// 客服框标准高度
	/**
	 * Setting ids passed unchanged to Ntalker.startChat by the three options in the service popup.
	 */
	private final String serviceIdSq = "NTALKER_SETTING_ID_1";
	private final String serviceIdSh = "NTALKER_SETTING_ID_2";
	private final String serviceIdTs = "NTALKER_SETTING_ID_3";
	/**
	 * When true, initViews reloads the attrs, and loadFilterAttrs also requests a page when it
	 * uses the cache. requestGoodsPage clears it once it actually sends.
	 */
	boolean reloadPending = false;
	/**
	 * Makes sure the attrs load on the first initViews even when reloadPending is false. It is
	 * cleared after that load.
	 */
	private boolean firstLoad = true;
	private AdapterView.OnItemClickListener itemClickListener = new GoodsItemClickListener(
			this);
	int reserved;
	private AdapterView.OnItemClickListener orderbyClickListener = new GoodsSortItemClickListener(
			this);
	private AdapterView.OnItemClickListener cateClickListener = new GoodsCategoryItemClickListener(
			this);
	PopupWindow orderbyPopup;// 排序
	PopupWindow catePopup;// 子分类
	private PopupWindow servicePopup;// 客服
	private LinearLayout topLayout;// 顶部编辑框
	private LinearLayout orderbyLayout;// 排序
	TextView orderbyText;// 默认排序
	private LinearLayout filterLayout;// 筛选
	TextView filterText;// 筛选默认省略
	private LinearLayout cateLayout;// 分类
	TextView cateText;// 默认全部分类
	PullToRefreshLayout refreshLayout;

	@Override
	protected void initTitle() {
		// The keyword and category id are read here and later drive the goods_name and cate_id
		// request parameters.
		searchKeyword = getIntent().getStringExtra("strSearch");
		cateId = getIntent().getIntExtra("cate_id", 0);
		titleView.setVisibility(View.GONE);
		searchEdit.setVisibility(View.VISIBLE);
		searchEdit.setFocusable(false);
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		cartButton.setVisibility(View.VISIBLE);
		searchEdit.setOnClickListener(new GoodsSearchClickListener(this));
		orderbyLayout = (LinearLayout) findViewById(R.id.llOrderby);
		orderbyText = (TextView) findViewById(R.id.tvOrderby);
		filterLayout = (LinearLayout) findViewById(R.id.llShuaixuan);
		filterText = (TextView) findViewById(R.id.tvShuaixuan);
		cateLayout = (LinearLayout) findViewById(R.id.llCate);
		cateText = (TextView) findViewById(R.id.tvCate);
		topLayout = (LinearLayout) findViewById(R.id.llTop);
		topLayout.setVisibility(View.VISIBLE);
		// A search from the keyword replaces the top sort, filter and category bar, and the
		// keyword is echoed into the search box.
		if (!TextUtils.isEmpty(searchKeyword)) {
			topLayout.setVisibility(View.GONE);
			searchEdit.setText(searchKeyword);
		}
		backButton.setOnClickListener(new GoodsBackClickListener(this));
		cartButton.setOnClickListener(this);
		orderbyLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		cateLayout.setOnClickListener(this);
		cateIndex = getIntent().getIntExtra("position", -1);
		cateList = (List<Category>) getIntent().getSerializableExtra("children");
		int pCateId = getIntent().getIntExtra("pCateId", -1);
		if (cateList == null) {
			cateList = new ArrayList<Category>();
		}
		// A synthetic "全部分类" entry holding the parent id pCateId goes in front, so choosing it
		// queries the parent category.
		Category firstCate = new Category();
		firstCate.setCate_id(pCateId);
		firstCate.setCate_name("全部分类");
		cateList.add(0, firstCate);
		// Move the intent index past the inserted entry. For example, position 2 becomes cateIndex
		// 3, and a missing position of -1 becomes 0, which is the "all" entry.
		if (cateIndex == -1) {
			cateIndex = 0;
		} else {
			cateIndex++;
		}
		cateText.setText(cateList.get(cateIndex).getCate_name());
	}

	@Override
	public View createContentView() {
		rootView = AppUtils.inflateView(R.layout.aty_goods);
		initViews(rootView);
		return rootView;
	}

	@Override
	protected void initViews(View targetView) {
		topIcon = (ImageView) targetView.findViewById(R.id.ivTop);
		refreshLayout = (PullToRefreshLayout) targetView
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		contentView = (PullableListView) targetView
				.findViewById(R.id.content_view);
		contentView.setOnLoadListener(this);
		// Load-more is only offered when the current list fills a whole page. With pageSize 15, 15
		// products enable it and 14 or none disable it.
		if (products != null && products.size() >= pageSize) {
			contentView.setHasMoreData(true);
		} else {
			contentView.setHasMoreData(false);
		}
		shopCartIcon = (ImageView) targetView.findViewById(R.id.ivShopCart);
		serviceIcon = (ImageView) targetView.findViewById(R.id.ivService);
		// The service icon stays visible only when the stored "clayer" preference is exactly "1".
		if (!"1".equals(AppPrefs.getString("clayer"))) {
			serviceIcon.setVisibility(View.GONE);
		}
		taskHolder = new ImageLoader();
		goodsAdapter = new ProductAdapter(this, taskHolder);
		goodsAdapter.setData(products);
		contentView.setAdapter(goodsAdapter);
		contentView.setOnItemClickListener(itemClickListener);
		initPopups();
		bindClickListeners();
		// Runs on the first initViews call or when a reload is pending. Other rebuilds keep the
		// attrs already loaded.
		if (reloadPending || firstLoad) {
			loadFilterAttrs();
			firstLoad = false;
		}
	}

	final void loadFilterAttrs() {
		// Only pageState 5 lets the attrs load. getPageState maps 5 to SUCCESS and 4 to EMPTY. In
		// any other state the loading page is shown and nothing is built.
		if (pageState != 5) {
			loadingPage.loadData();
			return;
		} else {
			// 构造品保
			Attr attr = new Attr();
			// Both local options carry attrval_id 1, so only their text and position tell them
			// apart.
			AttrValue valueNotReserved = new AttrValue();
			valueNotReserved.setAttrval_id(1);
			valueNotReserved.setAttr_value("仅看未待定");
			AttrValue valuePltself = new AttrValue();
			valuePltself.setAttrval_id(1);
			valuePltself.setAttr_value("仅看园区");
			List<AttrValue> pAttrValues = new ArrayList<AttrValue>();
			pAttrValues.add(valueNotReserved);
			pAttrValues.add(valuePltself);
			attr.setAttrValues(pAttrValues);
			// This group is appended each time the method gets past the state check, so attrs is
			// not emptied here.
			attrs.add(attr);
			// Cache key "cateId_<id>". An empty value means nothing is cached for the category, so
			// the server is asked.
			if (TextUtils.isEmpty(AppPrefs.getString("cateId_" + cateId))) {
				requestSearchAttrs(cateId);
			} else {
				Calendar calendar = Calendar.getInstance();
				// Compares the day of the month only. For example, a cache saved on day 14 counts
				// as current on any later day 14.
				int day = calendar.get(Calendar.DATE);
				int saveDay = AppPrefs.getInt("cateId_" + cateId + "_time", 0);
				if (saveDay == day) {// 说明是当天的缓存
					String responseData = AppPrefs.getString("cateId_"
							+ cateId);
					List<Attr> attrsResult = JsonParser.parseAttrs(responseData);
					if (attrsResult != null && attrsResult.size() > 0) {
						attrs.addAll(attrsResult);
					}
					// If the popup already exists, only its adapter gets the new list. Otherwise
					// the popup is created first.
					if (filterPopup != null) {
						filterAdapter.setData(attrs);
					} else {
						createFilterPopup();
					}
					if (reloadPending) {
						requestGoodsPage(loadMode);
					}
				} else {// 缓存不是当天的，重新请求服务器
					requestSearchAttrs(cateId);
				}
			}
		}
	}

	@Override
	public LoadResult getPageState() {
		AppUtils.logMessage("LoadResult>>>>load");
		// With no network this reports ERROR at once and shows a toast. Otherwise it sends the
		// list request and then maps the pageState value seen right after that call returns.
		if (AppUtils.isNetworkConnected()) {
			requestGoodsList();
			if (pageState == 5) {
				return LoadResult.SUCCESS;
			} else if (pageState == 4) {
				return LoadResult.EMPTY;
			} else {
				return LoadResult.ERROR;
			}
		}
		AppUtils.showToastResId(R.string.not_network);
		return LoadResult.ERROR;
	}

	/** 查询商品列表 */
	private void requestGoodsList() {
		// cate_id is sent only when it is non-zero. Each optional parameter is added only when it
		// is set, so an empty keyword or sort order is left out of the request.
		b_2 params = new b_2();
		params.a("user_id", AppPrefs.getUserId() + "");
		params.a("page_index", pageIndex + "");
		params.a("page_size", pageSize + "");
		if (cateId != 0) {
			params.a("cate_id", cateId + "");
		}
		if (!TextUtils.isEmpty(searchKeyword)) {
			params.a("goods_name", searchKeyword);
		}
		if (!TextUtils.isEmpty(orderby)) {
			params.a("orderby", orderby);
		}
		// 按上架时间排序
		if (!TextUtils.isEmpty(timeOrderby)) {
			params.a("ctime_orderby", timeOrderby);
		}
		// 筛选参数
		if (!TextUtils.isEmpty(attrsParam)) {
			params.a("attrs", attrsParam);
		}
		// 星级
		if (!TextUtils.isEmpty(starlevOrderby)) {
			params.a("starlev_orderby", starlevOrderby + "");
		}
		// attrsParam and attrsFilter are both written under the "attrs" key.
		if (!TextUtils.isEmpty(attrsFilter)) {// 筛选
			params.a("attrs", attrsFilter);
		}
		if (onlyPltself == 1) {// 只看园区
			params.a("only_pltself", onlyPltself + "");
		}
		if (onlyNotReserved == 1) {// 只看未定品
			params.a("only_notreserved", onlyNotReserved + "");
		}
		AppUtils.logMessage(">>>" + params.toString());
		// The first load goes through d_2.b, while paging uses d_2.a. The response is handled by
		// GoodsListCallback.
		new d_2().b("https://api.shop.example/api/Goods/GetList", AppPrefs.getAccessToken(), params,
				new GoodsListCallback(this));
	}

	/** 按加载模式请求商品列表 */
	void requestGoodsPage(int mode) {
		if (AppUtils.isNetworkConnected()) {
			// Paging is allowed only once the page has loaded (state 5). Before that the whole
			// load page is run again, and the mode is not used.
			if (pageState != 5) {
				loadingPage.loadData();
				return;
			} else {
				reloadPending = false;
				b_2 params = new b_2();
				params.a("user_id", AppPrefs.getUserId() + "");
				params.a("page_index", pageIndex + "");
				params.a("page_size", pageSize + "");
				// Unlike the first load, cate_id is always sent here, even when it is 0.
				params.a("cate_id", cateId + "");
				if (!TextUtils.isEmpty(orderby)) {
					params.a("orderby", orderby);
				}
				// 按上架时间排序
				if (!TextUtils.isEmpty(timeOrderby)) {
					params.a("ctime_orderby", timeOrderby);
				}
				if (!TextUtils.isEmpty(searchKeyword)) {
					params.a("goods_name", searchKeyword);
				}
				// 筛选参数
				if (!TextUtils.isEmpty(attrsParam)) {
					params.a("attrs", attrsParam);
				}
				// 星级
				if (!TextUtils.isEmpty(starlevOrderby)) {
					params.a("starlev_orderby", starlevOrderby + "");
				}
				if (!TextUtils.isEmpty(attrsFilter)) {// 筛选
					params.a("attrs", attrsFilter);
				}
				if (onlyPltself == 1) {// 只看园区
					params.a("only_pltself", onlyPltself + "");
				}
				if (onlyNotReserved == 1) {// 只看未定品
					params.a("only_notreserved", onlyNotReserved + "");
				}
				AppUtils.logMessage(">>>" + params.d());
				// mode travels with the callback so the response can be handled as a refresh or as
				// a load-more.
				new d_2().a("https://api.shop.example/api/Goods/GetList",
						AppPrefs.getAccessToken(), params,
						new GoodsPageCallback(this, mode));
			}
		} else {
			AppUtils.showToastResId(R.string.not_network);
		}
	}

	/** 查询检索属性 */
	private void requestSearchAttrs(int catId) {
		// With no network the request is simply skipped, with no toast, so the attrs stay as they
		// are.
		if (AppUtils.isNetworkConnected()) {
			b_2 params = new b_2();
			params.a("cate_id", catId + "");
			new d_2().a("https://api.shop.example/api/Goods/GetSearchAttrs",
					AppPrefs.getAccessToken(), params, new GoodsAttrCallback(
							this));
		}
	}

	/**
	 * Built only once. Later calls do nothing, so a changed cateList is not reflected in the names
	 * set here.
	 */
	private void createCatePopup() {
		if (catePopup == null) {
			View view = AppUtils.inflateView(R.layout.pop_price);
			ScreenInfo screenInfo = new ScreenInfo(this);
			if (catePopup == null) {
				catePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
			catePopup.setAnimationStyle(R.style.menuAnimBottom);
			ListView cateListView = (ListView) view
					.findViewById(R.id.listView);
			cateAdapter = new SelectedItemAdapter(this);
			String[] cateNames = new String[cateList.size()];
			for (int i = 0; i < cateNames.length; i++) {
				cateNames[i] = cateList.get(i).getCate_name();
				AppUtils.logMessage(">>>" + cateList.get(i).getCate_name());
			}
			cateAdapter.setItems(cateNames);
			cateAdapter.setSelectedPosition(cateIndex);
			cateListView.setAdapter(cateAdapter);
			// Caps the popup at half the screen when its rows are taller. For example, a
			// 1920-pixel screen with 1200 pixels of rows gives a popup 960 pixels high.
			if (screenInfo.getHeight() / 2 < measureListHeight(cateListView)) {
				catePopup.setHeight(screenInfo.getHeight() / 2);
			}
			cateListView.setOnItemClickListener(cateClickListener);
			catePopup.setFocusable(true);
			catePopup.setOutsideTouchable(true);
			// A transparent background is set so that touches outside the popup can dismiss it.
			ColorDrawable drawable = new ColorDrawable(0);
			catePopup.setBackgroundDrawable(drawable);
			catePopup
					.setOnDismissListener(new GoodsCategoryDismissListener(this));
		}
	}

	/** 初始化排序窗口 */
	private void createOrderbyPopup() {
		if (orderbyPopup == null) {
			View view = AppUtils.inflateView(R.layout.pop_price);
			if (orderbyPopup == null) {
				orderbyPopup = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			orderbyPopup.setAnimationStyle(R.style.menuAnimBottom);
			ListView orderbyListView = (ListView) view
					.findViewById(R.id.listView);
			orderbyAdapter = new SelectedItemAdapter(this);
			// The six labels match the adapter positions 0 to 5 that the sort listener receives.
			// Position 0 starts selected.
			String[] orderByArr = { "综合排序", "星级排序", "价格从高到低", "价格从低到高",
					"上架时间 ↓", "上架时间 ↑" };
			orderbyAdapter.setSelectedPosition(0);
			orderbyAdapter.setItems(orderByArr);
			orderbyListView.setAdapter(orderbyAdapter);
			orderbyListView.setOnItemClickListener(orderbyClickListener);
			orderbyPopup.setFocusable(true);
			orderbyPopup.setOutsideTouchable(true);
			// 这个是为了点击back返回键或除去PopupWindow范围的其他区域关闭PopupWindow
			ColorDrawable dw = new ColorDrawable(0);
			orderbyPopup.setBackgroundDrawable(dw);
			orderbyPopup
					.setOnDismissListener(new GoodsSortDismissListener(this));
		}
	}

	/** 筛选 */
	final void createFilterPopup() {
		if (filterPopup == null) {
			// Fills the screen. The adapter starts with no data until loadFilterAttrs or the
			// filter click gives it attrs.
			View view = AppUtils.inflateView(R.layout.popwin_home);
			if (filterPopup == null) {
				filterPopup = new PopupWindow(view,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			view.findViewById(R.id.btnReset).setOnClickListener(
					new GoodsResetFilterClickListener(this));
			view.findViewById(R.id.btnOk).setOnClickListener(
					new GoodsFilterConfirmClickListener(this));
			ListView filterListView = (ListView) view
					.findViewById(R.id.listView);
			filterAdapter = new AttrAdapter(this, new AttrValueSelectListener(
					this));
			filterListView.setAdapter(filterAdapter);
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			// 这个是为了点击back返回键或除去PopupWindow范围的其他区域关闭PopupWindow
			ColorDrawable dw = new ColorDrawable(0);
			filterPopup.setBackgroundDrawable(dw);
			filterPopup
					.setOnDismissListener(new GoodsFilterDismissListener(this));
		}
	}

	/** 客服 */
	private void createServicePopup() {
		if (servicePopup == null) {
			View customerView = AppUtils.inflateView(R.layout.pop_service);
			TextView customer2, customer3, customer4;
			customer2 = (TextView) customerView.findViewById(R.id.tvSq);
			customer3 = (TextView) customerView.findViewById(R.id.tvSh);
			customer4 = (TextView) customerView.findViewById(R.id.tvTs);
			customer2.setOnClickListener(this);
			customer3.setOnClickListener(this);
			customer4.setOnClickListener(this);
			if (servicePopup == null) {
				servicePopup = new PopupWindow(customerView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			servicePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			servicePopup.setFocusable(true);
			servicePopup.setOutsideTouchable(true);
			// 这个是为了点击back返回键或除去PopupWindow范围的其他区域关闭PopupWindow
			ColorDrawable dw = new ColorDrawable(0);
			// The content is measured with no size limit so its natural height is known before the
			// first show.
			servicePopup.getContentView().measure(
					View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			serviceHeight = servicePopup.getContentView().getMeasuredHeight();
			AppUtils.logMessage("height>>>>" + serviceHeight);
			servicePopup.setBackgroundDrawable(dw);
		}
	}

	/**
	 * Creates all four popups at once. Each create method returns early when its popup already
	 * exists.
	 */
	public void initPopups() {
		/** 初始化子分类 */
		createCatePopup();
		/** 初始化排序窗口 */
		createOrderbyPopup();
		/** 初始化筛选窗口 */
		createFilterPopup();
		/** 初始化客服 */
		createServicePopup();
	}

	@Override
	public void onClick(View view) {
		// Every action here needs a network connection, even scrolling to the top and the cart.
		// Without one, only a toast is shown.
		if (AppUtils.isNetworkConnected()) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			switch (view.getId()) {
			case R.id.ivService:
				if (servicePopup == null) {
					createServicePopup();
				}
				// Shown above the icon, offset up by the measured height.
				servicePopup.showAtLocation(view, Gravity.TOP, location[0],
						location[1] - serviceHeight);
				break;
			case R.id.ivShopCart:
			case R.id.ibShop:
				startActivity(new Intent().setClassName(this, "com.ralmerex.set.CartActivity"));
				break;
			case R.id.llOrderby:// 排序
				orderbyText.setSelected(true);
				if (orderbyPopup == null) {
					createOrderbyPopup();
				}
				orderbyPopup.showAsDropDown(orderbyLayout, location[0], 0);
				break;
			case R.id.llCate:// 子分类
				cateText.setSelected(true);
				if (catePopup == null) {
					createCatePopup();
				}
				catePopup.showAsDropDown(cateLayout, location[0], 0);
				break;
			case R.id.llShuaixuan:// 筛选
				// With no attribute groups loaded, the filter tab does nothing and is not marked
				// selected.
				if (attrs == null || attrs.size() == 0) {
					break;
				}
				filterText.setSelected(true);
				if (filterPopup == null) {
					createFilterPopup();
				}
				// Before the popup opens, the toggles and the selected values are copied, and
				// attrs is copied in full, including each value's select flag.
				savedPltself = onlyPltself;
				savedNotReserved = onlyNotReserved;
				attrsBackup.clear();
				savedValues.clear();
				for (int i = 0; i < selectedValues.size(); i++) {
					savedValues.add(selectedValues.get(i));
				}
				for (int i = 0; i < attrs.size(); i++) {
					Attr attrBackup = new Attr();
					attrBackup.setAlias(attrs.get(i).getAlias());
					attrBackup.setAttr_id(attrs.get(i).getAttr_id());
					attrBackup.setAttr_name(attrs.get(i).getAttr_name());
					attrBackup.setAttr_type(attrs.get(i).getAttr_type());
					attrBackup.setCtype(attrs.get(i).getCtype());
					attrBackup.setInput_type(attrs.get(i).getInput_type());
					attrBackup.setIntro(attrs.get(i).getIntro());
					attrBackup.setIs_delete(attrs.get(i).getIs_delete());
					attrBackup.setLast_modify(attrs.get(i).getLast_modify());
					attrBackup.setSort_order(attrs.get(i).getSort_order());
					if (attrs.get(i).getAttrValues() != null) {
						List<AttrValue> values = new ArrayList<AttrValue>();
						for (int j = 0; j < attrs.get(i).getAttrValues().size(); j++) {
							AttrValue value = new AttrValue();
							value.setAttr_id(attrs.get(i).getAttrValues()
									.get(j).getAttr_id());
							value.setAttr_image(attrs.get(i).getAttrValues()
									.get(j).getAttr_image());
							value.setAttrSortOrder(attrs.get(i).getAttrValues()
									.get(j).getAttrSortOrder());
							value.setAlias(attrs.get(i).getAttrValues().get(j)
									.getAlias());
							value.setAttr_alias(attrs.get(i).getAttrValues()
									.get(j).getAttr_alias());
							value.setAttr_value(attrs.get(i).getAttrValues()
									.get(j).getAttr_value());
							value.setAttrval_id(attrs.get(i).getAttrValues()
									.get(j).getAttrval_id());
							value.setAttr_name(attrs.get(i).getAttrValues()
									.get(j).getAttr_name());
							value.setSort_order(attrs.get(i).getAttrValues()
									.get(j).getSort_order());
							value.setSelect(attrs.get(i).getAttrValues().get(j)
									.isSelect());
							values.add(value);
						}
						attrBackup.setAttrValues(values);
					}
					attrsBackup.add(attrBackup);
				}
				// Gives the adapter the live attrs, so changes made in the popup act on attrs and
				// not on the backup.
				filterAdapter.setData(attrs);
				filterPopup.showAsDropDown(filterLayout, location[0], 0);
				break;
			case R.id.ivTop:
				contentView.setSelection(0);
				break;
			case R.id.tvSq:
				openChat(serviceIdSq);
				servicePopup.dismiss();
				break;
			case R.id.tvSh:
				openChat(serviceIdSh);
				servicePopup.dismiss();
				break;
			case R.id.tvTs:
				openChat(serviceIdTs);
				servicePopup.dismiss();
				break;
			default:
				break;
			}
		} else {
			AppUtils.showToastResId(R.string.not_network);
		}
	}

	private void bindClickListeners() {
		shopCartIcon.setOnClickListener(this);
		serviceIcon.setOnClickListener(this);
		topIcon.setOnClickListener(this);
	}

	/** 打开客服聊天界面 */
	private void openChat(String chatID) {
		// startChat returns 0 when the chat window opens. Any other value is logged as an error
		// code.
		int result = Ntalker
				.getInstance()
				.startChat(getApplicationContext(), chatID, "客服",
						null, null, null, false);
		if (result == 0) { // 打开聊窗成功
			AppUtils.logMessage("打开聊窗成功");
		} else { // 打开聊窗失败
			AppUtils.logMessage("打开聊窗失败，错误码:" + result);
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView textView = (TextView) emptyView.findViewById(R.id.tvEmpty);
		textView.setText("暂无相关商品~");
		return emptyView;
	}

	/** 计算ListView长度 */
	public int measureListHeight(ListView listView) {
		// Adds up each row's unconstrained measured height by building every row once. Returns 0
		// when the list has no adapter.
		int totalHeight = 0;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
						0, View.MeasureSpec.UNSPECIFIED));
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		return totalHeight;
	}

	/** 返回键监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs closeActivity. The method returns false, so it does not report the key as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}
		return false;
	}

	final void closeActivity() {
		// Removes this screen from ActivityStack and sets a slide-right exit animation.
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onPause() {
		// The image loader is paused both on pause and on destroy.
		if (taskHolder != null) {
			taskHolder.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (taskHolder != null) {
			taskHolder.pause();
		}
		super.onDestroy();
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		// Without a network, finishLoading stops the load-more footer. pageIndex is left
		// unchanged.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			contentView.finishLoading();
		} else {
			// The next page is one past the current one. For example, page 2 becomes page 3 and
			// previousPage keeps 2.
			previousPage = pageIndex;
			pageIndex++;
			loadMode = loadMoreMode;
			requestGoodsPage(loadMode);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			// With no network the pull is ended with code 1 right away.
			pullToRefreshLayout.refreshFinish(1);
		} else {
			previousPage = pageIndex;
			// A refresh starts again from page 1 with the current filters and sort.
			pageIndex = 1;
			loadMode = refreshMode;
			requestGoodsPage(loadMode);
		}
	}

}
