/*
 * Holds one submitted attribute entry: the key id, a chosen value id, a typed-in value, the key's
 * name and a type code, each with a plain getter and setter and no validation.
 */
package com.ralmerex.model;

/**
 * 属性键值
 */
public class AttrSumbit {
    /**
     * 属性键ID
     */
    private int attr_id;
    /**
     * 属性键ID对应的属性值
     */
    private String attrval_id;

    /**
     * 属性键ID手动输入的键值
     */
    private String input_value;

    /**
     * 属性键ID对应属性名字
     */
    private String attr_name;
    /**
     * 属性类型
     */
    private int type;

    public int getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(int attr_id) {
        this.attr_id = attr_id;
    }

    /**
     * Kept as a String unlike the int attr_id, so whatever text is set is stored as is; null until
     * set.
     */
    public String getAttrval_id() {
        return attrval_id;
    }

    public void setAttrval_id(String attrval_id) {
        this.attrval_id = attrval_id;
    }

    public String getInput_value() {
        return input_value;
    }

    public void setInput_value(String input_value) {
        this.input_value = input_value;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
