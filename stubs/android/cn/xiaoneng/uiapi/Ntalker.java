// Stand-in for the Xiaoneng customer-service chat SDK: there is no chat service here.
// login keeps the user; startChat logs what it is handed, opens nothing, says so in a toast and answers an error code (-1).
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
	private static final Ntalker instance = new Ntalker();
	public String userId;
	public String userName;

	public static Ntalker getInstance() {
		return instance;
	}

	public void login(String userId, String userName, int userLevel) {
		this.userId = userId;
		this.userName = userName;
		Log.i("Ntalker", "login " + userId + " " + userName + " " + userLevel);
	}

	public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName, ChatParamsBody params) {
		return startChat(context, settingId, groupName, kfUid, kfName, params, false);
	}

	public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName, ChatParamsBody params, boolean showAsFloat) {
		Log.i("Ntalker", "no chat service, not opened: " + settingId + " " + groupName + (params == null ? "" : " " + params.startPageTitle + " " + params.startPageUrl));
		Toast.makeText(context, "客服聊天不可用：本机没有聊天服务", Toast.LENGTH_SHORT).show();
		return -1;
	}
}
