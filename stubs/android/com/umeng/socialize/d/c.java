// Stand-in for the Umeng share SDK: share platforms (obfuscated name of SHARE_MEDIA).
package com.umeng.socialize.d;

public enum c {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
