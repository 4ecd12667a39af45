/*
 * Flat row form of a category with the same ids, names, cpath, sort order and show flag as
 * Category but no image and no children list, so a tree is stored one row per node.
 */
package com.ralmerex.model;

/**
 * 本地分类表的一行（net.afinal.c_2 按字段存取），id 为主键，cate_id 供查询条件使用。
 */
public class CategoryTb {
	private int id;
	private int cate_id;
	private int parent_id;
	private String cate_name;
	private String cate_desc;
	private String cpath;
	private int sort_order;
	private int is_show;

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public void setCate_desc(String cate_desc) {
		this.cate_desc = cate_desc;
	}

	public void setCpath(String cpath) {
		this.cpath = cpath;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}
}
