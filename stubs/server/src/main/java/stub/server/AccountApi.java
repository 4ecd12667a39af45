/* Stand-in of the shop's API: accounts (token, register with an invite code, SMS code, forgotten password, user info). */
package stub.server;

import static stub.server.ApiServer.msg;
import static stub.server.Store.find;
import static stub.server.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

class AccountApi {

	// token 回复的键 -> 用户数据里的键
	static final String[][] LOGIN_KEYS = { { "userId", "userId" }, { "userName", "userName" }, { "realName", "realname" }, { "mobile", "mobile" },
			{ "lev_id", "lev_id" }, { "lev_name", "lev_name" }, { "vshopName", "shopName" }, { "clayer", "clayer" }, { "feerate", "feerate" },
			{ "allow_park", "allow_park" }, { "allow_store", "allow_store" } };

	/** POST /token：grant_type=password (username, password 明文) 或 refresh_token (refresh_token) */
	static JsonElement token(Map<String, String> p) throws Exception {
		JsonObject user;
		String grant = p.getOrDefault("grant_type", "");
		if (grant.equals("password")) {
			user = find("users", "userName", p.getOrDefault("username", ""));
			if (user == null || !Store.md5(p.getOrDefault("password", "")).equalsIgnoreCase(str(user, "password"))) {
				throw new ApiServer.Fail(400, "{\"error\":\"invalid_grant\",\"error_description\":\"用户名或密码错误\"}");
			}
		} else if (grant.equals("refresh_token")) {
			Integer userId = Store.refreshTokens.get(p.getOrDefault("refresh_token", ""));
			if (userId == null) {
				throw new ApiServer.Fail(400, "{\"error\":\"invalid_grant\",\"error_description\":\"refresh_token 无效\"}");
			}
			user = find("users", "userId", "" + userId);
		} else {
			throw new ApiServer.Fail(400, "{\"error\":\"unsupported_grant_type\"}");
		}
		String[] tokens = Store.issue(user.get("userId").getAsInt());
		JsonObject o = new JsonObject();
		o.addProperty("access_token", tokens[0]);
		o.addProperty("refresh_token", tokens[1]);
		for (String[] k : LOGIN_KEYS) {
			o.addProperty(k[0], str(user, k[1]));
		}
		return o;
	}

	/** 邀请码不可用时返回原因 */
	static String codeError(JsonObject code) {
		if (code == null) {
			return "邀请码不存在";
		}
		return code.get("is_used").getAsInt() == 1 ? "邀请码已被使用" : null;
	}

	static JsonElement verifyInviteCode(Map<String, String> p) {
		String err = codeError(find("inviteCodes", "invite_code", p.getOrDefault("invite_code", "")));
		return msg(err == null, err == null ? "邀请码可用" : err, "");
	}

	/** 注册：invite_code, mobile, user_pwd (MD5), realname, company_name, reg_ip；新用户是邀请人的下一层分销商 */
	static JsonElement register(Map<String, String> p) {
		JsonObject code = find("inviteCodes", "invite_code", p.getOrDefault("invite_code", ""));
		String err = codeError(code);
		String mobile = p.getOrDefault("mobile", "");
		if (err == null && find("users", "userName", mobile) != null) {
			err = "该手机号已注册";
		}
		if (err != null) {
			return msg(false, err, "");
		}
		JsonObject inviter = find("users", "userId", str(code, "user_id"));
		JsonObject u = Store.db.getAsJsonObject("newUser").deepCopy();
		int userId = Store.nextId("users", "userId");
		u.addProperty("userId", userId);
		u.addProperty("userName", mobile);
		u.addProperty("mobile", mobile);
		u.addProperty("password", p.getOrDefault("user_pwd", "").toLowerCase());
		u.addProperty("realname", p.get("realname"));
		u.addProperty("companyName", p.get("company_name"));
		u.addProperty("reg_ip", p.get("reg_ip"));
		u.addProperty("parent_id", code.get("user_id").getAsInt());
		u.addProperty("addprice", str(code, "addprice"));
		u.addProperty("clayer", "" + (Integer.parseInt(str(inviter, "clayer")) + 1));
		Store.t("users").add(u);
		code.addProperty("is_used", 1);
		code.addProperty("used_user_id", userId);
		return msg(true, "注册成功", "" + userId);
	}

	/** 发送验证码：user_name（忘记密码）或 user_id（支付密码）；验证码写入 outbox */
	static JsonElement sendVerifyCode(Map<String, String> p) throws Exception {
		JsonObject u = p.containsKey("user_id") ? find("users", "userId", p.get("user_id")) : find("users", "userName", p.getOrDefault("user_name", ""));
		if (u == null) {
			return msg(false, "用户不存在", "");
		}
		Store.sendSms(str(u, "mobile"), String.format("%06d", new SecureRandom().nextInt(1000000)));
		return msg(true, "验证码已发送", "");
	}

	/** 忘记密码：user_name, user_pwd (明文), verifycode（须是最后发给该手机号的验证码） */
	static JsonElement forgetPassword(Map<String, String> p) throws Exception {
		JsonObject u = find("users", "userName", p.getOrDefault("user_name", ""));
		return setWithCode(u, p.getOrDefault("verifycode", ""), "password", p.getOrDefault("user_pwd", ""), "密码重置成功，请重新登录");
	}

	/** 凭最后发给该用户手机号的验证码，把 key（password 或 cashpwd）设为 pwd 的 md5 */
	static JsonElement setWithCode(JsonObject u, String code, String key, String pwd, String done) throws Exception {
		if (u == null) {
			return msg(false, "用户不存在", "");
		}
		String mobile = str(u, "mobile");
		if (!code.equals(Store.smsCodes.get(mobile))) {
			return msg(false, "验证码错误", "");
		}
		Store.smsCodes.remove(mobile);
		u.addProperty(key, Store.md5(pwd));
		return msg(true, done, "");
	}

	/** 用户信息：UserId */
	static JsonElement userInfo(Map<String, String> p) {
		JsonObject o = Store.found("users", "userId", p.getOrDefault("UserId", ""), "用户不存在").deepCopy();
		o.remove("password");
		return o;
	}
}
