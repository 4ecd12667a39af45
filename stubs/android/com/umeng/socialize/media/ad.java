// Stand-in for the Umeng share SDK: share image (obfuscated name of UMImage) from a URL or a Bitmap, kept as given.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class ad {
	public final Object image;

	public ad(Context context, String url) {
		image = url;
	}

	public ad(Context context, Bitmap bitmap) {
		image = bitmap;
	}

	@Override
	public String toString() {
		return "image " + image;
	}
}
