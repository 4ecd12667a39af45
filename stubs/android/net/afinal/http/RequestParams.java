// Stand-in for afinal's request parameters under a readable name: b_2 with put(key, value).
package net.afinal.http;

import net.afinal.f.b_2;

public class RequestParams extends b_2 {
	public void put(String key, String value) {
		a(key, value);
	}
}
