/*
 * Read-only trio of type, content and data strings; data is kept as unparsed text.
 */
package com.ralmerex.model;

public class ResultMessage {
	private String type;
	private String content;
	private String data;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getData() {
		return data;
	}
}
