// Stand-in for the Umeng share SDK: there is no share service here. ShareAction keeps what it is handed
// (the last one in last); open() shows a board of the platforms it was given, and a pick goes to the board
// listener; share() finds no platform app on this machine and ends in the listener's error hook.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;

import java.util.Arrays;

import com.umeng.socialize.d.c;
import com.umeng.socialize.media.ad;
import com.umeng.socialize.shareboard.a_2;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
	public static ShareAction last;
	public c platform;
	public c[] displayList;
	public String title, text, targetUrl;
	public ad media;
	public UMShareListener callback;
	public ShareBoardlistener boardListener;

	public Dialog board;
	private final Activity activity;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(c... list) {
		displayList = list;
		return this;
	}

	public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
		boardListener = listener;
		return this;
	}

	public ShareAction setPlatform(c platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		callback = listener;
		return this;
	}

	public ShareAction setListenerList(UMShareListener... listeners) {
		callback = listeners[0];
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		targetUrl = url;
		return this;
	}

	public ShareAction withMedia(ad media) {
		this.media = media;
		return this;
	}

	public void open() {
		log("share board: ");
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i].name();
		}
		board = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> boardListener.a(new a_2(), displayList[which])).show();
	}

	public void share() {
		log("no app for this platform, not shared: ");
		if (callback != null) {
			callback.onError(platform, new IllegalStateException("no " + platform + " app on this machine"));
		}
	}

	private void log(String what) {
		last = this;
		Log.i("ShareAction", what + platform + " " + Arrays.toString(displayList) + " " + title + " " + text + " " + targetUrl + " " + media);
	}
}
