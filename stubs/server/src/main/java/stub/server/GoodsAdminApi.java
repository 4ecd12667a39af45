/* Stand-in of the shop's API: goods administration (the seller's goods by state, shelving, deletion) and the agents' profit shares. */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.ShopApi.inCate;
import static stub.server.ShopApi.num;
import static stub.server.ShopApi.rows;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class GoodsAdminApi {

	/**
	 * 商品状态 cstate：1 仓库，2 审核中，3 在售（is_reserved 为待定），4 已售。<br>
	 * 按状态分页：user_id、store_area（0 本店，1 园区）、cate_id（0 全部）、goods_name（名称、条形码或编码含关键字）都是可选的
	 */
	static JsonElement page(Map<String, String> p, Predicate<JsonObject> state) {
		String key = p.getOrDefault("goods_name", "");
		int cateId = Integer.parseInt(p.getOrDefault("cate_id", "0"));
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject g : rows("goods")) {
			if (state.test(g) && (!p.containsKey("user_id") || str(g, "user_id").equals(p.get("user_id")))
					&& (!p.containsKey("store_area") || num(g, "store_area") == Integer.parseInt(p.get("store_area")))
					&& (cateId == 0 || inCate(str(g, "cate_id"), cateId))
					&& (str(g, "goods_name").contains(key) || str(g, "barcode").contains(key) || str(g, "goods_sn").contains(key))) {
				list.add(g);
			}
		}
		return ShopApi.slice(list, p.getOrDefault("page_index", "1"), p.getOrDefault("page_size", "15"));
	}

	static boolean reserved(JsonObject g) {
		return g.get("is_reserved").getAsBoolean();
	}

	/** 在售（含审核中） */
	static JsonElement shares(Map<String, String> p) {
		return page(p, g -> num(g, "cstate") == 2 || num(g, "cstate") == 3);
	}

	/** 仓库 */
	static JsonElement stores(Map<String, String> p) {
		return page(p, g -> num(g, "cstate") == 1);
	}

	/** 已售 */
	static JsonElement offs(Map<String, String> p) {
		return page(p, g -> num(g, "cstate") == 4);
	}

	/** 待定：在售且被预定的商品（不按用户） */
	static JsonElement reservedList(Map<String, String> p) {
		return page(p, g -> num(g, "cstate") == 3 && reserved(g));
	}

	/** 园区商品：在园区在售的商品 */
	static JsonElement affiliates(Map<String, String> p) {
		return page(p, g -> num(g, "cstate") == 3 && num(g, "store_area") == 1);
	}

	/** 改状态：goods_id, ctype（1 上架出售，0 放入仓库）；待定的不能改，没有库存的不能上架 */
	static JsonElement updateCstate(Map<String, String> p) {
		JsonObject g = find("goods", "goods_id", p.getOrDefault("goods_id", ""));
		boolean sale = "1".equals(p.get("ctype"));
		if (g == null) {
			return msg(false, "商品不存在", "");
		}
		if (reserved(g)) {
			return msg(false, "商品处在待定中，不能修改状态", "");
		}
		if (sale && num(g, "store_num") <= 0) {
			return msg(false, "商品库存不足，不能上架出售", "");
		}
		g.addProperty("cstate", sale ? 3 : 1);
		return msg(true, sale ? "商品已上架" : "商品已放入仓库", "");
	}

	/** 删除：user_id, goods_id；只能删自己的、不在待定中的商品 */
	static JsonElement delete(Map<String, String> p) {
		JsonObject g = find("goods", "goods_id", p.getOrDefault("goods_id", ""));
		if (g == null || !str(g, "user_id").equals(p.get("user_id"))) {
			return msg(false, "商品不存在", "");
		}
		if (reserved(g)) {
			return msg(false, "商品处在待定中，不能删除", "");
		}
		t("goods").remove(g);
		for (JsonElement e : g.getAsJsonArray("products")) {// 购物车里的这件商品也一并去掉
			JsonObject c;
			while ((c = find("carts", "product_id", str(e.getAsJsonObject(), "product_id"))) != null) {
				t("carts").remove(c);
			}
		}
		return msg(true, "删除成功", "");
	}

	/** 代理分成：user_id；没设过的为 0 */
	static JsonElement aprofit(Map<String, String> p) {
		JsonObject a = find("aprofits", "user_id", p.getOrDefault("user_id", ""));
		if (a == null) {
			a = new JsonObject();
			a.addProperty("user_id", Integer.parseInt(p.get("user_id")));
			a.addProperty("aprofit_first", 0);
			a.addProperty("aprofit_second", 0);
			a.addProperty("aprofit_third", 0);
		}
		return a;
	}

	/** 改代理分成：user_id, aprofit_first, aprofit_second, aprofit_third（整数） */
	static JsonElement editAprofit(Map<String, String> p) {
		String[] keys = { "aprofit_first", "aprofit_second", "aprofit_third" };
		for (String k : keys) {
			if (!p.getOrDefault(k, "").matches("\\d+")) {
				return msg(false, "分成须为整数", "");
			}
		}
		JsonObject a = find("aprofits", "user_id", p.getOrDefault("user_id", ""));
		if (a == null) {
			a = aprofit(p).getAsJsonObject();
			t("aprofits").add(a);
		}
		for (String k : keys) {
			a.addProperty(k, Integer.parseInt(p.get(k)));
		}
		return msg(true, "保存成功", "");
	}
}
