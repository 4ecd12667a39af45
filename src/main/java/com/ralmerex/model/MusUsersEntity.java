/*
 * Profile holder for one user: an int id and sex, a double money balance, and strings for names,
 * avatar, shop, birthday, id card, company, address parts and contacts. Only userId and userName
 * can be set, and every field except userId has a getter.
 */
package com.ralmerex.model;

public class MusUsersEntity {
	private int userId;
	private String userName;
	private String realname;
	private String avatar;
	private String shopName;
	private String shopLogo;
	/**
	 * An int here, while Employee keeps sex as a String.
	 */
	private int sex;
	/**
	 * Raw text; nothing here parses or validates it.
	 */
	private String birthday;
	private String idcard;
	private String companyName;
	private String province;
	private String city;
	private String county;
	private String addr;
	private String mobile;
	private String qq;
	private String email;
	private String wxInfo;
	/**
	 * Held as a double, so binary floating point makes, for example, 0.1 + 0.2 come out as
	 * 0.30000000000000004, and display needs rounding.
	 */
	private double money;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealname() {
		return realname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public int getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getAddr() {
		return addr;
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

	public String getWxInfo() {
		return wxInfo;
	}

	public double getMoney() {
		return money;
	}
}
