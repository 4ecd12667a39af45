// Stand-in for afinal's request parameters (obfuscated name b_2): toString() and d() give the URL-encoded k=v&k2=v2.
package net.afinal.f;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
	private final Map<String, String> params = new LinkedHashMap<>();

	public void a(String key, String value) {
		// Unlike afinal's AjaxParams, a null key is not dropped.
		if (value != null) params.put(key, value);
	}

	public String d() {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (s.length() > 0) s.append('&');
			s.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return s.toString();
	}

	@Override
	public String toString() {
		return d();
	}
}
