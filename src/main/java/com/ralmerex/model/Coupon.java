/*
 * Data holder for one coupon: its usage rules (used_platform, used_bound, levels, stars, category
 * ids, minimum amount, face value, time window), issue details (gen_orderid, gen_time, cstate,
 * user_id, mcpn_code), a selection flag and the text fields userLevelStr, usedStarStr and
 * cateList. Accessors only store and return values; nothing checks amounts or dates or keeps the
 * text fields in step with the raw ones.
 */
package com.ralmerex.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives the id from the class shape;
 * adding, removing or retyping a field changes it, and objects serialized before such a change no
 * longer deserialize.
 */
public class Coupon implements Serializable {
    /*优惠券id*/
    private int coupon_id;
    /*优惠券名称*/
    private String coupon_name;
    /*使用平台范围*/
    private int used_platform;
    /**
     * Undocumented int beside used_platform; it is 0 until set.
     */
    private int used_bound;
    /*优惠券使用会员等级*/
    private String used_levids;
    /*优惠券使用会员星级 */
    private String used_starlev;
    /*优惠券使用商品分类id*/
    private String used_cateids;
    /*商品金额要求*/
    private double limit_money;
    /*优惠面额*/
    private double pmt_moeny;
    /*起始时间*/
    private String start_time;
    /*结束时间*/
    private String end_time;
    private String create_time;
    private int is_disabled;

    /**
     * The accessors for this boolean are isSelect() and setSelect(), so bean-style tools that go
     * by accessors see a property named select.
     */
    private boolean isSelect;

    /**
     * userLevelStr, usedStarStr and cateList are separate strings; setting used_levids,
     * used_starlev or used_cateids does not update them, so each side has to be set on its own.
     */
    private String userLevelStr;
    private String usedStarStr;//优惠券使用会员星级中文描述
    private String cateList;

    /*生成时的订单id*/
    private int gen_orderid;
    private String gen_time;
    private int cstate;

    private int user_id;
    private String mcpn_code;

    public String getMcpn_code() {
        return mcpn_code;
    }

    public void setMcpn_code(String mcpn_code) {
        this.mcpn_code = mcpn_code;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public int getGen_orderid() {
        return gen_orderid;
    }

    public void setGen_orderid(int gen_orderid) {
        this.gen_orderid = gen_orderid;
    }

    public String getGen_time() {
        return gen_time;
    }

    public void setGen_time(String gen_time) {
        this.gen_time = gen_time;
    }

    public int getCstate() {
        return cstate;
    }

    public void setCstate(int cstate) {
        this.cstate = cstate;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public int getUsed_platform() {
        return used_platform;
    }

    public void setUsed_platform(int used_platform) {
        this.used_platform = used_platform;
    }

    public int getUsed_bound() {
        return used_bound;
    }

    public void setUsed_bound(int used_bound) {
        this.used_bound = used_bound;
    }

    public String getUsed_levids() {
        return used_levids;
    }

    public void setUsed_levids(String used_levids) {
        this.used_levids = used_levids;
    }

    public String getUsed_starlev() {
        return used_starlev;
    }

    public void setUsed_starlev(String used_starlev) {
        this.used_starlev = used_starlev;
    }

    public String getUsed_cateids() {
        return used_cateids;
    }

    public void setUsed_cateids(String used_cateids) {
        this.used_cateids = used_cateids;
    }

    public double getLimit_money() {
        return limit_money;
    }

    /**
     * Any double, zero or negative included, is stored unchanged; no check compares limit_money
     * with pmt_moeny.
     */
    public void setLimit_money(double limit_money) {
        this.limit_money = limit_money;
    }

    /**
     * The accessor name repeats the field's spelling, so renaming either changes the property name
     * that bean-based mapping sees.
     */
    public double getPmt_moeny() {
        return pmt_moeny;
    }

    public void setPmt_moeny(double pmt_moeny) {
        this.pmt_moeny = pmt_moeny;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_disabled() {
        return is_disabled;
    }

    public void setIs_disabled(int is_disabled) {
        this.is_disabled = is_disabled;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getUserLevelStr() {
        return userLevelStr;
    }

    public void setUserLevelStr(String userLevelStr) {
        this.userLevelStr = userLevelStr;
    }

    public String getUsedStarStr() {
        return usedStarStr;
    }

    public void setUsedStarStr(String usedStarStr) {
        this.usedStarStr = usedStarStr;
    }

    public String getCateList() {
        return cateList;
    }

    public void setCateList(String cateList) {
        this.cateList = cateList;
    }
}
