// Stand-in for the WeChat SDK (billing): makes the API object, which answers as a WeChat app that supports pay and pays nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(context, appId);
	}
}
