/*
 * Serves as the base for fragment-hosting screens. onCreate registers the activity with
 * ActivityStack, calls initLayout, looks up the title and back views, and then runs the initViews,
 * initData and bindListeners hooks in that order. onDestroy removes the registration.
 */
package com.example.online;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ralmerex.util.ActivityStack;

/**
 * 带Fragment页面的基类：创建时依次调用 initLayout、initViews、initData、bindListeners
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public Context context;

	public TextView titleView;
	public View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ActivityStack.getInstance().addActivity(this);
		initLayout();
		titleView = (TextView) findViewById(R.id.titleView);
		backButton = findViewById(R.id.backButton);
		// Unlike BaseActivity, the back view is optional here; when the layout has one, a click
		// finishes the activity.
		if (backButton != null) {
			backButton.setOnClickListener(v -> finish());
		}
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 设置页面布局
	 */
	protected abstract void initLayout();

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void bindListeners() {
	}
}
