/* Stand-in of the shop's API: its data, held in memory and seeded from seed.json; the issued tokens; the SMS outbox. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Store {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final long ACCESS_LIFE = 30 * 60 * 1000L;// access token 有效期 30 分钟
	static JsonObject db;
	static File outbox;
	static final Map<String, Long> accessTokens = new HashMap<>();// token -> 过期时间
	static final Map<String, Integer> refreshTokens = new HashMap<>();// refresh token -> userId
	static final Map<String, Integer> accessUsers = new HashMap<>();// access token -> userId
	static Integer caller;// 当前请求的用户（按 token），没有 token 时为 null
	static final Map<String, String> smsCodes = new HashMap<>();// 手机号 -> 最后一次发送的验证码
	static final Map<String, byte[]> files = new HashMap<>();// 上传的文件：路径 -> 内容

	static void load(File dir) throws IOException {
		db = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		outbox = new File(dir, "sms-outbox.txt");
		// 没写加入时间的购物车行，从服务启动时算起
		for (JsonElement e : t("carts")) {
			if (!e.getAsJsonObject().has("begin_time")) {
				e.getAsJsonObject().addProperty("begin_time", TIME.format(LocalDateTime.now()));
			}
		}
	}

	static JsonArray t(String table) {
		return db.getAsJsonArray(table);
	}

	/** 按某个键的值查找一行，找不到返回 null */
	static JsonObject find(String table, String key, String value) {
		for (JsonElement e : t(table)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** 按某个键的值查找一行，找不到时答 404 和这句话 */
	static JsonObject found(String table, String key, String value, String message) {
		JsonObject o = find(table, key, value);
		if (o == null) {
			throw new ApiServer.Fail(404, "{\"Message\":\"" + message + "\"}");
		}
		return o;
	}

	/** 设这一行的 is_default；设为 1 时同一用户的其他行不再默认 */
	static void setDefault(String table, JsonObject row, int isDefault) {
		if (isDefault == 1) {
			for (JsonElement e : t(table)) {
				if (str(e.getAsJsonObject(), "user_id").equals(str(row, "user_id"))) {
					e.getAsJsonObject().addProperty("is_default", 0);
				}
			}
		}
		row.addProperty("is_default", isDefault);
	}

	static int nextId(String table, String key) {
		int max = 0;
		for (JsonElement e : t(table)) {
			max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
		}
		return max + 1;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** 发放一对新的 token */
	static String[] issue(int userId) {
		String access = UUID.randomUUID().toString().replace("-", "");
		String refresh = UUID.randomUUID().toString().replace("-", "");
		accessTokens.put(access, System.currentTimeMillis() + ACCESS_LIFE);
		refreshTokens.put(refresh, userId);
		accessUsers.put(access, userId);
		return new String[] { access, refresh };
	}

	static boolean valid(String access) {
		Long expires = access == null ? null : accessTokens.get(access);
		return expires != null && expires > System.currentTimeMillis();
	}

	/** 短信无法发送：把验证码追加到 outbox 文件，一行 "<手机号> <验证码>" */
	static void sendSms(String mobile, String code) throws IOException {
		smsCodes.put(mobile, code);
		try (FileWriter w = new FileWriter(outbox, StandardCharsets.UTF_8, true)) {
			w.write(mobile + " " + code + "\n");
		}
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}
}
