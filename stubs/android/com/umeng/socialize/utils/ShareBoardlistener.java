// Stand-in for the Umeng share SDK: share board click listener.
package com.umeng.socialize.utils;

import com.umeng.socialize.d.c;
import com.umeng.socialize.shareboard.a_2;

public interface ShareBoardlistener {
	void a(a_2 snsPlatform, c media);
}
