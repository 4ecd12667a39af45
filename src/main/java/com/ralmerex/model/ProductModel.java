/*
 * Carries one product's catalog, pricing and stock data as a serializable mutable bean, each field
 * reached through a plain getter and setter with no checks or derived values. Prices, stock and
 * descriptive text are stored independently, and the class never computes one from another.
 * Numbers default to 0, flags to false and text to null until set.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize.
 */
public class ProductModel implements Serializable{
    
	private int product_id;
	private String product_sn;
	private String product_name;
	/**
	 * goods_id and goods_name are stored separately from product_id and product_name, with no
	 * check that the pairs agree.
	 */
	private int goods_id;
	private String goods_name;
	private int goods_type;
	private String ctitle;
	private String qrcode;
	private String barcode;
	/**
	 * The four prices (cost_price, cprice, lfprice, mktprice) are unrelated stored doubles;
	 * nothing keeps, for example, mktprice at or above cost_price.
	 */
	private double cost_price;; 
	private double cprice;
	private double lfprice;
	private double mktprice;
	
	private int pack_id;
	private String unit;
	private double weight;
	/**
	 * store_num is a plain int with no lower bound, so a negative count is stored as given;
	 * store_area is a numeric code while store_place is free text.
	 */
	private int store_num;
	private int store_area;
	private String store_place;
	private String pdt_desc;
	private String spec_desc;
	private String last_modify;
	/**
	 * These two flags are true booleans, unlike the int flags in the order bean, and default to
	 * false.
	 */
	private boolean is_default;
	private boolean marketable;
	private String goods_image;  //商品图片
	
	private int supplier_id;      //供应商ID
	/**
	 * saleprice is kept apart from the other prices and is never filled from them.
	 */
	private double saleprice;     //组合商品使用的价格
	private int cate_id;          //商品分类ID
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
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public int getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}
	public String getCtitle() {
		return ctitle;
	}
	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public double getCost_price() {
		return cost_price;
	}
	public void setCost_price(double cost_price) {
		this.cost_price = cost_price;
	}
	public double getCprice() {
		return cprice;
	}
	public void setCprice(double cprice) {
		this.cprice = cprice;
	}
	public double getLfprice() {
		return lfprice;
	}
	public void setLfprice(double lfprice) {
		this.lfprice = lfprice;
	}
	public double getMktprice() {
		return mktprice;
	}
	public void setMktprice(double mktprice) {
		this.mktprice = mktprice;
	}
	public int getPack_id() {
		return pack_id;
	}
	public void setPack_id(int pack_id) {
		this.pack_id = pack_id;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public int getStore_num() {
		return store_num;
	}
	public void setStore_num(int store_num) {
		this.store_num = store_num;
	}
	public int getStore_area() {
		return store_area;
	}
	public void setStore_area(int store_area) {
		this.store_area = store_area;
	}
	public String getStore_place() {
		return store_place;
	}
	public void setStore_place(String store_place) {
		this.store_place = store_place;
	}
	public String getPdt_desc() {
		return pdt_desc;
	}
	public void setPdt_desc(String pdt_desc) {
		this.pdt_desc = pdt_desc;
	}
	public String getSpec_desc() {
		return spec_desc;
	}
	public void setSpec_desc(String spec_desc) {
		this.spec_desc = spec_desc;
	}
	public String getLast_modify() {
		return last_modify;
	}
	public void setLast_modify(String last_modify) {
		this.last_modify = last_modify;
	}
	/**
	 * The getter is named isIs_default, so JavaBeans introspection exposes the property as
	 * is_default, matching the field name.
	 */
	public boolean isIs_default() {
		return is_default;
	}
	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}
	public boolean isMarketable() {
		return marketable;
	}
	public void setMarketable(boolean marketable) {
		this.marketable = marketable;
	}
	public String getGoods_image() {
		return goods_image;
	}
	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
	public int getSupplier_id() {
		return supplier_id;
	}
	public void setSupplier_id(int supplier_id) {
		this.supplier_id = supplier_id;
	}
	public double getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(double saleprice) {
		this.saleprice = saleprice;
	}
	public int getCate_id() {
		return cate_id;
	}
	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}
	
}
