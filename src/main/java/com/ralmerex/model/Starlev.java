/*
 * Pairs a star level value with its name as two plain text fields, both null until set.
 */
package com.ralmerex.model;

public class Starlev {
	 private String starlev;           //等级
	 private String starlev_name;      //等级名称 
	 
	public String getStarlev() {
		return starlev;
	}
	public void setStarlev(String starlev) {
		this.starlev = starlev;
	}
	
	public String getStarlev_name() {
		return starlev_name;
	}
	public void setStarlev_name(String starlev_name) {
		this.starlev_name = starlev_name;
	}
	 
	 
}
