/* Stand-in of the shop's API: categories, goods, search attributes, cart and favourites. */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShopApi {

	static final int CART_HOURS = 2;// 购物车里的商品保留 2 小时

	static List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : t(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static double num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsDouble() : 0;
	}

	/** 分类树：顶级分类带 children（没有子分类时为 {}） */
	static JsonElement categories(Map<String, String> p) {
		List<JsonObject> all = rows("categories");
		all.sort(Comparator.comparingDouble(c -> num(c, "sort_order")));
		JsonArray out = new JsonArray();
		for (JsonObject c : all) {
			if (num(c, "parent_id") == 0) {
				JsonArray children = new JsonArray();
				for (JsonObject d : all) {
					if (num(d, "parent_id") == num(c, "cate_id")) {
						children.add(d);
					}
				}
				JsonObject o = c.deepCopy();
				o.add("children", children.size() > 0 ? children : new JsonObject());
				out.add(o);
			}
		}
		return out;
	}

	/** 分类本身或其上级分类是 cateId */
	static boolean inCate(String goodsCate, int cateId) {
		JsonObject c = find("categories", "cate_id", goodsCate);
		return Integer.parseInt(goodsCate) == cateId || (c != null && num(c, "parent_id") == cateId);
	}

	/** 在售商品：page_index, page_size, cate_id, goods_name, orderby/starlev_orderby/ctime_orderby, attrs ("属性id-值id,..."), only_pltself, only_notreserved */
	static JsonElement goods(Map<String, String> p) {
		int cateId = Integer.parseInt(p.getOrDefault("cate_id", "0"));
		Map<String, Set<String>> wanted = new HashMap<>();
		for (String av : p.getOrDefault("attrs", "").split(",")) {
			if (av.contains("-")) {
				wanted.computeIfAbsent(av.split("-")[0], k -> new HashSet<>()).add(av.split("-")[1]);
			}
		}
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject g : rows("goods")) {
			boolean ok = num(g, "cstate") == 3 && (cateId == 0 || inCate(str(g, "cate_id"), cateId))
					&& str(g, "goods_name").contains(p.getOrDefault("goods_name", ""))
					&& !("1".equals(p.get("only_pltself")) && num(g, "store_area") <= 0)
					&& !("1".equals(p.get("only_notreserved")) && g.get("is_reserved").getAsBoolean());
			for (Map.Entry<String, Set<String>> w : wanted.entrySet()) {
				boolean has = false;
				for (JsonElement a : g.getAsJsonArray("attrs")) {
					has |= str(a.getAsJsonObject(), "attr_id").equals(w.getKey()) && w.getValue().contains(str(a.getAsJsonObject(), "attrval_id"));
				}
				ok &= has;
			}
			if (ok) {
				list.add(priced(g));
			}
		}
		String dir = p.getOrDefault("orderby", "");
		Comparator<JsonObject> order = Comparator.comparingDouble(g -> num(g, "mktprice"));
		if (dir.isEmpty() && !p.getOrDefault("starlev_orderby", "").isEmpty()) {
			dir = p.get("starlev_orderby");
			order = Comparator.comparingDouble(g -> num(g, "starlev"));
		} else if (dir.isEmpty() && !p.getOrDefault("ctime_orderby", "").isEmpty()) {
			dir = p.get("ctime_orderby");
			order = Comparator.comparing(g -> str(g, "create_time"));
		}
		if (!dir.isEmpty()) {
			list.sort(dir.equals("desc") ? order.reversed() : order);
		}
		return slice(list, p.getOrDefault("page_index", "1"), p.getOrDefault("page_size", "15"));
	}

	/** 带 saleprice 和 mktprice 的商品副本：没有的取 cprice（添加和编辑表单存的价格） */
	static JsonObject priced(JsonObject g) {
		JsonObject o = g.deepCopy();
		for (String key : new String[] { "saleprice", "mktprice" }) {
			if (!o.has(key)) {
				o.add(key, g.get("cprice"));
			}
		}
		return o;
	}

	/** 检索属性：cate_id 所属顶级分类的属性，cate_id 为 0 时全部 */
	static JsonElement searchAttrs(Map<String, String> p) {
		String cateId = p.getOrDefault("cate_id", "0");
		JsonObject c = find("categories", "cate_id", cateId);
		String top = c != null && num(c, "parent_id") != 0 ? str(c, "parent_id") : cateId;
		JsonArray out = new JsonArray();
		for (JsonObject a : rows("attrs")) {
			if ((cateId.equals("0") || str(a, "cate_id").equals(top)) && num(a, "input_type") != 0) {// 手填的属性不能筛选
				out.add(a);
			}
		}
		return out;
	}

	/** 货品所在的 {商品, 货品} */
	static JsonObject[] sku(String productId) {
		for (JsonObject g : rows("goods")) {
			for (JsonElement e : g.getAsJsonArray("products")) {
				if (str(e.getAsJsonObject(), "product_id").equals(productId)) {
					return new JsonObject[] { g, e.getAsJsonObject() };
				}
			}
		}
		return null;
	}

	/** 库存增减（商品和货品同时） */
	static void addStock(JsonObject[] sku, int n) {
		for (JsonObject o : sku) {
			o.addProperty("store_num", o.get("store_num").getAsInt() + n);
		}
	}

	static JsonObject cartRow(String userId, String productId) {
		for (JsonObject c : rows("carts")) {
			if (str(c, "user_id").equals(userId) && str(c, "product_id").equals(productId)) {
				return c;
			}
		}
		return null;
	}

	/** 购物车：user_id；over_time 为剩余保留时间 "时:分:秒"，已过期的带 "-" */
	static JsonElement cart(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("carts")) {
			if (!str(c, "user_id").equals(p.get("user_id"))) {
				continue;
			}
			JsonObject[] s = sku(str(c, "product_id"));
			LocalDateTime end = LocalDateTime.parse(str(c, "begin_time"), Store.TIME).plusHours(CART_HOURS);
			long left = Duration.between(LocalDateTime.now(), end).getSeconds(), l = Math.abs(left);
			JsonObject o = new JsonObject();
			o.add("user_id", c.get("user_id"));
			o.add("goods_id", s[0].get("goods_id"));
			o.add("product_id", c.get("product_id"));
			o.addProperty("product_sn", str(s[1], "product_sn"));
			o.addProperty("goods_name", str(s[1], "goods_name"));
			o.addProperty("cost_price", num(s[1], "cost_price"));
			o.addProperty("cprice", num(s[1], "cprice"));
			o.add("nums", c.get("nums"));
			o.add("isOk", c.get("isOk"));
			o.addProperty("is_reserved", s[0].get("is_reserved").getAsBoolean() ? 1 : 0);
			o.addProperty("begin_time", str(c, "begin_time"));
			o.addProperty("end_time", Store.TIME.format(end));
			o.addProperty("img_default", str(s[0], "img_default"));
			o.add("store_num", s[1].get("store_num"));
			o.addProperty("over_time", (left < 0 ? "-" : "") + l / 3600 + ":" + l / 60 % 60 + ":" + l % 60);
			o.add("supplier_id", s[0].get("user_id"));
			o.add("cate_id", s[0].get("cate_id"));
			out.add(o);
		}
		return out;
	}

	/** 改数量：user_id, product_id, nums；多出的数量从库存里扣 */
	static JsonElement editCart(Map<String, String> p) {
		JsonObject c = cartRow(p.get("user_id"), p.get("product_id"));
		if (c == null) {
			return msg(false, "购物车中没有该商品", "");
		}
		JsonObject[] s = sku(p.get("product_id"));
		int nums = Integer.parseInt(p.get("nums")), more = nums - c.get("nums").getAsInt();
		if (more > s[1].get("store_num").getAsInt()) {
			return msg(false, "库存不足，最多还能加" + s[1].get("store_num").getAsInt() + "件", "");
		}
		addStock(s, -more);
		c.addProperty("nums", nums);
		return msg(true, "修改成功", "");
	}

	/** 删除：user_id, ids ("[货品id,...]")；数量退回库存 */
	static JsonElement deleteCart(Map<String, String> p) {
		int n = 0;
		for (JsonElement id : JsonParser.parseString(p.getOrDefault("ids", "[]")).getAsJsonArray()) {
			JsonObject c = cartRow(p.get("user_id"), id.getAsString());
			if (c != null) {
				addStock(sku(id.getAsString()), c.get("nums").getAsInt());
				t("carts").remove(c);
				n++;
			}
		}
		return msg(n > 0, n > 0 ? "删除成功" : "购物车中没有该商品", "" + n);
	}

	/** 收藏：user_id, goods_id, product_id, product_sn, goods_name, cprice */
	static JsonElement addFavorite(Map<String, String> p) {
		for (JsonObject f : rows("favorites")) {
			if (str(f, "user_id").equals(p.get("user_id")) && str(f, "product_id").equals(p.get("product_id"))) {
				return msg(false, "该商品已收藏", "");
			}
		}
		JsonObject g = find("goods", "goods_id", p.getOrDefault("goods_id", ""));
		JsonObject f = new JsonObject();
		f.addProperty("user_id", Integer.parseInt(p.get("user_id")));
		f.addProperty("goods_id", Integer.parseInt(p.get("goods_id")));
		f.addProperty("product_id", Integer.parseInt(p.get("product_id")));
		f.addProperty("product_sn", p.get("product_sn"));
		f.addProperty("goods_name", p.get("goods_name"));
		f.addProperty("cprice", Double.parseDouble(p.get("cprice")));
		f.addProperty("img_default", g == null ? "" : str(g, "img_default"));
		t("favorites").add(f);
		return msg(true, "收藏成功", "");
	}

	/** list 的第 index 页，每页 size 行 */
	static JsonArray slice(List<JsonObject> list, String index, String size) {
		int n = Integer.parseInt(size);
		int from = Math.max((Integer.parseInt(index) - 1) * n, 0);
		JsonArray out = new JsonArray();
		for (int i = from; i < Math.min(from + n, list.size()); i++) {
			out.add(list.get(i));
		}
		return out;
	}
}
