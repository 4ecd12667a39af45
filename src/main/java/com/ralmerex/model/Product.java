/*
 * Read-only holder of one goods record with every field exposed by a getter. It covers ids and
 * codes, the category, five separate double prices, state and level ints, stock and storage
 * location, unit and weight, a default image, spec text, a reservation end time and flag, and
 * three nested lists of images, attributes and product models.
 */
package com.ralmerex.model;

import java.util.List;

public class Product {
	private int goods_id;
	private String goods_name;
	private String goods_sn;
	private String barcode;
	private int cate_id;
	private String cate_name;
	/**
	 * Five distinct price fields; none is derived from another here, so each must be read by name.
	 */
	private double cost_price;
	private double cprice;
	private double mktprice;
	private double lfprice;
	private double saleprice;
	private int cstate;
	private int belong_type;
	private int starlev;
	private int store_num;
	private int store_area;
	private String storePlace;
	private int store_id;
	private int user_id;
	private String unit;
	private double weight;
	private String img_default;
	private String show_spec;
	/**
	 * Raw text with no date parsing here.
	 */
	private String reservedendtime;
	/**
	 * Because the boolean itself is named is_reserved, its getter reads isIs_reserved.
	 */
	private boolean is_reserved;
	/**
	 * These lists stay null unless filled, so callers iterating them need a null check.
	 */
	private List<Image> images;
	private List<GoodsAttrs> attrs;
	private List<ProductModel> products;

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_sn() {
		return goods_sn;
	}

	public String getBarcode() {
		return barcode;
	}

	public int getCate_id() {
		return cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public double getCost_price() {
		return cost_price;
	}

	public double getCprice() {
		return cprice;
	}

	public double getMktprice() {
		return mktprice;
	}

	public double getLfprice() {
		return lfprice;
	}

	public double getSaleprice() {
		return saleprice;
	}

	public int getCstate() {
		return cstate;
	}

	public int getBelong_type() {
		return belong_type;
	}

	public int getStarlev() {
		return starlev;
	}

	public int getStore_num() {
		return store_num;
	}

	public int getStore_area() {
		return store_area;
	}

	public String getStorePlace() {
		return storePlace;
	}

	public int getStore_id() {
		return store_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUnit() {
		return unit;
	}

	public double getWeight() {
		return weight;
	}

	public String getImg_default() {
		return img_default;
	}

	public String getShow_spec() {
		return show_spec;
	}

	public String getReservedendtime() {
		return reservedendtime;
	}

	public boolean isIs_reserved() {
		return is_reserved;
	}

	public List<Image> getImages() {
		return images;
	}

	public List<GoodsAttrs> getAttrs() {
		return attrs;
	}

	public List<ProductModel> getProducts() {
		return products;
	}
}
