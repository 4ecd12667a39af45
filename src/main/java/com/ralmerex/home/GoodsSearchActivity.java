/*
 * Searches goods by keyword and shows them in a pull-to-load list with per-item shelve, warehouse,
 * delete and edit actions. The list endpoint is picked from the goods_admin_type preference read
 * in initContentView. storeArea comes from the store_area preference read in initTitle; both
 * preferences are written by other screens. onRefresh and onLoadMore change the paging state
 * (pageIndex, previousPage, loadMode) before loadData builds the request, and results and action
 * outcomes go to callback objects built with this activity. A receiver for czy.ACTION_GOODS_SEARCH
 * is registered when the content view is set and unregistered in onDestroy.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.adapter.GoodsAdapter;
import com.ralmerex.model.Product;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.BackClickListener;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 商品搜索界面
 */
public class GoodsSearchActivity extends BaseActivity implements GoodsAdapter.GoodsActionListener,
        PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener {
	
	/**
	 * Package-private, so same-package listeners and callbacks built with this activity can reach
	 * them; storeArea is filled in initTitle, and keyword is never assigned inside this class.
	 */
	int storeArea;
	String keyword;

    PullToRefreshLayout refreshLayout;
    PullableListView listView;
    /* 适配器 */
    GoodsAdapter goodsAdapter;
    // 商品列表
    List<Product> products;

    /**
     * Defaults to -1 when the preference is absent; loadData maps -1 to -4 onto four list
     * endpoints.
     */
    private int adminType;

    // 当前页
    int pageIndex = 1;
    // 每页大小
    int pageSize = 15;

    /**
     * In this class TYPE_SHARES and TYPE_STORES serve only as loadMode values: -1 on refresh, -2
     * on load more.
     */
    private final int TYPE_SHARES = -1;// 商品分享
    private final int TYPE_STORES = -2;// 线下库存
    private final int TYPE_OFFS = -3;// 店面下架
    // 上一页
    int previousPage;
    // 加载数据模式
    int loadMode;


    private ImageLoader imageLoader;

    /** 条目点击监听器 */
    private AdapterView.OnItemClickListener itemClickListener = new GoodsSearchItemClickListener(
            this);

    @Override
    public void initContentView()
    {
        setContentView(R.layout.aty_model);
        // Safe to register this early because actionReceiver is created by its field initializer,
        // which runs at construction before any lifecycle method.
        registerActionReceiver();
        adminType = AppPrefs.getInt("goods_admin_type", -1);
    }

    @Override
    protected void initViews(View root)
    {
        refreshLayout = (PullToRefreshLayout) root
                .findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) root.findViewById(R.id.content_view);

		// The refresh container, and the list inside it, start hidden.
		refreshLayout.setVisibility(View.GONE);
		
        imageLoader = new ImageLoader();

        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // onRefresh and onLoadMore already check the network before touching pageIndex; this
        // repeat check covers any other caller.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        String url = "";

		// Example: with the default adminType -1 the shares list is requested; -4 selects the
		// reserved list, the one case that also skips user_id below.
		switch (adminType) {
			case -4:
				url = "https://api.shop.example/api/Goods/ReservedList";
				break;
			case -3:
				url = "https://api.shop.example/api/Goods/GetOffs";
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
        
        // Numbers go out as strings; store_area is always sent, while goods_name is sent only for
        // a non-empty keyword.
        params.a("page_index", "" + pageIndex);
        params.a("page_size", "" + pageSize);
        params.a("store_area", "" + storeArea);
        
        if (!TextUtils.isEmpty(keyword)) {
            params.a("goods_name", keyword);
        }

        AppUtils.logMessage(">>>" + params.toString());

        d_2 finalHttp = new d_2();
        // The access token and a GoodsSearchLoadCallback holding this activity go along with the
        // URL and params.
        finalHttp.a(url, AppPrefs.getAccessToken(), params,
                new GoodsSearchLoadCallback(this));
        
    }

    /** 动作监听器 */
    private BroadcastReceiver actionReceiver = new GoodsSearchReceiver(this);



    private IntentFilter receiverFilter;



    /**
     * 注册动作监听器
     */
    public void registerActionReceiver()
    {
        // Because receiverFilter is set on the first call, later calls skip registration, so the
        // receiver is registered at most once.
        if (receiverFilter == null)
        {
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("czy.ACTION_GOODS_SEARCH");
            registerReceiver(actionReceiver, receiverFilter);
        }
    }
    @Override
    public void onPause() {
        // imageLoader is created in initViews, so it can still be null if the activity pauses
        // before its views are built.
        if (imageLoader != null) {
            imageLoader.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught, and clearing the field makes a second onDestroy skip this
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
    /**
     * 处理商品状态的更新
     * 
     * @param goods
     * @param tag
     */
    private void updateGoodsState(Product goods, int tag) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        b_2 params = new b_2();

        // ctype carries the tag: 1 from onShelve, 0 from onWarehouse. The params' string form is
        // appended to the URL after '?', null is passed in their place, and the callback receives
        // both tag and goods.
        params.a("goods_id", "" + goods.getGoods_id());
        params.a("ctype", "" + tag);

        AppUtils.logMessage(">>>" + params.toString());
        d_2 finalHttp = new d_2();
        finalHttp.c("https://api.shop.example/api/Goods/UpdateCstate?"
                + params.toString(), AppPrefs.getAccessToken(), null,
                new SearchGoodsMoveCallback(this, tag, goods));

    }

    @Override
    public void onShelve(Product goods) {
        updateGoodsState(goods, 1);
    }

    @Override
    public void onWarehouse(Product goods) {
        updateGoodsState(goods, 0);
    }
    @Override
    public void onLoadMore(PullableListView view) {
    	 // Offline, pageIndex stays as it was and the list's loading state is ended with
    	 // finishLoading.
    	 if (!AppUtils.isNetworkConnected()) {
             AppUtils.showToastResId(R.string.not_network);
             listView.finishLoading();
             return;
         }
         // Example: on page 3, previousPage becomes 3 and pageIndex 4, so loadData sends
         // page_index 4; loadMode is set to TYPE_STORES (-2).
         previousPage = pageIndex;
         pageIndex += 1;
         loadMode = TYPE_STORES;
         loadData();
    }
    @Override
    public void onRefresh(PullToRefreshLayout layout) {
    	  if (!AppUtils.isNetworkConnected()) {
              AppUtils.showToastResId(R.string.not_network);
              layout.refreshFinish(1);
              return;
          }

          // Refresh always restarts at page 1 while previousPage keeps the old page; from page 4,
          // previousPage is 4 and pageIndex 1, with loadMode TYPE_SHARES (-1).
          previousPage = pageIndex;
          pageIndex = 1;
          loadMode = TYPE_SHARES;

          loadData();
    }
    @Override
    public void onDelete(Product product) {
        // Reserved products are refused with a toast and no request is made; onEdit applies the
        // same rule.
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
            Intent intent = new Intent(this, EditGoodsActivity.class);
            intent.putExtra("goods_id", product.getGoods_id());
            startActivity(intent);
        }
    }
    private void deleteGoods(final Product product) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }

        b_2 params = new b_2();

        // user_id and goods_id travel in the URL query, and SearchGoodsDeleteCallback receives the
        // product being deleted.
        params.a("user_id", AppPrefs.getUserId());
        params.a("goods_id", "" + product.getGoods_id());

        AppUtils.logMessage(">>>" + params.toString());

        d_2 finalHttp = new d_2();
        finalHttp.c("https://api.shop.example/api/Goods/Delete?"
                + params.toString(), AppPrefs.getAccessToken(), null,
                new SearchGoodsDeleteCallback(this, product));

    }

    @Override
    protected void initTitle()
    {
    	 // Read here, before any request, from the store_area preference that GoodsSaleActivity
    	 // resets to 0.
    	 storeArea = AppPrefs.getInt("store_area", 0);
         backButton.setVisibility(View.VISIBLE);
         searchEdit.setVisibility(View.VISIBLE);
         searchEdit.setHint("搜索商品条形码/编码/名称");
         searchEdit
                 .setOnEditorActionListener(new SearchEditorActionListener(this));
         searchButton.setVisibility(View.VISIBLE);
         searchButton.setOnClickListener(new SearchClickListener(this));
         titleView.setVisibility(View.GONE);

         backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected View createContentView()
    {
        View view = AppUtils.inflateView(R.layout.aty_order_search);
        initViews(view);
        return view;
    }

    @Override
    protected LoadResult getPageState()
    {
        // Always SUCCESS with no request made; within this class loadData runs only from onRefresh
        // and onLoadMore.
        return LoadResult.SUCCESS;
    }

    @Override
    protected View createEmptyView()
    {
        // No empty view is supplied, matching a getPageState that never returns EMPTY.
        return null;
    }
}
