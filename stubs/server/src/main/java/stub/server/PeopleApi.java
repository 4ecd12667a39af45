/* Stand-in of the shop's API: people and prices (departments, employees, distributors and their add-price, invite codes, subscriptions). */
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

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class PeopleApi {

	/** 某用户的部门：UserId */
	static JsonElement departments(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject d : rows("departments")) {
			if (str(d, "user_id").equals(p.get("UserId"))) {
				out.add(d);
			}
		}
		return out;
	}

	/** 一个部门：DeptId */
	static JsonElement department(Map<String, String> p) {
		return Store.found("departments", "dept_id", p.getOrDefault("DeptId", ""), "部门不存在");
	}

	/** 新增部门：userId, deptName, deptDesc, parentId, cpath, creatorId, createTime, isDelete */
	static JsonElement addDepartment(Map<String, String> p) {
		JsonObject d = new JsonObject();
		d.addProperty("dept_id", "" + Store.nextId("departments", "dept_id"));
		d.addProperty("dept_name", p.get("deptName"));
		d.addProperty("dept_desc", p.get("deptDesc"));
		d.addProperty("user_id", Integer.parseInt(p.get("userId")));
		d.addProperty("create_time", p.get("createTime"));
		t("departments").add(d);
		return msg(true, "新增成功", str(d, "dept_id"));
	}

	/** 修改部门：Json = {"deptId","deptName","deptDesc","createTime"} */
	static JsonElement editDepartment(Map<String, String> p) {
		JsonObject j = JsonParser.parseString(p.getOrDefault("Json", "{}")).getAsJsonObject();
		JsonObject d = find("departments", "dept_id", str(j, "deptId"));
		if (d == null) {
			return msg(false, "部门不存在", "");
		}
		d.addProperty("dept_name", str(j, "deptName"));
		d.addProperty("dept_desc", str(j, "deptDesc"));
		return msg(true, "修改成功", "");
	}

	/** 删除部门：DeptId；还有员工的部门不能删 */
	static JsonElement deleteDepartment(Map<String, String> p) {
		JsonObject d = find("departments", "dept_id", p.getOrDefault("DeptId", ""));
		if (d == null) {
			return msg(false, "部门不存在", "");
		}
		if (find("users", "dept_id", str(d, "dept_id")) != null) {
			return msg(false, "该部门下还有员工", "");
		}
		t("departments").remove(d);
		return msg(true, "删除成功", "");
	}

	/** 员工在 users 表里（能登录），带 owner_id 和 dept_id；回复里的键是 Employee 的 */
	static JsonObject employee(JsonObject u) {
		JsonObject e = new JsonObject();
		e.addProperty("user_id", str(u, "userId"));
		for (String k : new String[] { "realname", "mobile", "qq", "email", "sex" }) {
			e.addProperty(k, str(u, k));
		}
		return e;
	}

	/** 部门及其员工：user_id */
	static JsonElement employees(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject d : rows("departments")) {
			if (str(d, "user_id").equals(p.get("user_id"))) {
				JsonArray list = new JsonArray();
				for (JsonObject u : rows("users")) {
					if (str(u, "owner_id").equals(p.get("user_id")) && str(u, "dept_id").equals(str(d, "dept_id"))) {
						list.add(employee(u));
					}
				}
				JsonObject o = d.deepCopy();
				o.add("employees", list);
				out.add(o);
			}
		}
		return out;
	}

	/** 写入员工资料：realname, mobile, user_pwd (明文，空则不改), sex, dept_id, qq, email；手机号即登录名 */
	static String saveEmployee(JsonObject u, Map<String, String> p) throws Exception {
		String mobile = p.getOrDefault("mobile", "");
		JsonObject other = find("users", "userName", mobile);
		if (other != null && other != u) {
			return "该手机号已注册";
		}
		if (find("departments", "dept_id", p.getOrDefault("dept_id", "")) == null) {
			return "部门不存在";
		}
		u.addProperty("userName", mobile);
		u.addProperty("mobile", mobile);
		for (String k : new String[] { "realname", "sex", "dept_id", "qq", "email" }) {
			u.addProperty(k, p.getOrDefault(k, ""));
		}
		if (!p.getOrDefault("user_pwd", "").isEmpty()) {
			u.addProperty("password", Store.md5(p.get("user_pwd")));
		}
		return null;
	}

	/** 新增员工：owner_id 和员工资料 */
	static JsonElement addEmployee(Map<String, String> p) throws Exception {
		JsonObject owner = find("users", "userId", p.getOrDefault("owner_id", ""));
		if (owner == null) {
			return msg(false, "用户不存在", "");
		}
		JsonObject u = Store.db.getAsJsonObject("newUser").deepCopy();
		int userId = Store.nextId("users", "userId");
		u.addProperty("userId", userId);
		u.addProperty("owner_id", owner.get("userId").getAsInt());
		u.addProperty("clayer", str(owner, "clayer"));
		u.addProperty("parent_id", 0);
		String err = saveEmployee(u, p);
		if (err != null) {
			return msg(false, err, "");
		}
		t("users").add(u);
		return msg(true, "新增成功", "" + userId);
	}

	/** 修改员工：user_id 和员工资料 */
	static JsonElement editEmployee(Map<String, String> p) throws Exception {
		JsonObject u = find("users", "userId", p.getOrDefault("user_id", ""));
		if (u == null || !u.has("owner_id")) {
			return msg(false, "员工不存在", "");
		}
		String err = saveEmployee(u, p);
		return msg(err == null, err == null ? "修改成功" : err, "");
	}

	/** 分销商（parent_id 为该用户的用户）：user_id */
	static JsonElement distros(Map<String, String> p) {
		JsonArray out = new JsonArray();
		for (JsonObject u : rows("users")) {
			if (str(u, "parent_id").equals(p.get("user_id"))) {
				JsonObject o = new JsonObject();
				o.addProperty("user_id", str(u, "userId"));
				o.addProperty("user_name", str(u, "userName"));
				o.addProperty("realname", str(u, "realname"));
				o.addProperty("addprice", str(u, "addprice"));
				out.add(o);
			}
		}
		return out;
	}

	/** 分销商加价：distro_id, user_id, addprice */
	static JsonElement editAddprice(Map<String, String> p) {
		JsonObject u = find("users", "userId", p.getOrDefault("distro_id", ""));
		if (u == null || !str(u, "parent_id").equals(p.get("user_id"))) {
			return msg(false, "分销商不存在", "");
		}
		u.addProperty("addprice", p.getOrDefault("addprice", ""));
		return msg(true, "修改成功", "");
	}

	/** 邀请码：user_id, is_used, pageIndex, pageSize；新的在前 */
	static JsonElement inviteCodes(Map<String, String> p) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : rows("inviteCodes")) {
			if (str(c, "user_id").equals(p.get("user_id")) && str(c, "is_used").equals(p.getOrDefault("is_used", "0"))) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparingDouble((JsonObject c) -> num(c, "invite_id")).reversed());
		return ShopApi.slice(list, p.getOrDefault("pageIndex", "1"), p.getOrDefault("pageSize", "15"));
	}

	/** 一个邀请码：invite_id */
	static JsonElement inviteCode(Map<String, String> p) {
		return Store.found("inviteCodes", "invite_id", p.getOrDefault("invite_id", ""), "邀请码不存在");
	}

	/** 生成邀请码：user_id, addprice */
	static JsonElement addInviteCode(Map<String, String> p) {
		String code;
		do {
			code = "";
			for (int i = 0; i < 6; i++) {
				code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(new SecureRandom().nextInt(32));
			}
		} while (find("inviteCodes", "invite_code", code) != null);
		JsonObject c = new JsonObject();
		c.addProperty("invite_id", Store.nextId("inviteCodes", "invite_id"));
		c.addProperty("user_id", Integer.parseInt(p.get("user_id")));
		c.addProperty("invite_code", code);
		c.addProperty("addprice", p.getOrDefault("addprice", ""));
		c.addProperty("is_used", 0);
		t("inviteCodes").add(c);
		return msg(true, "生成成功", code);
	}

	/** 修改邀请码的加价：invite_id, user_id, addprice */
	static JsonElement editInviteCode(Map<String, String> p) {
		JsonObject c = find("inviteCodes", "invite_id", p.getOrDefault("invite_id", ""));
		if (c == null || !str(c, "user_id").equals(p.get("user_id"))) {
			return msg(false, "邀请码不存在", "");
		}
		c.addProperty("addprice", p.getOrDefault("addprice", ""));
		return msg(true, "修改成功", "");
	}

	/** 用户对某分类的代理，没有则 null */
	static JsonObject subscription(String userId, String cateId) {
		for (JsonObject s : rows("subscribes")) {
			if (str(s, "user_id").equals(userId) && str(s, "cate_id").equals(cateId)) {
				return s;
			}
		}
		return null;
	}

	/** 分类的代理项：已代理时是代理行，否则 subscribe_id 为 0 */
	static JsonObject subscribeItem(JsonObject cate, String userId) {
		JsonObject s = subscription(userId, str(cate, "cate_id"));
		JsonObject o = s != null ? s.deepCopy() : new JsonObject();
		if (s == null) {
			o.addProperty("subscribe_id", 0);
			o.addProperty("user_id", Integer.parseInt(userId));
			o.add("cate_id", cate.get("cate_id"));
			o.addProperty("addprice", 0);
			o.addProperty("addprice_mode", 0);
		}
		o.addProperty("cate_name", str(cate, "cate_name"));
		return o;
	}

	/** 顶级分类及其子分类的代理项；onlySubscribed 时只留已代理的子项（分类本身已代理时也列为子项），没有子项的分类不列 */
	static JsonArray subscribeTree(String userId, boolean onlySubscribed) {
		JsonArray out = new JsonArray();
		for (JsonObject c : rows("categories")) {
			if (num(c, "parent_id") != 0) {
				continue;
			}
			JsonObject group = subscribeItem(c, userId);
			JsonArray children = new JsonArray();
			if (onlySubscribed && num(group, "subscribe_id") != 0) {
				children.add(group.deepCopy());
			}
			for (JsonObject d : rows("categories")) {
				JsonObject item = num(d, "parent_id") == num(c, "cate_id") ? subscribeItem(d, userId) : null;
				if (item != null && !(onlySubscribed && num(item, "subscribe_id") == 0)) {
					children.add(item);
				}
			}
			group.add("children", children);
			if (!onlySubscribed || children.size() > 0) {
				out.add(group);
			}
		}
		return out;
	}

	/** 全部分类的代理情况：user_id */
	static JsonElement allSubscribes(Map<String, String> p) {
		return subscribeTree(p.getOrDefault("user_id", ""), false);
	}

	/** 已代理的分类：user_id */
	static JsonElement subscribes(Map<String, String> p) {
		return subscribeTree(p.getOrDefault("user_id", ""), true);
	}

	/** 一个代理：subscribe_id */
	static JsonElement subscribe(Map<String, String> p) {
		JsonObject s = Store.found("subscribes", "subscribe_id", p.getOrDefault("subscribe_id", ""), "代理不存在");
		JsonObject o = s.deepCopy();
		o.addProperty("cate_name", str(find("categories", "cate_id", str(s, "cate_id")), "cate_name"));
		return o;
	}

	/** 代理分类：user_id, cate_id, addprice_mode (0 百分比, 1 元), addprice */
	static JsonElement addSubscribe(Map<String, String> p) {
		String userId = p.getOrDefault("user_id", ""), cateId = p.getOrDefault("cate_id", "");
		if (find("categories", "cate_id", cateId) == null) {
			return msg(false, "分类不存在", "");
		}
		if (subscription(userId, cateId) != null) {
			return msg(false, "已代理该分类", "");
		}
		JsonObject s = new JsonObject();
		s.addProperty("subscribe_id", Store.nextId("subscribes", "subscribe_id"));
		s.addProperty("user_id", Integer.parseInt(userId));
		s.addProperty("cate_id", Integer.parseInt(cateId));
		s.addProperty("addprice", Double.parseDouble(p.get("addprice")));
		s.addProperty("addprice_mode", Integer.parseInt(p.getOrDefault("addprice_mode", "0")));
		t("subscribes").add(s);
		return msg(true, "代理成功", str(s, "subscribe_id"));
	}

	/** 修改代理：subscribe_id, user_id, cate_id, addprice_mode, addprice */
	static JsonElement editSubscribe(Map<String, String> p) {
		JsonObject s = find("subscribes", "subscribe_id", p.getOrDefault("subscribe_id", ""));
		if (s == null || !str(s, "user_id").equals(p.get("user_id"))) {
			return msg(false, "代理不存在", "");
		}
		s.addProperty("addprice", Double.parseDouble(p.get("addprice")));
		s.addProperty("addprice_mode", Integer.parseInt(p.getOrDefault("addprice_mode", "0")));
		return msg(true, "修改成功", "");
	}

	/** 取消代理：subscribe_id */
	static JsonElement deleteSubscribe(Map<String, String> p) {
		JsonObject s = find("subscribes", "subscribe_id", p.getOrDefault("subscribe_id", ""));
		if (s == null) {
			return msg(false, "代理不存在", "");
		}
		t("subscribes").remove(s);
		return msg(true, "已取消", "");
	}
}
