// Stand-in for the WeChat SDK API object (billing): it answers as a WeChat app that supports pay, but nothing is
// paid here: a pay request (kept as the last request) comes back at once to <package>.wxapi.WXPayEntryActivity as
// a pay response with errCode -2 (user cancelled), which handleIntent hands to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class IWXAPI {
	static final String ERR_CODE = "_wxapi_baseresp_errcode";
	public String appId;
	public BaseReq lastReq;
	private final Context context;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public int getWXAppSupportAPI() {
		return 0x22000001;// the first level that supports pay
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		Log.i("IWXAPI", "WeChat pay stand-in, not paid: " + req);
		if (req instanceof PayReq) {
			context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, -2));
		}
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(ERR_CODE)) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(ERR_CODE, -1);
		handler.onResp(resp);
		return true;
	}
}
