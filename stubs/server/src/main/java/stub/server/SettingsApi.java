/* Stand-in of the shop's API: settings screens (addresses, favourites list, user info edit, login and pay passwords). */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class SettingsApi {

	static final String[] ADDR_KEYS = { "realname", "mobile", "province", "city", "area", "addr", "zip" };

	/** 收货地址：user_id */
	static JsonElement addresses(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject a : ShopApi.rows("addresses")) {
			if (str(a, "user_id").equals(p.get("user_id"))) {
				out.add(a);
			}
		}
		return out;
	}

	/** 写入传来的地址字段；设为默认时该用户的其他地址不再默认 */
	static void fill(JsonObject a, Map<String, String> p) {
		for (String k : ADDR_KEYS) {
			if (p.containsKey(k)) {
				a.addProperty(k, p.get(k));
			}
		}
		if (p.containsKey("is_default")) {
			Store.setDefault("addresses", a, Integer.parseInt(p.get("is_default")));
		}
	}

	/** 新增地址：user_id, realname, province, city, area, addr, zip, mobile, is_default, create_time */
	static JsonElement addAddress(Map<String, String> p) {
		JsonObject a = new JsonObject();
		int id = Store.nextId("addresses", "addr_id");
		a.addProperty("addr_id", id);
		a.addProperty("user_id", Integer.parseInt(p.get("user_id")));
		a.addProperty("is_default", 0);
		fill(a, p);
		t("addresses").add(a);
		return msg(true, "添加成功", "" + id);
	}

	/** 修改地址：addr_id 及要改的字段（设默认时只有 is_default） */
	static JsonElement editAddress(Map<String, String> p) {
		JsonObject a = find("addresses", "addr_id", p.getOrDefault("addr_id", ""));
		if (a == null) {
			return msg(false, "地址不存在", "");
		}
		fill(a, p);
		return msg(true, "修改成功", "");
	}

	/** 删除地址：addr_id */
	static JsonElement deleteAddress(Map<String, String> p) {
		JsonObject a = find("addresses", "addr_id", p.getOrDefault("addr_id", ""));
		return msg(a != null && t("addresses").remove(a), a != null ? "删除成功" : "地址不存在", "");
	}

	/** 收藏列表：user_id, page_index, page_size；后收藏的在前 */
	static JsonElement favorites(Map<String, String> p) {
		List<JsonObject> list = ShopApi.rows("favorites");
		list.removeIf(f -> !str(f, "user_id").equals(p.get("user_id")));
		Collections.reverse(list);
		return ShopApi.slice(list, p.getOrDefault("page_index", "1"), p.getOrDefault("page_size", "15"));
	}

	/** 取消收藏：user_id, product_id */
	static JsonElement deleteFavorite(Map<String, String> p) {
		for (JsonObject f : ShopApi.rows("favorites")) {
			if (str(f, "user_id").equals(p.get("user_id")) && str(f, "product_id").equals(p.get("product_id"))) {
				t("favorites").remove(f);
				return msg(true, "取消成功", "");
			}
		}
		return msg(false, "未收藏该商品", "");
	}

	/** 修改用户信息：Json（userId 及各字段，birthday 为 年-月-日）；avatar 为图片的 Base64，存入 /files/ 后记下其地址 */
	static JsonElement editUser(Map<String, String> p) throws Exception {
		JsonObject in = JsonParser.parseString(p.getOrDefault("Json", "{}")).getAsJsonObject();
		JsonObject u = find("users", "userId", str(in, "userId"));
		if (u == null) {
			return msg(false, "用户不存在", "");
		}
		for (String k : in.keySet()) {
			String v = str(in, k);
			if (k.equals("avatar")) {
				if (!v.isEmpty()) {
					String path = "/files/avatar/" + str(u, "userId") + "-" + System.currentTimeMillis() + ".jpg";
					Store.files.put(path, Base64.getDecoder().decode(v));
					u.addProperty("avatar", "http://api.shop.example" + path);
				}
			} else if (k.equals("birthday")) {
				u.addProperty(k, v.isEmpty() ? v : LocalDate.parse(v, DateTimeFormatter.ofPattern("y-M-d")) + "T00:00:00");
			} else if (!k.equals("userId") && !k.equals("userName")) {
				u.add(k, in.get(k));
			}
		}
		return msg(true, "修改成功", "");
	}

	/** 修改登录密码：user_id, oldpwd, newpwd（明文） */
	static JsonElement modifyPassword(Map<String, String> p) throws Exception {
		JsonObject u = find("users", "userId", p.getOrDefault("user_id", ""));
		if (u == null || !Store.md5(p.getOrDefault("oldpwd", "")).equals(str(u, "password"))) {
			return msg(false, "旧密码输入错误", "");
		}
		u.addProperty("password", Store.md5(p.get("newpwd")));
		return msg(true, "密码修改成功", "");
	}

	/** 设置支付密码：user_id, newpwd（明文）, verifycode（须是最后发给该用户手机号的验证码） */
	static JsonElement modifyCashPassword(Map<String, String> p) throws Exception {
		JsonObject u = find("users", "userId", p.getOrDefault("user_id", ""));
		return AccountApi.setWithCode(u, p.getOrDefault("verifycode", ""), "cashpwd", p.get("newpwd"), "支付密码设置成功");
	}
}
