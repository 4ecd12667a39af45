/*
 * Serializable, mutable holder for one card record with int bank_id and user_id, the strings
 * bank_name, bank_cardno, bank_deposit, realname and create_time, and an int default marker, all
 * with getters and setters.
 */
package com.ralmerex.model;

import java.io.Serializable;

public class Bank implements Serializable {
	private int bank_id;
	private int user_id;
	private String bank_name;
	/**
	 * Kept as a String, so leading zeros and long digit runs survive without numeric overflow.
	 */
	private String bank_cardno;
	private String bank_deposit;
	private String realname;
	/**
	 * Raw text with no parsing here, so any date format is whatever was set.
	 */
	private String create_time;
	private int is_default;

	public int getBank_id() {
		return bank_id;
	}

	public void setBank_id(int bank_id) {
		this.bank_id = bank_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_cardno() {
		return bank_cardno;
	}

	public void setBank_cardno(String bank_cardno) {
		this.bank_cardno = bank_cardno;
	}

	public String getBank_deposit() {
		return bank_deposit;
	}

	public void setBank_deposit(String bank_deposit) {
		this.bank_deposit = bank_deposit;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getIs_default() {
		return is_default;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
}
