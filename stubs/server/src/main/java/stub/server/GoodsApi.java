/* Stand-in of the shop's API: goods detail (the product, adding to the cart, the share check, complaints). */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.ShopApi.addStock;
import static stub.server.ShopApi.cartRow;
import static stub.server.ShopApi.priced;
import static stub.server.ShopApi.rows;
import static stub.server.ShopApi.sku;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

class GoodsApi {

	/** 商品详情：goods_id 或 barcode；找不到时为 null；带 saleprice 和 mktprice，没有图片的商品 images 为 [] */
	static JsonElement entity(Map<String, String> p) {
		JsonObject g = p.containsKey("goods_id") ? find("goods", "goods_id", p.get("goods_id")) : find("goods", "barcode", p.getOrDefault("barcode", ""));
		if (g == null) {
			return JsonNull.INSTANCE;
		}
		g = priced(g);
		if (!g.has("images")) {
			g.add("images", new JsonArray());
		}
		return g;
	}

	/** 加入购物车：user_id, product_id, nums；在售且有库存才可加，数量从库存里扣 */
	static JsonElement addCart(Map<String, String> p) {
		JsonObject[] s = sku(p.getOrDefault("product_id", ""));
		int nums = Integer.parseInt(p.getOrDefault("nums", "1"));
		if (s == null || s[0].get("cstate").getAsInt() != 3) {
			return msg(false, "商品不在售", "");
		}
		if (nums > s[1].get("store_num").getAsInt()) {
			return msg(false, "库存不足", "");
		}
		addStock(s, -nums);
		JsonObject c = cartRow(p.get("user_id"), p.get("product_id"));
		if (c == null) {
			c = new JsonObject();
			c.addProperty("user_id", Integer.parseInt(p.get("user_id")));
			c.add("product_id", s[1].get("product_id"));
			c.addProperty("nums", 0);
			c.addProperty("isOk", 1);
			t("carts").add(c);
		}
		c.addProperty("nums", c.get("nums").getAsInt() + nums);
		c.addProperty("begin_time", Store.TIME.format(LocalDateTime.now()));
		return msg(true, "添加成功", "");
	}

	/** 可否分享：user_id 代理了商品的分类（或其上级分类）才可以 */
	static JsonElement verifyShare(Map<String, String> p) {
		JsonObject g = find("goods", "goods_id", p.getOrDefault("goods_id", ""));
		if (g != null) {
			JsonObject cate = find("categories", "cate_id", str(g, "cate_id"));
			for (JsonObject s : rows("subscribes")) {
				String id = str(s, "cate_id");
				if (str(s, "user_id").equals(p.get("user_id")) && (id.equals(str(g, "cate_id")) || cate != null && id.equals(str(cate, "parent_id")))) {
					return msg(true, "可以分享", "");
				}
			}
		}
		return msg(false, "未代理该商品的分类，请先在商品代理中设置", "");
	}

	/** 投诉：user_id, supplier_id, goods_id, ctype (0 价格太高 1 价格太低 2 描述不符 3 其他), intro（其他时必填） */
	static JsonElement addComplaint(Map<String, String> p) {
		String intro = p.getOrDefault("intro", "").trim();
		if (p.getOrDefault("ctype", "").equals("3") && intro.isEmpty()) {
			return msg(false, "请填写投诉内容", "");
		}
		JsonObject o = new JsonObject();
		o.addProperty("complaint_id", Store.nextId("complaints", "complaint_id"));
		for (String k : new String[] { "user_id", "supplier_id", "goods_id", "ctype" }) {
			o.addProperty(k, Integer.parseInt(p.get(k)));
		}
		o.addProperty("intro", intro);
		o.addProperty("create_time", Store.TIME.format(LocalDateTime.now()));
		t("complaints").add(o);
		return msg(true, "投诉已提交", "" + o.get("complaint_id"));
	}

	/** 商品的投诉数：goods_id；每种投诉类型一项 {ctype, ttlcount} */
	static JsonElement complaintCounts(Map<String, String> p) {
		int[] n = new int[4];
		for (JsonObject c : rows("complaints")) {
			if (str(c, "goods_id").equals(p.get("goods_id"))) {
				n[c.get("ctype").getAsInt()]++;
			}
		}
		JsonArray out = new JsonArray();
		for (int i = 0; i < n.length; i++) {
			if (n[i] > 0) {
				JsonObject o = new JsonObject();
				o.addProperty("ctype", i);
				o.addProperty("ttlcount", n[i]);
				out.add(o);
			}
		}
		return out;
	}
}
