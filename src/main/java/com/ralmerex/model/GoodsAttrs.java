/*
 * Read-only holder of one goods attribute: int attribute and value ids, the attribute name and
 * value, and a separate input_value string.
 */
package com.ralmerex.model;

public class GoodsAttrs {
	private int attr_id;
	private int attrval_id;
	private String attr_name;
	private String attr_value;
	private String input_value;

	public int getAttr_id() {
		return attr_id;
	}

	public int getAttrval_id() {
		return attrval_id;
	}

	public String getAttr_name() {
		return attr_name;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public String getInput_value() {
		return input_value;
	}
}
