/*
 * Click listener that closes the given BaseActivity by calling finish, returning to the previous
 * screen.
 */
package com.example.online;

import android.view.View;

/**
 * 退回到上一个界面
 */
public class BackClickListener implements View.OnClickListener{
	
	final BaseActivity activity;
	
	public BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
