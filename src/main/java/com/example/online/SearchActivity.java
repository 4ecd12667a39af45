/*
 * Search page that turns the base title bar into a search box: initTitle prefills the edit with
 * any strSearch extra and wires the editor action and search button to listeners holding this
 * activity. The content is aty_search with no view setup, the page state is fixed at SUCCESS and
 * there is no empty view.
 */
package com.example.online;

import android.text.TextUtils;
import android.view.View;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;

/**
 * 搜索页：输入关键字搜索
 */
public class SearchActivity extends BaseActivity{
	

	String keyword;
	
	@Override
	public void initContentView() {		
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initViews(View parentView) {
		
	}
	
	@Override
	protected void initTitle() {
		keyword = getIntent().getStringExtra("strSearch");
		searchButton.setVisibility(View.VISIBLE);
		searchEdit.setVisibility(View.VISIBLE);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		if(!TextUtils.isEmpty(keyword)){
			searchEdit.setText(keyword);
			// Moves the cursor to the end of the prefilled keyword, e.g. position 5 for a
			// five-character keyword.
			searchEdit.setSelection(keyword.length());
		}
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.GONE);		
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
		
		
	}

	@Override
	protected View createContentView() {		
		View contentView = AppUtils.inflateView(R.layout.aty_search);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected View createEmptyView() {		
		return null;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {		
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

}
