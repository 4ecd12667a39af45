/*
 * Data holder for one cart line: user and goods ids, product id and product_sn, name, two prices,
 * quantity, a selection flag, a reservation window, a default image and four undocumented fields.
 * Every accessor only stores or returns its value; totals, stock limits and time rules are not
 * computed here.
 */
package com.ralmerex.model;

public class Cart {
	/**
	 * 用户ID
	 */
	private int user_id;
	/**
	 * 商品ID
	 */
	private int goods_id;
	/**
	 * 商品货号
	 */
	private int product_id;
	/**
	 * 商品编码
	 */
	private String product_sn;
	/**
	 * 商品名称
	 */
	private String goods_name;
	/**
	 * 商品成本价格
	 */
	private double cost_price;
	/**
	 * 商品原价
	 */
	private double cprice;
	/**
	 * 购买商品数量
	 */
	private int nums;
	/**
	 * 是否选中
	 */
	private int isOk;
	/**
	 * 商品是否属于预定类商品
	 */
	private int is_reserved;
	/**
	 * 预定商品 开始时间
	 */
	private String begin_time;
	/**
	 * 预定商品 结束时间
	 */
	private String end_time;
	/**
	 * 商品默认图片
	 */
	private String img_default;
	/**
	 * store_num, over_time, supplier_id and cate_id have no description; they are plain values
	 * changed only through their setters.
	 */
	private int store_num;
	private String over_time;
	private int supplier_id;
	private int cate_id;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getProduct_sn() {
		return product_sn;
	}

	public void setProduct_sn(String product_sn) {
		this.product_sn = product_sn;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	/**
	 * Prices are doubles, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, and
	 * totals built from these values may need rounding before display.
	 */
	public double getCprice() {
		return cprice;
	}

	public void setCprice(double cprice) {
		this.cprice = cprice;
	}

	public int getNums() {
		return nums;
	}

	/**
	 * Zero or negative counts are stored unchanged.
	 */
	public void setNums(int nums) {
		this.nums = nums;
	}

	/**
	 * An int rather than a boolean, so any value can be stored; nothing here limits it to 0 and 1.
	 */
	public int getIsOk() {
		return isOk;
	}

	public void setIsOk(int isOk) {
		this.isOk = isOk;
	}

	public int getIs_reserved() {
		return is_reserved;
	}

	public void setIs_reserved(int is_reserved) {
		this.is_reserved = is_reserved;
	}

	/**
	 * Times are raw strings; this class neither parses them nor checks begin_time against
	 * end_time.
	 */
	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getImg_default() {
		return img_default;
	}

	public void setImg_default(String img_default) {
		this.img_default = img_default;
	}

	public int getStore_num() {
		return store_num;
	}

	public void setStore_num(int store_num) {
		this.store_num = store_num;
	}

	public String getOver_time() {
		return over_time;
	}

	public void setOver_time(String over_time) {
		this.over_time = over_time;
	}

	public int getSupplier_id() {
		return supplier_id;
	}

	public void setSupplier_id(int supplier_id) {
		this.supplier_id = supplier_id;
	}

	public int getCate_id() {
		return cate_id;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	public double getCost_price() {
		return cost_price;
	}

	public void setCost_price(double cost_price) {
		this.cost_price = cost_price;
	}
}
