/*
 * Screen with two inputs that turns a button press into a message for AliasTagHandler. The alias
 * button sends the trimmed alias with what-code 1001, the other button sends a set of tags with
 * 1002, and empty input only shows a toast. The two callbacks are created once, each given this
 * activity.
 */
package com.ralmerex.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.online.R;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送设置：设置别名，或设置标签（多个用逗号分开）；超时的请求由handler在60秒后重发
 */
public class PushSetActivity extends Activity implements View.OnClickListener {

	final Handler handler = new AliasTagHandler(this);
	final TagAliasCallback aliasCallback = new AliasSetCallback(this);
	final TagAliasCallback tagsCallback = new TagSetCallback(this);
	private EditText aliasEdit, tagsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_push_set);
		aliasEdit = (EditText) findViewById(R.id.etAlias);
		tagsEdit = (EditText) findViewById(R.id.etTags);
		findViewById(R.id.btnSetAlias).setOnClickListener(this);
		findViewById(R.id.btnSetTags).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSetAlias) {
			String alias = aliasEdit.getText().toString().trim();
			if (TextUtils.isEmpty(alias)) {
				PushUtil.showToast("别名不能为空", this);
				return;
			}
			handler.sendMessage(handler.obtainMessage(1001, alias));
		} else {
			// LinkedHashSet drops duplicates and keeps input order, so "a, b,,a" yields [a, b].
			Set<String> tags = new LinkedHashSet<String>();
			for (String tag : tagsEdit.getText().toString().split(",")) {
				if (!TextUtils.isEmpty(tag.trim())) {
					tags.add(tag.trim());
				}
			}
			if (tags.isEmpty()) {
				PushUtil.showToast("标签不能为空", this);
				return;
			}
			handler.sendMessage(handler.obtainMessage(1002, tags));
		}
	}
}
