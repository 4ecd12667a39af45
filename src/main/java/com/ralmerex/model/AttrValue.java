/*
 * Mutable holder for one attribute value: int ids for the attribute and the value, strings for
 * names, aliases and an image, two separate sort-order ints and a boolean select flag. Each field
 * has a getter and setter, and there is no other logic.
 */
package com.ralmerex.model;

public class AttrValue {
	private int attr_id;
	private int attrval_id;
	private String attr_name;
	private String attr_value;
	private String alias;
	private String attr_alias;
	private String attr_image;
	/**
	 * Separate from sort_order below; nothing here relates the two, so a sort must pick which key
	 * it uses.
	 */
	private int attrSortOrder;
	private int sort_order;
	/**
	 * Defaults to false and is the only field with an is-getter; it changes only through
	 * setSelect.
	 */
	private boolean select;

	public int getAttr_id() {
		return attr_id;
	}

	public void setAttr_id(int attr_id) {
		this.attr_id = attr_id;
	}

	public int getAttrval_id() {
		return attrval_id;
	}

	public void setAttrval_id(int attrval_id) {
		this.attrval_id = attrval_id;
	}

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAttr_alias() {
		return attr_alias;
	}

	public void setAttr_alias(String attr_alias) {
		this.attr_alias = attr_alias;
	}

	public String getAttr_image() {
		return attr_image;
	}

	public void setAttr_image(String attr_image) {
		this.attr_image = attr_image;
	}

	public int getAttrSortOrder() {
		return attrSortOrder;
	}

	public void setAttrSortOrder(int attrSortOrder) {
		this.attrSortOrder = attrSortOrder;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
