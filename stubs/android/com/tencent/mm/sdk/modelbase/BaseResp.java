// Stand-in for the WeChat SDK: base of responses from the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
