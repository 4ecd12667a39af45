/*
 * Serves as the base for single-page screens built on the aty_model title-bar layout. onCreate
 * registers the activity with ActivityStack, lets the subclass set its layout, looks up the shared
 * title-bar views, lets the subclass fill in the title, and then starts the page load. The page
 * load builds a loading layout, puts it inside layout_view and calls loadData on it. Subclasses
 * must set a layout in initContentView that contains these ids, because every lookup and the
 * container come from it. onDestroy undoes the ActivityStack registration.
 */
package com.example.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppUtils;

/**
 * 页面基类：标题栏在aty_model中，内容由加载布局按页面状态显示<br>
 * 创建时依次调用 initContentView、initTitle，然后加载页面(getPageState、createContentView)
 */
public abstract class BaseActivity extends Activity {

	public Context context;

	/**
	 * 页面状态：3错误，4空，5成功
	 */
	public int pageState;

	public LoadingStateLayout loadingPage;

	public TextView titleView;
	public View backButton;
	public Button rightButton;
	public View searchButton;
	public View cartButton;
	public View moreButton;
	public EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ActivityStack.getInstance().addActivity(this);
		initContentView();
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = findViewById(R.id.backButton);
		rightButton = (Button) findViewById(R.id.btnSave);
		searchButton = findViewById(R.id.searchButton);
		cartButton = findViewById(R.id.ibShop);
		moreButton = findViewById(R.id.ibMore);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		// backButton is used without a null check, so every layout set in initContentView must
		// contain a backButton view, or this line throws.
		backButton.setOnClickListener(new BackClickListener(this));
		// initTitle runs after all the lookups, so subclasses can use titleView, backButton and
		// the other fields inside it.
		initTitle();
		loadingPage = new ActivityPageLoader(this, this, R.layout.loadpage_loading,
				R.layout.loadpage_error, R.layout.loadpage_empty);
		loadingPage.setOnClickListener(new ReloadClickListener(this));
		((ViewGroup) findViewById(R.id.layout_view)).addView(loadingPage, -1, -1);
		// Loading starts last, after the layout is attached and the reload listener is set.
		loadingPage.loadData();
	}

	@Override
	protected void onDestroy() {
		// The activity is removed from ActivityStack before super.onDestroy, mirroring the add in
		// onCreate.
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 设置页面布局
	 */
	public abstract void initContentView();

	/**
	 * 设置标题栏
	 */
	protected abstract void initTitle();

	/**
	 * 页面状态是成功时显示的内容
	 */
	protected abstract View createContentView();

	/**
	 * 绑定内容中的控件
	 */
	protected void initViews(View view) {
	}

	/**
	 * 在工作线程中加载数据，返回页面状态
	 */
	protected abstract LoadingStateLayout.LoadResult getPageState();

	/**
	 * 没有数据时显示的View
	 */
	protected View createEmptyView() {
		return AppUtils.inflateView(R.layout.loadpage_empty);
	}
}
