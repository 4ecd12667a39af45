/* Stand-in of the shop's API: order lists by type and state, order detail, cancel, delete, receipt, shipping, after-sales; the address list that shipping picks from. */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.ShopApi.num;
import static stub.server.ShopApi.rows;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A row of table orders is an order as the app's OrderInfo reads it, its lines under "itemlist" as Order reads them.
 * order_state and a line's cstate: 0 awaiting payment, 1 awaiting shipment, 2 awaiting receipt, 3 completed, 4 cancelled.
 * Whose orders a list holds: my = bought by the user (user_id), shop = bought in the user's shop (agent_id),
 * distributor = bought by a user whose parent is the user, sales = lines of the user's own goods.
 */
class OrderApi {

	static final String MY = "my", SHOP = "shop", DISTRIBUTOR = "distributor", SALES = "sales";

	static JsonElement myPage(Map<String, String> p) {
		return page(p, MY);
	}

	static JsonElement shopPage(Map<String, String> p) {
		return page(p, SHOP);
	}

	static JsonElement distributorPage(Map<String, String> p) {
		return page(p, DISTRIBUTOR);
	}

	static JsonElement salesPage(Map<String, String> p) {
		return page(p, SALES);
	}

	/** 该行是否属于 type 所指的订单 */
	static boolean belongs(JsonObject o, JsonObject line, String userId, String type) {
		switch (type) {
		case MY:
			return str(o, "user_id").equals(userId);
		case SHOP:
			return str(o, "agent_id").equals(userId);
		case DISTRIBUTOR:
			JsonObject buyer = find("users", "userId", str(o, "user_id"));
			return buyer != null && str(buyer, "parent_id").equals(userId);
		default:
			JsonObject g = find("goods", "goods_id", str(line, "goods_id"));
			return g != null && str(g, "user_id").equals(userId);
		}
	}

	static List<JsonObject> lines(JsonObject o) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : o.getAsJsonArray("itemlist")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** 订单行列表（新的在前）：user_id, page_index, page_size, cstate（可无）, sn（商品编码、名称或订单号，可无） */
	static JsonElement page(Map<String, String> p, String type) {
		String userId = p.get("user_id"), cstate = p.get("cstate"), sn = p.getOrDefault("sn", "");
		List<JsonObject> list = new ArrayList<>();
		List<JsonObject> orders = rows("orders");
		orders.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
		for (JsonObject o : orders) {
			for (JsonObject line : lines(o)) {
				if (num(o, "is_delete") == 0 && belongs(o, line, userId, type) && (cstate == null || str(line, "cstate").equals(cstate))
						&& (str(line, "product_sn").contains(sn) || str(line, "goods_name").contains(sn) || str(o, "order_sn").contains(sn))) {
					list.add(line);
				}
			}
		}
		return ShopApi.slice(list, p.getOrDefault("page_index", "1"), p.getOrDefault("page_size", "15"));
	}

	/** user_id 能看到的订单（四种订单之一），找不到为 null */
	static JsonObject order(Map<String, String> p, String key) {
		JsonObject o = find("orders", "order_id", p.getOrDefault(key, ""));
		if (o == null || num(o, "is_delete") != 0) {
			return null;
		}
		if (lines(o).isEmpty() && str(o, "user_id").equals(p.get("user_id"))) {
			return o;// 我要付款、充值的订单没有订单行
		}
		for (JsonObject line : lines(o)) {
			for (String type : new String[] { MY, SHOP, DISTRIBUTOR, SALES }) {
				if (belongs(o, line, p.get("user_id"), type)) {
					return o;
				}
			}
		}
		return null;
	}

	static JsonObject line(JsonObject o, String itemId) {
		for (JsonObject line : lines(o)) {
			if (str(line, "item_id").equals(itemId)) {
				return line;
			}
		}
		return null;
	}

	/** 订单详情：user_id, order_id, item_id（有则 itemlist 只含这一行）；没有该订单时为 null */
	static JsonElement entity(Map<String, String> p) {
		JsonObject o = order(p, "order_id");
		if (o == null) {
			return JsonNull.INSTANCE;
		}
		o = o.deepCopy();
		if (p.containsKey("item_id")) {
			JsonArray one = new JsonArray();
			JsonObject line = line(o, p.get("item_id"));
			if (line != null) {
				one.add(line);
			}
			o.add("itemlist", one);
		}
		return o;
	}

	/** 订单和它的各行都进入状态 state */
	static void setState(JsonObject o, int state) {
		o.addProperty("order_state", state);
		for (JsonObject line : lines(o)) {
			line.addProperty("cstate", state);
		}
	}

	/** 一行的状态变了：各行都到了（或过了）state 时，订单也到 state，并记下时间 timeKey */
	static void lineState(JsonObject o, JsonObject line, int state, String timeKey) {
		String now = Store.TIME.format(LocalDateTime.now());
		line.addProperty("cstate", state);
		for (JsonObject l : lines(o)) {
			if (num(l, "cstate") < state) {
				return;
			}
		}
		o.addProperty("order_state", state);
		o.addProperty(timeKey, now);
	}

	/** 取消待付款的订单：user_id, order_id */
	static JsonElement cancel(Map<String, String> p) {
		JsonObject o = order(p, "order_id");
		if (o == null || !str(o, "user_id").equals(p.get("user_id")) || num(o, "order_state") != 0) {
			return msg(false, "只能取消自己待付款的订单", "");
		}
		setState(o, 4);
		return msg(true, "订单已取消", "");
	}

	/** 删除已完成或已取消的订单：user_id, order_id */
	static JsonElement delete(Map<String, String> p) {
		JsonObject o = order(p, "order_id");
		if (o == null || !str(o, "user_id").equals(p.get("user_id")) || num(o, "order_state") < 3) {
			return msg(false, "只能删除自己已完成或已取消的订单", "");
		}
		o.addProperty("is_delete", 1);
		return msg(true, "订单已删除", "");
	}

	/** 确认收货：user_id, order_id, item_id；待收货的一行变为已完成 */
	static JsonElement received(Map<String, String> p) {
		JsonObject o = order(p, "order_id");
		JsonObject line = o == null || !str(o, "user_id").equals(p.get("user_id")) ? null : line(o, p.get("item_id"));
		if (line == null || num(line, "cstate") != 2) {
			return msg(false, "该商品不是待收货状态", "");
		}
		lineState(o, line, 3, "received_time");
		return msg(true, "已确认收货", "");
	}

	/** 卖家发货：user_id, orderid, itemid；自己商品的待发货一行变为待收货 */
	static JsonElement suppliesDelivery(Map<String, String> p) {
		JsonObject o = find("orders", "order_id", p.getOrDefault("orderid", ""));
		JsonObject line = o == null ? null : line(o, p.get("itemid"));
		if (line == null || !belongs(o, line, p.get("user_id"), SALES) || num(line, "cstate") != 1) {
			return msg(false, "该商品不是待发货状态", "");
		}
		line.addProperty("ship_time", Store.TIME.format(LocalDateTime.now()));
		lineState(o, line, 2, "ship_time");
		return msg(true, "发货成功", "");
	}

	/** 提交发货（买家把待发货的一行发到所选地址）：user_id, order_id, item_id, ship_time, ship_name, ship_area, ship_addr, ship_zip, ship_mobile */
	static JsonElement applyShip(Map<String, String> p) {
		JsonObject o = order(p, "order_id");
		JsonObject line = o == null || !str(o, "user_id").equals(p.get("user_id")) ? null : line(o, p.get("item_id"));
		if (line == null || num(line, "cstate") != 1) {
			return msg(false, "该商品不是待发货状态", "");
		}
		for (String key : new String[] { "ship_name", "ship_area", "ship_addr", "ship_zip", "ship_mobile" }) {
			o.addProperty(key, p.getOrDefault(key, ""));
		}
		line.addProperty("ship_time", p.getOrDefault("ship_time", ""));
		lineState(o, line, 2, "ship_time");
		return msg(true, "提交发货成功", "");
	}

	/** 申请售后：user_id, order_id, item_id, ctype（0 退货退款, 2 返修, 3 仅退款）, content；该行进入审核中 */
	static JsonElement aftersales(Map<String, String> p) {
		JsonObject o = order(p, "order_id");
		JsonObject line = o == null || !str(o, "user_id").equals(p.get("user_id")) ? null : line(o, p.get("item_id"));
		int ctype = Integer.parseInt(p.getOrDefault("ctype", "-1"));
		if (line == null || num(line, "cstate") < 1 || num(line, "cstate") > 3 || ctype != 0 && ctype != 2 && ctype != 3) {
			return msg(false, "该商品不能申请售后", "");
		}
		double state = num(line, "aftersales_state");// 2-8 退款审核中/退款中, 12-14 返修审核中/返修中
		if (state >= 2 && state <= 8 || state >= 12 && state <= 14) {
			return msg(false, "该商品的售后正在处理中", "");
		}
		line.addProperty("aftersales_state", ctype == 2 ? 12 : ctype == 0 ? 6 : 2);
		JsonObject a = new JsonObject();
		for (String key : new String[] { "user_id", "order_id", "item_id", "ctype" }) {
			a.addProperty(key, Integer.parseInt(p.get(key)));
		}
		a.addProperty("content", p.getOrDefault("content", ""));
		a.addProperty("create_time", Store.TIME.format(LocalDateTime.now()));
		t("aftersales").add(a);
		return msg(true, "售后申请已提交", "");
	}
}
