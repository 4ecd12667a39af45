/* Stand-in of the shop's API: store settings (shop name and logo); the saved logos are served at /files/ like other uploads. */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.Store.find;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

class StoreApi {

	/** 店铺设置：user_id, shop_name, logo (Base64 图片，空串表示不换), logo_type (扩展名) */
	static JsonElement shopSetting(Map<String, String> p) {
		JsonObject u = find("users", "userId", p.getOrDefault("user_id", ""));
		if (u == null) {
			return msg(false, "用户不存在", "");
		}
		u.addProperty("shopName", p.getOrDefault("shop_name", ""));
		String logo = p.getOrDefault("logo", "");
		if (!logo.isEmpty()) {
			String path = "/files/shoplogo/" + p.get("user_id") + "_" + System.currentTimeMillis() + "." + p.getOrDefault("logo_type", "jpg");
			Store.files.put(path, Base64.getDecoder().decode(logo));
			u.addProperty("shopLogo", "http://api.shop.example" + path);
		}
		return msg(true, "店铺信息修改成功", "");
	}
}
