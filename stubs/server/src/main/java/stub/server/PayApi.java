/* Stand-in of the shop's API: order submit and payment (addresses, usable coupons, new orders, my pay and recharge, balance/offline/Alipay/WeChat pay). */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.ShopApi.num;
import static stub.server.ShopApi.rows;
import static stub.server.Store.find;
import static stub.server.Store.str;
import static stub.server.Store.t;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;

class PayApi {

	// 订单类型 ctype：0 商品订单，1 我要付款，2 我要充值；order_state 与订单行 cstate：0 待付款 1 待发货 2 待收货 3 已完成 4 已取消
	static final int GOODS = 0, MY_PAY = 1, RECHARGE = 2;

	static String now() {
		return Store.TIME.format(LocalDateTime.now());
	}

	/** 优惠券可用：属于该用户、未使用未停用、在有效期内、订单金额达到 limit_money */
	static boolean usable(JsonObject c, String userId, double amount) {
		String now = now();
		return str(c, "user_id").equals(userId) && num(c, "cstate") == MoneyApi.COUPON_VALID && num(c, "is_disabled") == 0 && str(c, "start_time").compareTo(now) <= 0
				&& str(c, "end_time").compareTo(now) >= 0 && num(c, "limit_money") <= amount;
	}

	/** 可用优惠券：user_id, item_num, item_amount, itemlist */
	static JsonElement availableCoupons(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("coupons")) {
			if (usable(c, p.get("user_id"), Double.parseDouble(p.getOrDefault("item_amount", "0")))) {
				out.add(c);
			}
		}
		return out;
	}

	/** 新订单行（未付款），user_name/mobile 取自下单用户 */
	static JsonObject newOrder(JsonObject user, int ctype, double amount, String intro) {
		int id = Store.nextId("orders", "order_id");
		JsonObject o = new JsonObject();
		o.addProperty("order_id", id);
		o.addProperty("order_sn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", id));
		o.add("user_id", user.get("userId"));
		o.add("buyer_id", user.get("userId"));
		o.addProperty("ctype", ctype);
		for (String k : new String[] { "is_prepay", "order_state", "pay_state", "ship_state", "received_state", "item_num", "is_delivery", "pay_id", "source" }) {
			o.addProperty(k, 0);
		}
		for (String k : new String[] { "shipping_cost", "pmt_amount", "prepay_amount" }) {
			o.addProperty(k, 0.0);
		}
		for (String k : new String[] { "item_amount", "order_amount", "final_amount", "payed_amount" }) {
			o.addProperty(k, amount);
		}
		o.addProperty("intro", intro == null ? "" : intro);
		o.addProperty("pay_name", "");
		o.addProperty("create_time", now());
		o.addProperty("user_name", str(user, "realname"));
		o.addProperty("mobile", str(user, "mobile"));
		o.add("itemlist", new JsonArray());
		t("orders").add(o);
		return o;
	}

	/**
	 * 下单。商品订单：user_id, ordermode (0 立即购买，1 购物车), is_prepay, item_num, item_amount, order_amount, final_amount, pmt_type,
	 * mcpn_code_list, pmt_amount, prepay_amount, payed_amount, intro, shipping_cost, is_delivery, ship_*, itemlist；
	 * 立即购买从库存扣数量，购物车下单的数量已在购物车里扣过，下单后移出购物车；用掉的优惠券标为已使用。
	 * 我要付款：userId, Money, Intro。data 为新订单号。
	 */
	static JsonElement addOrder(Map<String, String> p) {
		if (p.containsKey("userId")) {
			JsonObject user = find("users", "userId", p.get("userId"));
			return msg(true, "下单成功", "" + newOrder(user, MY_PAY, Double.parseDouble(p.get("Money")), p.get("Intro")).get("order_id").getAsInt());
		}
		JsonObject user = find("users", "userId", p.getOrDefault("user_id", ""));
		int mode = Integer.parseInt(p.getOrDefault("ordermode", "0"));
		JsonArray items = JsonParser.parseString(p.getOrDefault("itemlist", "[]")).getAsJsonArray();
		for (JsonElement e : items) {
			JsonObject i = e.getAsJsonObject();
			JsonObject[] sku = ShopApi.sku(str(i, "product_id"));
			if (sku == null) {
				return msg(false, "商品不存在", "");
			}
			if (mode == 0 && num(i, "nums") > num(sku[1], "store_num")) {
				return msg(false, str(i, "product_name") + " 库存不足", "");
			}
		}
		JsonArray codes = JsonParser.parseString(p.getOrDefault("mcpn_code_list", "[]")).getAsJsonArray();
		for (JsonElement e : codes) {
			JsonObject c = find("coupons", "coupon_id", str(e.getAsJsonObject(), "coupon_id"));
			if (c == null || !usable(c, p.get("user_id"), Double.parseDouble(p.getOrDefault("item_amount", "0")))) {
				return msg(false, "优惠券不可用", "");
			}
		}
		JsonObject o = newOrder(user, GOODS, Double.parseDouble(p.getOrDefault("item_amount", "0")), p.get("intro"));
		for (String k : new String[] { "is_prepay", "item_num", "is_delivery" }) {
			o.addProperty(k, Integer.parseInt(p.getOrDefault(k, "0")));
		}
		for (String k : new String[] { "order_amount", "final_amount", "payed_amount", "pmt_amount", "prepay_amount", "shipping_cost" }) {
			o.addProperty(k, Double.parseDouble(p.getOrDefault(k, "0")));
		}
		for (String k : new String[] { "ship_name", "ship_area", "ship_addr", "ship_zip", "ship_mobile" }) {
			o.addProperty(k, p.getOrDefault(k, ""));
		}
		o.addProperty("source", mode);
		int itemId = 0;
		for (JsonElement e : t("orders")) {
			for (JsonElement i : e.getAsJsonObject().getAsJsonArray("itemlist")) {
				itemId = Math.max(itemId, i.getAsJsonObject().get("item_id").getAsInt());
			}
		}
		for (JsonElement e : items) {
			JsonObject i = e.getAsJsonObject();
			JsonObject[] sku = ShopApi.sku(str(i, "product_id"));
			JsonObject line = new JsonObject();
			line.add("order_id", o.get("order_id"));
			line.addProperty("item_id", ++itemId);
			line.addProperty("cstate", 0);
			line.addProperty("aftersales_state", 0);
			line.add("goods_id", sku[0].get("goods_id"));
			line.addProperty("goods_name", str(i, "product_name"));
			line.add("order_sn", o.get("order_sn"));
			line.addProperty("product_sn", str(i, "product_sn"));
			line.addProperty("cprice", num(i, "cprice"));
			line.addProperty("nums", (int) num(i, "nums"));
			line.addProperty("img_default", str(sku[0], "img_default"));
			line.addProperty("ship_time", "");
			o.getAsJsonArray("itemlist").add(line);
			if (mode == 0) {
				ShopApi.addStock(sku, -(int) num(i, "nums"));
			} else {
				t("carts").remove(ShopApi.cartRow(p.get("user_id"), str(i, "product_id")));
			}
		}
		for (JsonElement e : codes) {
			find("coupons", "coupon_id", str(e.getAsJsonObject(), "coupon_id")).addProperty("cstate", 3);// 已使用
		}
		return msg(true, "订单提交成功", "" + o.get("order_id").getAsInt());
	}

	/** 我要充值：userId, Money */
	static JsonElement recharge(Map<String, String> p) {
		JsonObject user = find("users", "userId", p.getOrDefault("userId", ""));
		return msg(true, "充值订单已生成", "" + newOrder(user, RECHARGE, Double.parseDouble(p.get("Money")), "").get("order_id").getAsInt());
	}

	/** 待付款的订单，没有或已付款时为 null */
	static JsonObject unpaid(Map<String, String> p) {
		JsonObject o = find("orders", "order_id", p.getOrDefault("orderId", ""));
		return o != null && num(o, "pay_state") == 0 && num(o, "order_state") == 0 ? o : null;
	}

	/** 支付宝签名：orderId, payId；回复 orderSpec 与 sign（付款由支付宝完成，这里不改订单） */
	static JsonElement alipaySign(Map<String, String> p) throws Exception {
		JsonObject o = unpaid(p);
		if (o == null) {
			throw new ApiServer.Fail(400, "{\"Message\":\"订单不存在或已付款\"}");
		}
		String spec = "partner=\"2088000000000000\"&out_trade_no=\"" + str(o, "order_sn") + "\"&subject=\"订单" + str(o, "order_sn") + "\"&total_fee=\""
				+ String.format("%.2f", num(o, "payed_amount")) + "\"&notify_url=\"http://api.shop.example/api/Orders/AlipayNotify\"";
		JsonObject out = new JsonObject();
		out.addProperty("orderSpec", spec);
		out.addProperty("sign", Store.md5(spec));
		return out;
	}

	/** 微信预支付：ip, orderId, payId；回复 PayReq 所需的七个键（付款由微信完成，这里不改订单） */
	static JsonElement weiXinPay(Map<String, String> p) throws Exception {
		JsonObject o = unpaid(p);
		if (o == null) {
			throw new ApiServer.Fail(400, "{\"Message\":\"订单不存在或已付款\"}");
		}
		JsonObject out = new JsonObject();
		out.addProperty("appid", "wx0000000000000000");
		out.addProperty("partnerid", "1900000000");
		out.addProperty("prepayid", "wx" + str(o, "order_sn"));
		out.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
		out.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
		out.addProperty("package", "Sign=WXPay");
		out.addProperty("sign", Store.md5(str(o, "order_sn") + out.get("noncestr").getAsString()).toUpperCase());
		return out;
	}

	/** 线下支付：orderId；仍待付款，记下支付方式 */
	static JsonElement offlinePay(Map<String, String> p) {
		JsonObject o = unpaid(p);
		if (o == null || num(o, "ctype") != GOODS) {
			return msg(false, "该订单不支持线下支付", "");
		}
		o.addProperty("pay_id", 1);
		o.addProperty("pay_name", "线下支付");
		o.addProperty("last_modify", now());
		return msg(true, "已选择线下支付", "");
	}

	/** 余额支付：orderId, payId, cash_pwd（明文，与 users.cashpwd 的 md5 比对）；从余额扣款，订单改为已付款 */
	static JsonElement moneyPay(Map<String, String> p) throws Exception {
		JsonObject o = unpaid(p);
		if (o == null || num(o, "ctype") == RECHARGE) {
			return msg(false, "订单不存在或已付款", "");
		}
		JsonObject user = find("users", "userId", str(o, "user_id"));
		if (!Store.md5(p.getOrDefault("cash_pwd", "")).equalsIgnoreCase(str(user, "cashpwd"))) {
			return msg(false, "支付密码错误", "");
		}
		double amount = num(o, "payed_amount");
		if (num(user, "money") < amount) {
			return msg(false, "余额不足", "");
		}
		user.addProperty("money", Math.round((num(user, "money") - amount) * 100) / 100.0);
		JsonObject m = new JsonObject();// 资产明细：订单付款 (ctype 4)
		m.addProperty("mlog_id", Store.nextId("moneys", "mlog_id"));
		m.add("user_id", user.get("userId"));
		m.addProperty("ctype", 4);
		m.addProperty("import_money", 0);
		m.addProperty("explode_money", amount);
		m.add("money", user.get("money"));
		m.addProperty("intro", "订单付款 " + str(o, "order_sn"));
		m.addProperty("create_time", now());
		t("moneys").add(m);
		int state = num(o, "ctype") == GOODS ? 1 : 3;// 商品订单待发货，我要付款直接完成
		o.addProperty("order_state", state);
		o.addProperty("pay_state", 1);
		o.addProperty("pay_id", Integer.parseInt(p.getOrDefault("payId", "12")));
		o.addProperty("pay_name", "余额支付");
		o.addProperty("pay_time", now());
		for (JsonElement i : o.getAsJsonArray("itemlist")) {
			i.getAsJsonObject().addProperty("cstate", state);
		}
		return msg(true, "付款成功", "");
	}
}
