/*
 * Serializable, read-only holder of one person's fields. Every field, including user_id and sex,
 * is text, and there are no setters or constructor.
 */
package com.ralmerex.model;

import java.io.Serializable;

public class Employee implements Serializable {
	private String user_id;
	private String realname;
	private String mobile;
	private String qq;
	private String email;
	private String sex;

	public String getUser_id() {
		return user_id;
	}

	public String getRealname() {
		return realname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getQq() {
		return qq;
	}

	public String getEmail() {
		return email;
	}

	public String getSex() {
		return sex;
	}
}
