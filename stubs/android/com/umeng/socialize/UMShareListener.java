// Stand-in for the Umeng share SDK: share result listener (the stand-in calls onError: no platform app here).
package com.umeng.socialize;

import com.umeng.socialize.d.c;

public interface UMShareListener {
	void onResult(c platform);

	void onError(c platform, Throwable t);

	void onCancel(c platform);
}
