/*
 * Pairs an image string with a url; the empty constructor leaves both null.
 */
package com.ralmerex.model;

public class AdverImage {
	private String img;
	private String url;

	public AdverImage() {
	}

	public AdverImage(String img, String url) {
		this.img = img;
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
