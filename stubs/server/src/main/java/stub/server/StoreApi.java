/* Stand-in of the shop's API: store settings (shop name and logo); the saved logos are served back at the address that user info gives. */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.Store.find;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class StoreApi {

	static final Map<String, byte[]> logos = new HashMap<>();// 路径 -> 店铺 Logo 图片

	/** 店铺设置：user_id, shop_name, logo (Base64 图片，空串表示不换), logo_type (扩展名) */
	static JsonElement shopSetting(Map<String, String> p) {
		JsonObject u = find("users", "userId", p.getOrDefault("user_id", ""));
		if (u == null) {
			return msg(false, "用户不存在", "");
		}
		u.addProperty("shopName", p.getOrDefault("shop_name", ""));
		String logo = p.getOrDefault("logo", "");
		if (!logo.isEmpty()) {
			String path = "/upload/shoplogo/" + p.get("user_id") + "_" + System.currentTimeMillis() + "." + p.getOrDefault("logo_type", "jpg");
			logos.put(path, Base64.getDecoder().decode(logo));
			u.addProperty("shopLogo", "http://api.shop.example" + path);
		}
		return msg(true, "店铺信息修改成功", "");
	}

	/** GET /upload/shoplogo/...：店铺设置保存的 Logo */
	static void logo(HttpExchange ex) {
		try (OutputStream os = ex.getResponseBody()) {
			byte[] img;
			synchronized (Store.class) {
				img = logos.get(ex.getRequestURI().getPath());
			}
			if (img == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "image/jpeg");
			ex.sendResponseHeaders(200, img.length);
			os.write(img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
