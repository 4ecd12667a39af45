/*
 * Describes one attribute key with its id, name, alias, type codes, intro, sort order, modify
 * time, delete flag and its list of AttrValue entries. Accessors store and return values with no
 * checks, and clone gives a field-by-field copy.
 */
package com.ralmerex.model;

import java.util.List;

/**
 * 属性键
 */
public class Attr implements Cloneable{
    /**
     * 属性ID
     */
    private int attr_id;

    /**
     * 属性名
     */
    private String attr_name;

    /**
     * 属性别名
     */
    private String alias;

    /**
     * Undocumented int code kept apart from attr_type and input_type; it is 0 until set.
     */
    private int ctype;

    /**
     * 属性类型
     */
    private int attr_type;

    /**
     * 输入类型
     */
    private int input_type;

    /**
     * 属性描述
     */
    private String intro;

    /**
     * 排序
     */
    private int sort_order;

    /**
     * 最后一次修改时间
     */
    private String last_modify;

    /**
     * 是否删除
     */
    private int is_delete;

    /**
     * 属性下面的属性值
     */
    private List<AttrValue> attrValues;

    public int getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(int attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getAttr_type() {
        return attr_type;
    }

    public void setAttr_type(int attr_type) {
        this.attr_type = attr_type;
    }

    public int getInput_type() {
        return input_type;
    }

    public void setInput_type(int input_type) {
        this.input_type = input_type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    /**
     * Returns the held list itself, not a copy, so callers that change it change this Attr; null
     * until setAttrValues is called.
     */
    public List<AttrValue> getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(List<AttrValue> attrValues) {
        this.attrValues = attrValues;
    }

    /**
     * super.clone() copies fields shallowly: the copy shares the same attrValues list with the
     * original, so editing that list through one is seen by the other. Since the class implements
     * Cloneable, Object.clone does not throw here, but callers must still handle the declared
     * CloneNotSupportedException.
     */
    @Override
    public Attr clone() throws CloneNotSupportedException{
        return (Attr) super.clone();
    }
}
