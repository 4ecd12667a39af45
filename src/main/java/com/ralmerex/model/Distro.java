/*
 * Read-only holder of four strings, including user_id and addprice, kept as text so no numeric
 * parsing happens here.
 */
package com.ralmerex.model;

public class Distro {
	private String user_id;
	private String user_name;
	private String realname;
	private String addprice;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getRealname() {
		return realname;
	}

	public String getAddprice() {
		return addprice;
	}
}
