/* Stand-in of the shop's API: money (balance log, withdrawals), bank cards, the user's coupons and the shop report. */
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class MoneyApi {

	static final int COUPON_VALID = 1;// 优惠券 cstate：0 未生效，1 可用，2 已过期，3 已使用

	/** table 中满足条件的行，按 key 从新到旧（或从小到大）排好后取第 page_index 页 */
	static JsonArray page(Map<String, String> p, String table, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : rows(table)) {
			if (keep.test(o)) {
				list.add(o);
			}
		}
		list.sort(order);
		return ShopApi.slice(list, p.getOrDefault("page_index", "1"), p.getOrDefault("page_size", "15"));
	}

	/** 资产明细：user_id, page_index, page_size；{"data":[...]}，新的在前 */
	static JsonElement moneys(Map<String, String> p) {
		JsonObject o = new JsonObject();
		o.add("data", page(p, "moneys", m -> str(m, "user_id").equals(p.get("user_id")),
				Comparator.comparingDouble((JsonObject m) -> num(m, "mlog_id")).reversed()));
		return o;
	}

	/** 调用者的一条资产明细：mlog_id；没有时为 null */
	static JsonElement money(Map<String, String> p) {
		JsonObject m = find("moneys", "mlog_id", p.getOrDefault("mlog_id", ""));
		return m == null || !str(m, "user_id").equals("" + Store.caller) ? JsonNull.INSTANCE : m;
	}

	/** 银行卡：user_id */
	static JsonElement banks(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject b : rows("banks")) {
			if (str(b, "user_id").equals(p.get("user_id"))) {
				out.add(b);
			}
		}
		return out;
	}

	/** 银行卡的字段：realname, bank_name, bank_cardno, bank_deposit, is_default；设为默认时该用户的其他卡不再默认 */
	static void fill(JsonObject b, Map<String, String> p) {
		for (String k : new String[] { "realname", "bank_name", "bank_cardno", "bank_deposit" }) {
			b.addProperty(k, p.getOrDefault(k, ""));
		}
		Store.setDefault("banks", b, Integer.parseInt(p.getOrDefault("is_default", "0")));
	}

	/** 新增银行卡：user_id + 银行卡的字段 */
	static JsonElement addBank(Map<String, String> p) {
		JsonObject b = new JsonObject();
		int bankId = Store.nextId("banks", "bank_id");
		b.addProperty("bank_id", bankId);
		b.addProperty("user_id", Integer.parseInt(p.get("user_id")));
		b.addProperty("create_time", Store.TIME.format(LocalDateTime.now()));
		fill(b, p);
		t("banks").add(b);
		return msg(true, "添加成功", "" + bankId);
	}

	/** 该用户的银行卡，没有时为 null */
	static JsonObject bank(String bankId, String userId) {
		JsonObject b = find("banks", "bank_id", bankId == null ? "" : bankId);
		return b != null && str(b, "user_id").equals(userId) ? b : null;
	}

	/** 修改银行卡：bank_id, user_id + 银行卡的字段 */
	static JsonElement editBank(Map<String, String> p) {
		JsonObject b = bank(p.get("bank_id"), p.get("user_id"));
		if (b == null) {
			return msg(false, "银行卡不存在", "");
		}
		fill(b, p);
		return msg(true, "修改成功", "");
	}

	/** 删除银行卡：bank_id（调用者的卡） */
	static JsonElement deleteBank(Map<String, String> p) {
		JsonObject b = bank(p.get("bank_id"), "" + Store.caller);
		if (b == null) {
			return msg(false, "银行卡不存在", "");
		}
		t("banks").remove(b);
		return msg(true, "删除成功", "");
	}

	/** 提现：user_id, bank_id, money, cashpwd（明文）；查支付密码和余额，扣余额并记一条提现明细 */
	static JsonElement withdraw(Map<String, String> p) throws Exception {
		JsonObject u = find("users", "userId", p.getOrDefault("user_id", ""));
		if (u == null) {
			return msg(false, "用户不存在", "");
		}
		if (!Store.md5(p.getOrDefault("cashpwd", "")).equalsIgnoreCase(str(u, "cashpwd"))) {
			return msg(false, "支付密码错误", "");
		}
		JsonObject b = bank(p.get("bank_id"), p.get("user_id"));
		if (b == null) {
			return msg(false, "请选择银行卡", "");
		}
		BigDecimal amount, balance = new BigDecimal(str(u, "money"));
		try {
			amount = new BigDecimal(p.getOrDefault("money", "")).setScale(2, RoundingMode.DOWN);
		} catch (NumberFormatException e) {
			return msg(false, "提现金额不正确", "");
		}
		if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
			return msg(false, "余额不足", "");
		}
		BigDecimal fee = amount.multiply(new BigDecimal(str(u, "feerate"))).setScale(2, RoundingMode.UP);
		balance = balance.subtract(amount);
		u.addProperty("money", balance.doubleValue());
		String cardno = str(b, "bank_cardno");
		JsonObject m = new JsonObject();
		m.addProperty("mlog_id", Store.nextId("moneys", "mlog_id"));
		m.addProperty("user_id", u.get("userId").getAsInt());
		m.addProperty("ctype", 5);
		m.addProperty("import_money", 0);
		m.addProperty("explode_money", amount.doubleValue());
		m.addProperty("money", balance.doubleValue());
		m.addProperty("intro", "提现至" + str(b, "bank_name") + "(尾号" + cardno.substring(Math.max(cardno.length() - 4, 0)) + ")，含手续费￥" + fee.toPlainString());
		m.addProperty("create_time", Store.TIME.format(LocalDateTime.now()));
		t("moneys").add(m);
		return msg(true, "提现申请已提交", "" + m.get("mlog_id").getAsInt());
	}

	/** 调用者的优惠券：is_use (0 可用 / 1 已用、过期、未生效), page_index, page_size；可用的按到期先后 */
	static JsonElement coupons(Map<String, String> p) {
		boolean used = "1".equals(p.get("is_use"));
		return page(p, "coupons", c -> str(c, "user_id").equals("" + Store.caller) && (num(c, "cstate") == COUPON_VALID) != used,
				Comparator.comparing((JsonObject c) -> str(c, "end_time")));
	}

	/**
	 * 店铺报表：user_id；今天和昨天的访问量（shopstats 中该店的行，没有为 0），订单数和订单金额：
	 * 按下单日期，取该店卖出的订单（我卖出的订单，即含该店商品的订单行），金额为这些行的 单价×数量 之和，同订单列表所示
	 */
	static JsonElement shopStats(Map<String, String> p) {
		String userId = p.getOrDefault("user_id", "");
		JsonObject s = find("shopstats", "user_id", userId);
		JsonObject out = new JsonObject();
		String[] days = { "today", "yestoday" };
		for (int d = 0; d < days.length; d++) {
			String date = LocalDate.now().minusDays(d).toString();
			int orders = 0;
			BigDecimal amount = BigDecimal.ZERO;
			for (JsonObject o : rows("orders")) {
				boolean sold = false;
				for (JsonObject line : OrderApi.lines(o)) {
					if (num(o, "is_delete") == 0 && str(o, "create_time").startsWith(date) && OrderApi.belongs(o, line, userId, OrderApi.SALES)) {
						amount = amount.add(BigDecimal.valueOf(num(line, "cprice")).multiply(BigDecimal.valueOf(num(line, "nums"))));
						sold = true;
					}
				}
				orders += sold ? 1 : 0;
			}
			out.addProperty(days[d] + "_flow", s == null ? "0" : str(s, days[d] + "_flow"));
			out.addProperty(days[d] + "_order", "" + orders);
			out.addProperty(days[d] + "_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
		}
		return out;
	}
}
