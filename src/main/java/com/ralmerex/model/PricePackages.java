/*
 * Read-only pair of an int pack_id and its pack_name string.
 */
package com.ralmerex.model;

public class PricePackages {
	private int pack_id;
	private String pack_name;

	public int getPack_id() {
		return pack_id;
	}

	public String getPack_name() {
		return pack_name;
	}
}
