/*
 * Read-only holder of one order line: order, item and goods ids, int states cstate and
 * aftersales_state, name and sn strings, a double price, an int quantity, a default image and
 * ship_time text.
 */
package com.ralmerex.model;

public class Order {
	private int order_id;
	private int item_id;
	private int cstate;
	private int aftersales_state;
	private int goods_id;
	private String goods_name;
	private String order_sn;
	private String product_sn;
	/**
	 * cprice and nums are kept apart, so any line total must be computed by callers; for example,
	 * 2 × 9.5 gives 19.0.
	 */
	private double cprice;
	private int nums;
	private String img_default;
	private String ship_time;

	public int getOrder_id() {
		return order_id;
	}

	public int getItem_id() {
		return item_id;
	}

	public int getCstate() {
		return cstate;
	}

	public int getAftersales_state() {
		return aftersales_state;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getProduct_sn() {
		return product_sn;
	}

	public double getCprice() {
		return cprice;
	}

	public int getNums() {
		return nums;
	}

	public String getImg_default() {
		return img_default;
	}

	public String getShip_time() {
		return ship_time;
	}
}
