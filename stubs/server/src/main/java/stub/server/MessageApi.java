/* Stand-in of the shop's API: notifications, articles, and the files that the app downloads (its update). */
package stub.server;

import static stub.server.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MessageApi {

	/** 通知分页：user_id, page_index, page_size；新的在前，{"rows":[...]} */
	static JsonElement notifies(Map<String, String> p) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject n : ShopApi.rows("notifies")) {
			if (str(n, "user_id").equals(p.getOrDefault("user_id", ""))) {
				list.add(n);
			}
		}
		list.sort(Comparator.comparing((JsonObject n) -> str(n, "create_time")).reversed());
		JsonObject out = new JsonObject();
		out.add("rows", ShopApi.slice(list, p.getOrDefault("page_index", "1"), p.getOrDefault("page_size", "15")));
		return out;
	}

	/** 文章：articleId；没有时 404 */
	static JsonElement article(Map<String, String> p) {
		return Store.found("articles", "article_id", p.getOrDefault("articleId", ""), "没有这篇文章");
	}

	/** GET /files/<名字>：上传的文件或 seed 附带的文件，原样下载 */
	static void file(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		try (InputStream in = MessageApi.class.getResourceAsStream(path)) {
			byte[] body;
			synchronized (Store.class) {
				body = Store.files.get(path);
			}
			if (body == null && in != null) {
				body = in.readAllBytes();
			}
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream os = ex.getResponseBody()) {
				if (body != null) {
					os.write(body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
