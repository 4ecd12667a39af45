/*
 * Holder for one gallery image, keeping its file path and whether it is selected, which starts as
 * false.
 */
package com.ralmerex.home;

public class ImageItem {
	public String path;
	public boolean selected = false;
}
