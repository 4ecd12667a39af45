/*
 * Holds shared string constants with one common prefix. They cover picking, order views and
 * search, invite codes, order, shop and goods editing, goods info and search, the cart and assets.
 */
package com.ralmerex.util;

/**
 * These are compile-time constants, so Java inlines their values into callers; changing one
 * requires rebuilding those callers.
 */
public class Actions {

	public static final String ACTION_PICK = "czy.ACTION_PICK";
	public static final String ACTION_MULTIPLE_PICK = "czy.ACTION_MULTIPLE_PICK";

	public static final String ACTION_ORDER_ALL = "czy.ACTION_ORDER_ALL";
	public static final String ACTION_ORDER_FINISH = "czy.ACTION_ORDER_FINISH";
	public static final String ACTION_DELIVER_WAIT = "czy.ACTION_DELIVER_WAIT";
	public static final String ACTION_PAYMENT_WAIT = "czy.ACTION_PAYMENT_WAIT";
	public static final String ACTION_RECEIVED_WAIT = "czy.ACTION_RECEIVED_WAIT";
	public static final String ACTION_ORDER_SEARCH = "czy.ACTION_ORDER_SEARCH";

	/**
	 * Unlike the others, this value is mixed case, and string matching is case-sensitive.
	 */
	public static final String ACTION_INVITE_CODE = "czy.ACTION_InviteCode";
	public static final String ACTION_ORDER_EDIT = "czy.ACTION_ORDER_EDIT";

	public static final String ACTION_SHOP_EDIT = "czy.ACTION_SHOP_EDIT";

	public static final String ACTION_GOODS_INFO = "czy.ACTION_GOODS_INFO";
	public static final String ACTION_GOODS_EDIT = "czy.ACTION_GOODS_EDIT";
	public static final String ACTION_GOODS_AFF = "czy.ACTION_GOODS_AFF";

	public static final String ACTION_GOODS_SEARCH = "czy.ACTION_GOODS_SEARCH";

	public static final String ACTION_CART = "czy.ACTION_CART";

	public static final String ACTION_ASSETS = "czy.ACTION_ASSETS";

}
