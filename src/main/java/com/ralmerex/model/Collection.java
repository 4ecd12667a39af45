/*
 * Read-only holder for a saved item's goods and product ids, name, product_sn and default image.
 * Its simple name clashes with java.util.Collection, so a file using both must qualify one.
 */
package com.ralmerex.model;

public class Collection {
	private int goods_id;
	private int product_id;
	private String goods_name;
	private String product_sn;
	private String img_default;

	public int getGoods_id() {
		return goods_id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getProduct_sn() {
		return product_sn;
	}

	public String getImg_default() {
		return img_default;
	}
}
