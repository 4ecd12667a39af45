/*
 * Read-only notification row: title, content and create_time strings with getters only.
 */
package com.ralmerex.model;

public class Notify {
	private String ctitle;
	private String notify_content;
	private String create_time;

	public String getCtitle() {
		return ctitle;
	}

	public String getNotify_content() {
		return notify_content;
	}

	public String getCreate_time() {
		return create_time;
	}
}
