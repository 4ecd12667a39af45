// Stand-in for afinal's request callback (obfuscated name a_2): a() start, a(T) success with the body String,
// a(int code, Object msg) failure (HTTP status, 0 for an IOException), which goes on to a(Throwable, String).
package net.afinal.f;

import java.io.IOException;

public class a_2<T> {
	public void a() {
	}

	public void a(T t) {
	}

	public void a(int errorNo, Object strMsg) {
		a(new IOException("HTTP " + errorNo), String.valueOf(strMsg));
	}

	public void a(Throwable t, String strMsg) {
	}
}
