// Stand-in for the WeChat SDK API object (billing): the WeChat app is not installed here, so the supported API
// level is 0, nothing is registered or sent (false), and nothing is paid. The last request is kept.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class IWXAPI {
	public String appId;
	public BaseReq lastReq;

	IWXAPI(String appId) {
		this.appId = appId;
	}

	public int getWXAppSupportAPI() {
		return 0;
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return false;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		Log.i("IWXAPI", "WeChat not installed, not sent: " + req);
		return false;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return false;
	}
}
