/*
 * Read-only pair of an int store_id and its store_name.
 */
package com.ralmerex.model;

public class Store {
	private int store_id;
	private String store_name;

	public int getStore_id() {
		return store_id;
	}

	public String getStore_name() {
		return store_name;
	}
}
