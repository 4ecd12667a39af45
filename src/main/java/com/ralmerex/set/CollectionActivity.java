/*
 * Shows the user's favorites in a pull-to-refresh list that requests 15 items per page and lets
 * rows be deleted. The first page is requested from getPageState through loadFirstPage; onRefresh
 * and onLoadMore then set pageIndex, save the previous value in lastPage and mark requestType
 * before calling requestPage. The first-page request and requestPage send the same parameters but
 * hand the response to different callbacks. Deletions arrive through CollectionAdapter's callback
 * and go to deleteCollection.
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralmerex.model.Collection;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.myview.PullToRefreshLayout;
import com.ralmerex.myview.PullableListView;
import com.ralmerex.set.adapter.CollectionAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**【Description】：我的收藏  
 */
public class CollectionActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, PullableListView.OnLoadListener, CollectionAdapter.CollectionCallback {

	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	/**
	 * Set to refreshType or loadMoreType before each requestPage call; requestPage itself does not
	 * read it.
	 */
	int requestType;
	private final int refreshType = -1;
	private final int loadMoreType = -2;
	int pageIndex = 1;
	int pageSize = 15;
	/**
	 * Page number in use before the most recent refresh or load-more changed pageIndex.
	 */
	int lastPage;
	List<Collection> collections;
	CollectionAdapter adapter;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initViews(View contentView) {
		refreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullableListView) contentView.findViewById(R.id.content_view);
		listView.setOnLoadListener(this);
		//设置适配器
		adapter = new CollectionAdapter(this);
		listView.setAdapter(adapter);
		adapter.setCollections(collections);
		// A full first page suggests more may follow: 15 items enables load-more, while 9 items or
		// a null list shows the no-more text.
		if(collections != null &&  collections.size() >= pageSize){
			listView.setHasMoreData(true);//设置还有加载更多
		}else{
			listView.setMore("没有更多收藏了");
			listView.setHasMoreData(false);//设置没有加载更多
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	/**请求收藏分页数据*/
	private void requestPage() {
		b_2 params = new b_2();
		params.a("page_size", pageSize + "");
		params.a("page_index", pageIndex + "");
		params.a("user_id", AppPrefs.getUserId() + "");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 finalhttp = new d_2();
		// Same parameters as loadFirstPage, but the response goes to CollectionLoadCallback.
		finalhttp.a("https://api.mall.example/api/Favorite/GetList",AppPrefs.getAccessToken(), params, new CollectionLoadCallback(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new CollectionItemClickListener(this);

	@Override
	public void onDelete(Collection collection) {
		deleteCollection(collection);
	}

	/**删除收藏*/
	private void deleteCollection(Collection collection) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			params.a("user_id", AppPrefs.getUserId());
			params.a("product_id", collection.getProduct_id() + "");
			AppUtils.logMessage(">>>" + params.toString());
			d_2 finalhttp = new d_2();
			// Parameters travel in the query string, with null where the parameter object would
			// go; the callback is given the deleted collection.
			finalhttp.c("https://api.mall.example/api/Favorite/Delete?" +params.toString(),AppPrefs.getAccessToken(), null, new CollectionCancelCallback(this, collection));
		}
	}

	@Override
	protected void initTitle() {
		titleView.setText("我的收藏");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_collection);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected View createEmptyView() {
		View emptyContent = AppUtils.inflateView(R.layout.loadpage_empty);
		TextView emptyView = (TextView) emptyContent.findViewById(R.id.tvEmpty);
		emptyView.setText("您还未添加收藏~");
		emptyView.setOnClickListener(new CollectionRefreshListener(this));
		return emptyContent;
	}

	@Override
	protected LoadResult getPageState() {
		LoadResult result;
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
			result = LoadResult.ERROR;
		}else{
			// pageState is read as soon as this returns: 5 gives SUCCESS, 4 gives EMPTY, anything
			// else ERROR.
			loadFirstPage();
			if(pageState == 5){
				result =  LoadResult.SUCCESS;
			}else if(pageState == 4){
				result = LoadResult.EMPTY;
			}else {
				result = LoadResult.ERROR;
			}
		}
		return result;
	}

	/**显示收藏第一页数据*/
	private void loadFirstPage() {
		b_2 params = new b_2();
		params.a("page_size", pageSize +"");
		params.a("page_index", pageIndex + "");
		params.a("user_id", AppPrefs.getUserId() +"");
		AppUtils.logMessage(">>>" + params.toString());
		d_2 finalhttp = new d_2();
		finalhttp.b("https://api.mall.example/api/Favorite/GetList", AppPrefs.getAccessToken(), params, new CollectionPageCallback(this));
	}	

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
			// When offline, the refresh is ended at once and pageIndex is left unchanged.
			pullToRefreshLayout.refreshFinish(1);
		}else{
			lastPage = pageIndex;
			// A refresh always restarts at page 1, with the page it left saved in lastPage.
			pageIndex = 1;
			requestType = refreshType;
			requestPage();
		}
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
			listView.finishLoading();
		}else{
			lastPage = pageIndex;
			// For example pageIndex 2 becomes 3, with lastPage 2.
			pageIndex += 1;
			requestType = loadMoreType;
			requestPage();
		}
	}
}
