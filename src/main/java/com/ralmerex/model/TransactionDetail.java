/*
 * Read-only ledger entry: int mlog_id and ctype, three doubles import_money, explode_money and
 * money, and intro and create_time text. The three amounts are independent fields, and none is
 * derived here.
 */
package com.ralmerex.model;

public class TransactionDetail {
	private int mlog_id;
	private int ctype;
	private double import_money;
	private double explode_money;
	private double money;
	private String intro;
	private String create_time;

	public int getMlog_id() {
		return mlog_id;
	}

	public int getCtype() {
		return ctype;
	}

	public double getImport_money() {
		return import_money;
	}

	public double getExplode_money() {
		return explode_money;
	}

	public double getMoney() {
		return money;
	}

	public String getIntro() {
		return intro;
	}

	public String getCreate_time() {
		return create_time;
	}
}
