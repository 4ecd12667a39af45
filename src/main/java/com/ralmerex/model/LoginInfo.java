/*
 * Mutable holder for a signed-in user's session: access and refresh tokens, user id and name,
 * level id and name, real name and mobile, all strings. Every field has a setter, but only userId,
 * lev_name, realName and mobile have getters.
 */
package com.ralmerex.model;

public class LoginInfo {
	private String access_token;
	private String refresh_token;
	private String userId;
	private String userName;
	private String lev_id;
	private String lev_name;
	private String realName;
	private String mobile;

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLev_id(String lev_id) {
		this.lev_id = lev_id;
	}

	public String getLev_name() {
		return lev_name;
	}

	public void setLev_name(String lev_name) {
		this.lev_name = lev_name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
