// Stand-in for the afinal HTTP client under its readable name: the same client as d_2.
// requestSync/getSync = b (runs before returning), requestAsync/get = a, delete = c (POST, like the other Delete calls).
package net.afinal;

import net.afinal.f.a_2;
import net.afinal.f.b_2;

public class FinalHttp extends d_2 {
	public void requestSync(String url, String token, b_2 params, a_2<Object> callback) {
		b(url, token, params, callback);
	}

	public void requestAsync(String url, String token, b_2 params, a_2<Object> callback) {
		a(url, token, params, callback);
	}

	public void getSync(String url, String token, b_2 params, a_2<Object> callback) {
		b(url, token, params, callback);
	}

	public void get(String url, String token, b_2 params, a_2<Object> callback) {
		a(url, token, params, callback);
	}

	public void delete(String url, String token, b_2 params, a_2<Object> callback) {
		c(url, token, params, callback);
	}
}
