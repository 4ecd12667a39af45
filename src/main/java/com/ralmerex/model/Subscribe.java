/*
 * Read-only node of a subscription tree: ids, a category name, a double addprice with an int
 * addprice_mode, and a children list of the same type that may be null.
 */
package com.ralmerex.model;

import java.util.List;

public class Subscribe {
	private int subscribe_id;
	private int user_id;
	private int cate_id;
	private String cate_name;
	private double addprice;
	private int addprice_mode;
	private List<Subscribe> children;

	public int getSubscribe_id() {
		return subscribe_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public int getCate_id() {
		return cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public double getAddprice() {
		return addprice;
	}

	public int getAddprice_mode() {
		return addprice_mode;
	}

	public List<Subscribe> getChildren() {
		return children;
	}
}
