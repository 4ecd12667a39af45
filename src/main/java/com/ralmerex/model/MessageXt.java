/*
 * Message entry fixed at construction from status, title and date, with no setters; date has no
 * getter.
 */
package com.ralmerex.model;

public class MessageXt {
	private int status;
	private String title;
	private String date;

	public MessageXt(int status, String title, String date) {
		this.status = status;
		this.title = title;
		this.date = date;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}
}
