/*
 * Click listener on MainActivity's message icon that starts MessageActivity, using the activity
 * itself as the Intent's context.
 */
package com.example.online;

import android.content.Intent;
import android.view.View;

import com.ralmerex.home.MessageActivity;

class MessageClickListener implements View.OnClickListener {
	final MainActivity activity;

	MessageClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		// 点击消息图标跳转到消息页面
		Intent intent = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent);
	}
}
