/*
 * Lists the user's goods from the shares endpoint with paging, a two-level category filter popup,
 * and per-item delete, edit and warehouse actions. initContentView registers a receiver for
 * czy.ACTION_GOODS_EDIT and writes -1 to goods_admin_type, which GoodsSearchActivity reads to
 * choose its endpoint, so a search opened from here queries the same shares list. The first page
 * is requested from getPageState through loadSharesAsync, while refreshes and later pages go
 * through loadShares; pageIndex, categoryId and keyword are the request state both paths share.
 * The category popup is built lazily on the first category click once categories is non-empty, and
 * results arrive in callback objects built with this activity.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 商品分享Activity, 显示要分享的商品列表
 */
public class GoodsShareActivity extends BaseActivity implements View.OnClickListener, GoodsAdapter.GoodsActionListener,
        PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
	
	private LinearLayout searchLayout;
    private Button searchButton;
    
	private LinearLayout categoryLayout;
	TextView categoryText;
	
	/**
	 * Created by initCategoryPopup on the first qualifying click and reused after that; it stays
	 * null until categories is non-empty and the category area is clicked.
	 */
	PopupWindow categoryPopup;
	/**
	 * Sent as cate_id on every list request; this class never assigns it, so it is 0 until
	 * something outside this class does.
	 */
	int categoryId;
	
	private Button sousuoButton;
    
    private String keyword;
    
    private ListView parentList;
	ListView childList;
	
    int selectedParent;
    CategorySelectAdapter parentAdapter;
    CategoryMenuAdapter childAdapter;
    
	  /**
	   * Package-private like most of the paging fields below, so same-package callbacks and
	   * listeners built with this activity can read and update them.
	   */
	  PullToRefreshLayout refreshLayout;
	    PullableListView listView;
	    /* 适配器 */
	    GoodsAdapter goodsAdapter;
	    // 上一页
	    int previousPage;
	    // 加载数据模式
	    int loadMode;

	    // 商品列表
	    List<Product> products;

		
	    // 当前页
	    int pageIndex = 1;
	    // 每页大小
	    int pageSize = 15;
	    // 刷新数据
	    private final int MODE_REFRESH = -1;
	    // 加载更多
	    private final int MODE_LOAD_MORE = -2;

		/**
		 * Starts empty rather than null, so a category click does nothing until the list has been
		 * filled.
		 */
		List<Category> categories = new ArrayList<Category>();

		/** 条目点击监听器 */
	    private AdapterView.OnItemClickListener itemClickListener = new ShareGoodsItemClickListener(
	            this);
	    //父分类单击事件
	    private AdapterView.OnItemClickListener parentClickListener = new ShareParentCategoryClickListener(this);
	    
	    //子分类单击事件
	    private AdapterView.OnItemClickListener childClickListener = new ShareChildCategoryClickListener(this);
	    
	    /** 动作监听器 */
	    private BroadcastReceiver actionReceiver = new ShareGoodsEditReceiver(this);



	    @Override
	    public void initContentView()
	    {
	        setContentView(R.layout.aty_model);
	        registerActionReceiver();
	        // Makes GoodsSearchActivity, opened from this screen, use the shares list (-1).
	        AppPrefs.setInt("goods_admin_type", -1);
	    }


	    @Override
	    protected void initViews(View root)
	    {
	        refreshLayout = (PullToRefreshLayout) root
	                .findViewById(R.id.refresh_view);
	        refreshLayout.setOnRefreshListener(this);
	        listView = (PullableListView) root.findViewById(R.id.content_view);
	        listView.setOnLoadListener(this);
			
	        // Example: with pageSize 15, a products list of 15 or more items turns load-more on,
	        // while null (as before any load) or 10 items turns it off.
	        if (products != null && products.size() >= pageSize) {
	            listView.setHasMoreData(true);
	        } else {
	            listView.setHasMoreData(false);
	        }

	        goodsAdapter = new GoodsAdapter(this);
	        listView.setAdapter(goodsAdapter);
	        // products may still be null at this point and is handed to the adapter as it is.
	        goodsAdapter.setProducts(products);
	        listView.setOnItemClickListener(itemClickListener);
	    }
	    
	    /**
	     * 初始化分类筛选的下拉菜单
	     */
	    private void initCategoryPopup()
	    {
	        View view = AppUtils.inflateView(R.layout.double_list);
	        // The popup fills the screen in both directions; parentList shows categories with item
	        // 0 selected, and the click listeners for both lists are set here.
	        categoryPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        categoryPopup.setAnimationStyle(R.style.menuAnimBottom);

	        parentList = (ListView) view.findViewById(R.id.parentList);
	        childList = (ListView) view.findViewById(R.id.childrenList);
	        
	        parentAdapter = new CategorySelectAdapter(this);
	        parentAdapter.setCategoriesAndSelection(categories, 0);
	        parentList.setAdapter(parentAdapter);
	        parentList.setOnItemClickListener(parentClickListener);
	        
	        childAdapter = new CategoryMenuAdapter(this);
	        childList.setOnItemClickListener(childClickListener);
	        childList.setAdapter(childAdapter);
	        // Focusable and outside-touchable let a tap outside or the back key close the popup;
	        // the ColorDrawable has alpha 0, so its background is fully transparent.
	        categoryPopup.setFocusable(true);
	        categoryPopup.setOutsideTouchable(true);
	        ColorDrawable dw = new ColorDrawable(0x00000000);
	        categoryPopup.setBackgroundDrawable(dw);
	        categoryPopup.setOnDismissListener(new ShareCategoryDismissListener(this));
	    }
	    
	    /**
	     * 加载商品分享列表
	     * 
	     * @param flag 加载模式
	     */
	    void loadShares(int flag)
	    {
	        // Unlike loadSharesAsync, this path checks the network itself and passes the mode flag
	        // (-1 refresh, -2 load more) on to ShareGoodsLoadCallback.
	        if (!AppUtils.isNetworkConnected())
	        {
	            AppUtils.showToastResId(R.string.not_network);
	            return;
	        }
			
	        b_2 params = new b_2();
	        params.a("user_id", AppPrefs.getUserId());
	        params.a("page_index", "" + pageIndex);
	        params.a("page_size", "" + pageSize);
	        // cate_id is always sent, as 0 until categoryId is set; goods_name is sent only for a
	        // non-empty keyword.
	        params.a("cate_id", ""+categoryId);

	        if (!TextUtils.isEmpty(keyword)) {
	            params.a("goods_name", keyword);
	        }

	        d_2 finalHttp = new d_2();
	        finalHttp.a("https://api.shop.example/api/Goods/GetShares",
	                AppPrefs.getAccessToken(), params, new ShareGoodsLoadCallback(this, flag));

	    }


	    /**
	     * 加载首屏商品分享列表
	     */
	    private void loadSharesAsync() {
	        // No network check here because getPageState does it before calling; the parameters
	        // match loadShares, but the request goes through d_2.b with a ShareGoodsInitCallback
	        // and no mode flag.
	        b_2 params = new b_2();
	        params.a("user_id", AppPrefs.getUserId());
	        params.a("page_index", "" + pageIndex);
	        params.a("page_size", "" + pageSize);
	        params.a("cate_id", "" + categoryId);

	        if (!TextUtils.isEmpty(keyword)) {
	            params.a("goods_name", keyword);
	        }

	        d_2 finalHttp = new d_2();
	        finalHttp.b("https://api.shop.example/api/Goods/GetShares",
	                AppPrefs.getAccessToken(), params, new ShareGoodsInitCallback(
	                this));
	    }

	    // 获取分类列表
	    final void loadCategories()
	    {
	        b_2 params = new b_2();
	        // params here is only logged; null is what gets passed as the request parameters.
	        AppUtils.logMessage(">>>" + params.toString());

	        d_2 finalHttp = new d_2();
	        finalHttp.b("https://api.shop.example/api/Category/GetList", AppPrefs.getAccessToken(),
	                null, new ShareCategoryLoadCallback(this));
	    }

	    /**
	     * 删除商品
	     * @param product
	     */
	    private void deleteGoods(final Product product) {
	        if (!AppUtils.isNetworkConnected()) {
	            AppUtils.showToastResId(R.string.not_network);
	            return;
	        }

	        b_2 params = new b_2();

	        params.a("user_id", AppPrefs.getUserId());
	        params.a("goods_id", "" + product.getGoods_id());
	        
	        AppUtils.logMessage(">>>" + params.toString());
	        
	        d_2 finalHttp = new d_2();
	        // The query string is appended to the URL after '?', and ShareGoodsDeleteCallback
	        // receives the product being deleted.
	        finalHttp.c("https://api.shop.example/api/Goods/Delete?"
	                + params.toString(), AppPrefs.getAccessToken(), null,
	                new ShareGoodsDeleteCallback(this, product));

	    }

		    @Override
		    public void onClick(View v)
		    {
		        // The clicked view's screen x becomes the popup's horizontal offset from
		        // categoryLayout; for a view at x = 40 the popup shifts 40 px right of the
		        // anchor's left edge.
		        int[] location = new int[2];
		        v.getLocationOnScreen(location);

		        switch (v.getId())
		        {
	            case R.id.llGoodsCate:
	                // Opens only once categories holds at least one item; the popup is built on
	                // the first such click and reused afterwards.
	                if (categories != null && categories.size() != 0)
	                {
	                    categoryText.setSelected(true);
	                    if (categoryPopup == null)
	                    {
	                        initCategoryPopup();
	                    }
	                    categoryPopup.showAsDropDown(categoryLayout, location[0], 0);
	                }
	                break;

	            case R.id.btnGoodsSearch:
	                // The search screen reads goods_admin_type, which initContentView set to -1.
	                Intent intent = new Intent(this, GoodsSearchActivity.class);
	                startActivity(intent);
	                break;

	            default:
	                break;
	        }
	    }

	    @Override
	    public void onShelve(Product goods)
	    {
	    }

	    @Override
	    public void onWarehouse(Product goods)
	    {
	    	// Moving an item to the warehouse here goes through setGoodsShared, which sends ctype
	    	// 0, the same value the search screen's onWarehouse sends.
	    	setGoodsShared(goods);
	    }
	    
	    /**
	     * 将商品的ctype状态更新为0
	     * @param goods
	     */
	    private void setGoodsShared(final Product goods)
	    {
	    	if (!AppUtils.isNetworkConnected()) {
		        AppUtils.showToastResId(R.string.not_network);
		        return;
		    }
		
		    b_2 params = new b_2();
		
		    params.a("goods_id", "" + goods.getGoods_id());
		    params.a("ctype", "0");
		
		    AppUtils.logMessage(">>>" + params.toString());
		
		    d_2 finalHttp = new d_2();
			finalHttp
					.c("https://api.shop.example/api/Goods/UpdateCstate?" + params.toString(), AppPrefs.getAccessToken(), 
					null, new ShareGoodsStoreCallback(this, goods));
	    }

	    @Override
	    public void onPause()
	    {
	        super.onPause();
	    }

	    public void registerActionReceiver()
	    {
	        // Each call registers actionReceiver again with a new filter; this class calls it
	        // once, from initContentView.
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("czy.ACTION_GOODS_EDIT");
	        registerReceiver(actionReceiver, filter);
	    }
	    
	    @Override
	    public void onDestroy()
	    {
	        // unregisterReceiver throws IllegalArgumentException if the receiver is not
	        // registered; it is caught, and nulling the field makes a repeated onDestroy skip this
	        // block.
	        if (actionReceiver != null)
	        {
	            try
	            {
	                unregisterReceiver(actionReceiver);
	            } catch (IllegalArgumentException e)
	            {
	                e.printStackTrace();
	            }
	            actionReceiver = null;
	        }

	        super.onDestroy();
	    }

		@Override
		protected void initTitle() {
			titleView.setText("在售商品");
			// These views are looked up on the activity rather than the content root; clicks on
			// categoryLayout and searchButton are routed to onClick.
			searchLayout = (LinearLayout) findViewById(R.id.llSearch);
	        searchLayout.setVisibility(View.VISIBLE);
	        categoryLayout = (LinearLayout) findViewById(R.id.llGoodsCate);
	        categoryText = (TextView) findViewById(R.id.tvGoodsCate);
	        sousuoButton = (Button) findViewById(R.id.btnGoodsSousuo);
	        searchButton = (Button) findViewById(R.id.btnGoodsSearch);

	        categoryLayout.setOnClickListener(this);
	        searchButton.setOnClickListener(this);
		}

		@Override
		protected View createContentView() {
			View view = AppUtils.inflateView(R.layout.aty_goods_share);
			initViews(view);
			return view;
		}

		@Override
		protected View createEmptyView() {
			View view = AppUtils.inflateView(R.layout.loadpage_empty);
	        TextView emptyText = (TextView) view.findViewById(R.id.tvEmpty);
	        emptyText.setText("暂无相关商品~");
	        return view;
		}

		@Override
		protected LoadResult getPageState() {
			LoadResult result;

	        // Offline returns ERROR with no request. Otherwise the first page is requested and
	        // pageState is read right after loadSharesAsync returns: 5 maps to SUCCESS, 4 to
	        // EMPTY, any other value to ERROR.
	        if (!AppUtils.isNetworkConnected()) {
	            AppUtils.showToastResId(R.string.not_network);
	            result = LoadingStateLayout.LoadResult.ERROR;
	        } else {
	            loadSharesAsync();
	            result = pageState == 5 ? LoadingStateLayout.LoadResult.SUCCESS
	                    : pageState == 4 ? LoadingStateLayout.LoadResult.EMPTY
	                            : LoadingStateLayout.LoadResult.ERROR;
	        }
	
	        return result;
		}

		@Override
		public void onRefresh(PullToRefreshLayout layout) {
			 if (!AppUtils.isNetworkConnected()) {
		            AppUtils.showToastResId(R.string.not_network);
		            layout.refreshFinish(1);
		            return;
		        }

		        // Example: from page 3, previousPage becomes 3 and pageIndex 1, and loadShares
		        // gets MODE_REFRESH (-1); offline, refreshFinish(1) ends the pull and pageIndex
		        // stays unchanged.
		        previousPage = pageIndex;
		        pageIndex = 1;
		        loadMode = MODE_REFRESH;

		        loadShares(loadMode);
		}

		@Override
		public void onLoadMore(PullableListView view) {
			 if (!AppUtils.isNetworkConnected()) {
		            AppUtils.showToastResId(R.string.not_network);
		            listView.finishLoading();
		            return;
		        }

		        // Example: on page 2, previousPage becomes 2 and pageIndex 3 before loadShares
		        // sends page_index 3 with MODE_LOAD_MORE (-2); offline, finishLoading ends the
		        // footer and pageIndex stays unchanged.
		        loadMode = MODE_LOAD_MORE;
		        previousPage = pageIndex;
		        
		        pageIndex += 1;
		        loadShares(loadMode);
		}

		@Override
		public void onDelete(Product product) {
	        // Reserved products are refused with a toast and no request is sent; onEdit applies
	        // the same rule.
	        if (product.isIs_reserved()) {
	            AppUtils.showToast("商品处在待定状态下，无法删除");
	        } else {
	            deleteGoods(product);
	        }
		}

		@Override
		public void onEdit(Product product) {
	        if (product.isIs_reserved()) {
	            AppUtils.showToast("商品处在待定状态下，无法编辑");
	        } else {
	            // Only goods_id is passed on to EditGoodsActivity.
	            Intent intent = new Intent(this, EditGoodsActivity.class);
	            intent.putExtra("goods_id", product.getGoods_id());
	            startActivity(intent);
	        }
		}
}
