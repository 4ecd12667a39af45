/*
 * Mutable, Serializable node of a category tree. Each node carries ids, names, a cpath string, an
 * image, a sort order and a show flag, plus a children list of the same type, so a whole subtree
 * serializes with its root.
 */
package com.ralmerex.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
	private int cate_id;
	/**
	 * Links up to the parent by id, while children links down by reference; nothing here keeps the
	 * two consistent.
	 */
	private int parent_id;
	private String cate_name;
	private String cate_desc;
	private String cpath;
	private String cate_image;
	private int sort_order;
	private int is_show;
	/**
	 * The setter stores the list as given and the getter returns that same reference;
	 * serialization works only if the list implementation set here is itself Serializable.
	 */
	private List<Category> children;

	public int getCate_id() {
		return cate_id;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getCate_desc() {
		return cate_desc;
	}

	public void setCate_desc(String cate_desc) {
		this.cate_desc = cate_desc;
	}

	public String getCpath() {
		return cpath;
	}

	public void setCpath(String cpath) {
		this.cpath = cpath;
	}

	public String getCate_image() {
		return cate_image;
	}

	public void setCate_image(String cate_image) {
		this.cate_image = cate_image;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public List<Category> getChildren() {
		return children;
	}

	public void setChildren(List<Category> children) {
		this.children = children;
	}
}
