// Stand-in for the Umeng share SDK: there is no share service here. ShareAction keeps what it is handed,
// open()/share() log it (the last one is kept in last) and report nothing back to the listeners.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

import com.umeng.socialize.d.c;
import com.umeng.socialize.media.ad;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
	public static ShareAction last;
	public c platform;
	public c[] displayList;
	public String title, text, targetUrl;
	public ad media;
	public UMShareListener callback;
	public ShareBoardlistener boardListener;

	public ShareAction(Activity activity) {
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
		log("no share service, board not opened: ");
	}

	public void share() {
		log("no share service, not shared: ");
	}

	private void log(String what) {
		last = this;
		Log.i("ShareAction", what + platform + " " + Arrays.toString(displayList) + " " + title + " " + text + " " + targetUrl + " " + media);
	}
}
