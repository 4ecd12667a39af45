// Stand-in for the afinal HTTP client (obfuscated name d_2), a real client over HttpURLConnection.
// a = GET, c/d = POST form: on a background thread, start hook and result on the main thread.
// b = GET run on the calling thread: start hook, request and result hook all before it returns.
// Token -> "Authorization: Bearer <token>"; 2xx -> a(body), else a(status, body); IOException -> a(0, message).
package net.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.afinal.f.a_2;
import net.afinal.f.b_2;

public class d_2 {
	private int timeout = 10000;

	public void a(int timeout) {
		this.timeout = timeout;
	}

	public void a(String url, b_2 params, a_2<Object> callback) {
		a(url, null, params, callback);
	}

	public void a(String url, String token, b_2 params, a_2<Object> callback) {
		async(false, url, token, params, callback);
	}

	public void b(String url, b_2 params, a_2<Object> callback) {
		b(url, null, params, callback);
	}

	public void b(String url, String token, b_2 params, a_2<Object> callback) {
		callback.a();
		send(false, url, token, params, callback).run();
	}

	public void c(String url, b_2 params, a_2<Object> callback) {
		c(url, null, params, callback);
	}

	public void c(String url, String token, b_2 params, a_2<Object> callback) {
		async(true, url, token, params, callback);
	}

	public void d(String url, b_2 params, a_2<Object> callback) {
		async(true, url, null, params, callback);
	}

	private void async(boolean post, String url, String token, b_2 params, a_2<Object> callback) {
		Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> {
			callback.a();
			new Thread(() -> main.post(send(post, url, token, params, callback))).start();
		});
	}

	/** 发送请求，返回交付结果的回调 */
	private Runnable send(boolean post, String url, String token, b_2 params, a_2<Object> callback) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(post || params == null ? url : url + "?" + params).openConnection();
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			if (token != null) con.setRequestProperty("Authorization", "Bearer " + token);
			if (post) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				con.getOutputStream().write((params == null ? "" : params.toString()).getBytes(StandardCharsets.UTF_8));
			}
			int code = con.getResponseCode();
			InputStream in = code / 100 == 2 ? con.getInputStream() : con.getErrorStream();
			String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return code / 100 == 2 ? () -> callback.a(body) : () -> callback.a(code, body);
		} catch (IOException e) {
			return () -> callback.a(0, e.toString());
		}
	}
}
