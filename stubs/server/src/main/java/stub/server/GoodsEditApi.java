/* Stand-in of the shop's API: adding and editing goods (warehouses, a category's attributes, save with Base64 images). */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Map;

class GoodsEditApi {

	/** 仓库列表 */
	static JsonElement stores(Map<String, String> p) {
		return t("stores");
	}

	/** 分类的商品属性：cate_id（子分类取其顶级分类的属性） */
	static JsonElement attrs(Map<String, String> p) {
		JsonObject c = find("categories", "cate_id", p.getOrDefault("cate_id", ""));
		String top = c == null ? "" : ShopApi.num(c, "parent_id") != 0 ? str(c, "parent_id") : str(c, "cate_id");
		JsonArray out = new JsonArray();
		for (JsonObject a : ShopApi.rows("attrs")) {
			if (str(a, "cate_id").equals(top)) {
				out.add(a);
			}
		}
		return out;
	}

	/** 保存商品（JSON 请求体）：有 goods_id 时修改该商品，否则新增；cstate 为要求的状态，图片为 Base64 */
	static JsonElement save(Map<String, String> p) {
		JsonObject in = JsonParser.parseString(p.get("json")).getAsJsonObject();
		JsonObject g = in.has("goods_id") ? find("goods", "goods_id", str(in, "goods_id")) : null;
		if (g == null) {
			int id = Store.nextId("goods", "goods_id");
			g = new JsonObject();
			g.addProperty("goods_id", id);
			g.addProperty("goods_sn", "G" + id);
			g.addProperty("is_reserved", false);
			g.addProperty("starlev", 1);
			g.addProperty("create_time", Store.TIME.format(LocalDateTime.now()));
			t("goods").add(g);
		}
		int id = g.get("goods_id").getAsInt();
		for (String key : new String[] { "user_id", "goods_name", "barcode", "cprice", "store_num", "unit", "weight", "cstate", "cate_id", "store_area", "store_id" }) {
			if (in.has(key)) {
				g.add(key, in.get(key));
			}
		}
		if (in.has("store_place")) {
			g.add("storePlace", in.get("store_place"));
		}
		JsonObject cate = find("categories", "cate_id", str(g, "cate_id"));
		g.addProperty("cate_name", cate == null ? "" : str(cate, "cate_name"));
		JsonArray attrs = new JsonArray();
		for (JsonElement e : in.getAsJsonArray("attrs")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.add("attr_id", a.get("attr_id"));
			o.add("attrval_id", a.get("attrval_id"));
			o.add("attr_name", a.get("attr_name"));
			o.add("attr_value", a.get("input_value"));
			o.add("input_value", a.get("input_value"));
			attrs.add(o);
		}
		g.add("attrs", attrs);
		JsonArray old = g.has("images") ? g.getAsJsonArray("images") : new JsonArray();
		JsonArray images = new JsonArray();
		for (JsonElement e : in.getAsJsonArray("images")) {
			JsonObject a = e.getAsJsonObject();
			if (!a.has("picbyte")) {// 已有的图片只带 gimage_id，原样保留
				for (JsonElement o : old) {
					if (str(o.getAsJsonObject(), "gimage_id").equals(str(a, "gimage_id"))) {
						images.add(o);
					}
				}
				continue;
			}
			String path = "/files/goods/" + id + "-" + (old.size() + images.size() + 1) + "." + str(a, "file_type");
			Store.files.put(path, Base64.getDecoder().decode(str(a, "picbyte")));
			String url = "http://api.shop.example" + path;
			JsonObject o = new JsonObject();
			o.addProperty("gimage_id", id * 100 + old.size() + images.size() + 1);
			o.addProperty("goods_id", id);
			o.add("ctype", a.get("ctype"));
			for (String key : new String[] { "small_pic", "big_pic", "original_pic", "app_pic" }) {
				o.addProperty(key, url);
			}
			images.add(o);
		}
		g.add("images", images);
		g.addProperty("img_default", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "small_pic") : "");
		JsonObject product = new JsonObject();
		product.addProperty("product_id", id * 10 + 1);
		product.addProperty("product_sn", str(g, "goods_sn") + "-1");
		product.addProperty("goods_id", id);
		product.add("goods_name", g.get("goods_name"));
		product.add("cprice", g.get("cprice"));
		product.add("store_num", g.get("store_num"));
		JsonArray products = new JsonArray();
		products.add(product);
		g.add("products", products);
		return msg(true, "保存成功", String.valueOf(id));
	}
}
