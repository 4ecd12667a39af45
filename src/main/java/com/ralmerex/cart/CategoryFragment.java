/*
 * Category browsing page: loading fetches the category tree, and the success view lists top-level
 * categories beside a grid of the selected one's children. selectedIndex and selectedCateId live
 * here and are shared with the two item listeners, which change the selection or open the goods
 * screen. The title opens that screen for the whole selected category.
 */
package com.ralmerex.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralmerex.adapter.CategoryImageAdapter;
import com.ralmerex.adapter.CategorySelectAdapter;
import com.ralmerex.home.GoodsActivity;
import com.ralmerex.model.Category;
import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.LoadPageFragment;
import com.example.online.R;

import java.io.Serializable;
import java.util.List;

import net.afinal.FinalHttp;
import net.afinal.http.RequestParams;

public class CategoryFragment extends LoadPageFragment implements OnClickListener {

	/**
	 * Top-level categories with their children; when this is null or empty, initViews leaves both
	 * adapters without data.
	 */
	List<Category> categories;
	CategorySelectAdapter parentAdapter;
	CategoryImageAdapter childAdapter;
	/**
	 * Position of the selected top-level category, 0 by default, used to pick the grid's children.
	 */
	int selectedIndex;
	int selectedCateId;
	TextView titleView;
	ScrollView categoryScroll;

	private ImageLoader imageLoader;
	private OnItemClickListener parentItemListener = new CategoryItemClickListener(
			this);
	private OnItemClickListener childItemListener = new ChildCategoryClickListener(
			this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		reload();
	}

	@Override
	protected View createSuccessView() {
		View rootView = AppUtils.inflateView(R.layout.fragment_main_category);
		initViews(rootView);
		return rootView;
	}

	protected void initViews(View rootView) {
		ListView parentList = (ListView) rootView
				.findViewById(R.id.parentList);
		categoryScroll = (ScrollView) rootView.findViewById(R.id.slCate);
		GridView childList = (GridView) rootView
				.findViewById(R.id.childrenList);
		titleView = (TextView) rootView.findViewById(R.id.tvCate);
		titleView.setOnClickListener(this);
		parentAdapter = new CategorySelectAdapter(getActivity());
		parentList.setAdapter(parentAdapter);
		parentList.setOnItemClickListener(parentItemListener);

		imageLoader = new ImageLoader();
		childAdapter = new CategoryImageAdapter(getActivity(), imageLoader);
		// The first category is highlighted in the list and named in the title.
		if (null != categories && categories.size() > 0) {
			titleView
					.setText("进入" + categories.get(0).getCate_name() + "频道  >");
			parentAdapter.setCategoriesAndSelection(categories, categories
					.get(0).getCate_id());
			childAdapter.setCategories(categories.get(selectedIndex)
					.getChildren());
		}
		childList.setOnItemClickListener(childItemListener);
		childList.setAdapter(childAdapter);
	}

	@Override
	protected LoadResult getPageState() {
		// When offline, ERROR is returned at once and no request is made.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			return LoadResult.ERROR;
		}
		requestCategories();
		// state is read right after the request, so the callback must have set it by the time
		// requestSync returns; 5 maps to SUCCESS, 4 to EMPTY, and anything else to ERROR.
		if (state == 5) {
			return LoadResult.SUCCESS;
		} else if (state == 4) {
			return LoadResult.EMPTY;
		} else {
			return LoadResult.ERROR;
		}
	}

	/**
	 * 分类请求
	 */
	private void requestCategories() {
		// params is only logged; the request itself passes null parameters along with the access
		// token.
		RequestParams params = new RequestParams();
		AppUtils.logMessage(">>>" + params.toString());
		String url = "https://api.shop.example/api/Category/GetList";
		FinalHttp fh = new FinalHttp();
		fh.requestSync(url, AppPrefs.getAccessToken(), null,
				new CategoryCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A title click opens goods for the whole selected category: position is -1, and the same
		// id is sent as both parent and child id.
		case R.id.tvCate:
			Intent intent = new Intent(getActivity(), GoodsActivity.class);
			intent.putExtra("position", -1);
			intent.putExtra("pCateId", selectedCateId);
			intent.putExtra("cate_id", selectedCateId);
			// This needs categories to be loaded, since the child list comes from the selected
			// entry.
			intent.putExtra("children", (Serializable) categories.get(
					selectedIndex).getChildren());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onPause() {
		// imageLoader is created in initViews, so it is null if no success view was built.
		if (null != imageLoader) {
			imageLoader.pause();
		}
		super.onPause();
	}

}
