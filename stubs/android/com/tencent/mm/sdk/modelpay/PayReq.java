// Stand-in for the WeChat SDK: pay request (kept by IWXAPI.sendReq, never sent).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;

	@Override
	public String toString() {
		return "PayReq " + appId + " " + partnerId + " " + prepayId;
	}
}
