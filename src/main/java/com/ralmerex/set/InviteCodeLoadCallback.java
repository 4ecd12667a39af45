package com.ralmerex.set;

import com.ralmerex.model.InviteCode;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import net.afinal.f.a_2;

class InviteCodeLoadCallback extends a_2<Object> {
	final InviteCodeEditActivity activity;

	InviteCodeLoadCallback(InviteCodeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		// pageState becomes 5 for every reply, even a null t, which leaves inviteCode unchanged.
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.inviteCode = JsonParser.fromJsonObject(t,
					InviteCode.class);
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// Only 401 is handled; other error codes leave pageState as it was.
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
			return;
		}
	}
}
