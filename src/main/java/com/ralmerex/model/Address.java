/*
 * Serializable, mutable holder for one address entry: an int id, a name, province, city and area
 * parts, a street addr, a zip, a mobile and an int default marker. Each field has a plain getter
 * and setter, and every field starts as 0 or null until its setter runs.
 */
package com.ralmerex.model;

import java.io.Serializable;

public class Address implements Serializable {
	private int addr_id;
	private String realname;
	private String province;
	private String city;
	private String area;
	private String addr;
	private String zip;
	private String mobile;
	/**
	 * Stored as an int, not a boolean, and no accessor checks its value, so callers decide which
	 * numbers mean default.
	 */
	private int is_default;

	public int getAddr_id() {
		return addr_id;
	}

	public void setAddr_id(int addr_id) {
		this.addr_id = addr_id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getIs_default() {
		return is_default;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
}
