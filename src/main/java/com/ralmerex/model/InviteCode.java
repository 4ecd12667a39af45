/*
 * Read-only holder of an invite's int id, its code string and an addprice string.
 */
package com.ralmerex.model;

public class InviteCode {
	private int invite_id;
	private String invite_code;
	private String addprice;

	public int getInvite_id() {
		return invite_id;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public String getAddprice() {
		return addprice;
	}
}
