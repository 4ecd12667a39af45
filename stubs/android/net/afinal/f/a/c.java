// Stand-in for afinal's String entity handler (obfuscated name f.a.c): reads an HTTP entity into a String.
package net.afinal.f.a;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class c {
	public Object a(HttpEntity entity, Object callback, String charset) throws IOException {
		return EntityUtils.toString(entity, charset);
	}
}
