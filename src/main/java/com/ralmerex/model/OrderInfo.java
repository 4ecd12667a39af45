/*
 * Holds one order record as a plain mutable bean. Every field has a matching getter and setter
 * that only reads or assigns it, with no validation, derived values or cross-field checks.
 * Identity, state codes, money amounts, delivery, tax, timestamps and operator details sit side by
 * side, and itemlist carries the order's Order entries. Until a setter runs, numbers read as 0,
 * text as null and itemlist as null, so callers filling it piecemeal must treat those defaults as
 * unset. Nothing is synchronized, so an instance should be filled before it is shared across
 * threads.
 */
package com.ralmerex.model;

import java.util.List;

public class OrderInfo {
	/**
	 * order_id is an int, while order_sn and trade_no are free text that this class never checks
	 * for format or uniqueness.
	 */
	private int order_id;
	private String order_sn;
	private int user_id;
	/**
	 * cpath is stored as given; the class neither parses it nor checks it against user_id or
	 * agent_id.
	 */
	private String cpath;
	private int agent_id;
	private int buyer_id;
	private int ctype;
	/**
	 * The flag-style fields here and below (is_prepay, is_delivery, is_tax, is_delete) are ints,
	 * not booleans, so any int, including values other than 0 and 1, is stored and returned
	 * unchanged.
	 */
	private int is_prepay;
	/**
	 * The four state codes are independent ints; setting pay_state, for example, leaves
	 * order_state untouched, so callers must update them together when one change implies another.
	 */
	private int order_state;
	private int pay_state;
	private int ship_state;
	private int received_state;
	/**
	 * weight and item_num are not derived from itemlist; adding entries to the list leaves both at
	 * whatever was last set.
	 */
	private double weight;
	private int item_num;
	/**
	 * Cost and amount fields are separate stored doubles that the class never sums, so
	 * order_amount only equals item_amount plus the costs if the caller sets it that way, and
	 * payed_amount may sit below, at or above final_amount.
	 */
	private double tax_cost;
	private double protect_cost;
	private double pay_cost;
	private double shipping_cost;
	private double item_amount;
	private double order_amount;
	private double final_amount;
	private double pmt_amount;
	private double prepay_amount;
	private double payed_amount;
	/**
	 * currency is text and curcrate an int; nothing here links or checks the two.
	 */
	private String currency;
	private int curcrate;
	private String intro;
	private int is_delivery;
	private int delytype_id;
	private String delytype_name;
	private int pay_id;
	private String pay_name;
	private String ship_name;
	private String ship_area;
	private String ship_addr;
	private String ship_zip;
	private String ship_mobile;
	
	/**
	 * The tax fields are stored independently, so tax_company and tax_content keep their values
	 * even when is_tax is 0.
	 */
	private int is_tax;
	private int tax_type;
	private String tax_company;
	private String tax_content;
	/**
	 * ipaddr is raw text with no address format check.
	 */
	private String ipaddr;
	private int is_delete;
	/**
	 * Score counts are ints with no lower bound, so negative values pass through unchanged.
	 */
	private int used_score;
	private int give_scroe;
	/**
	 * All timestamps are Strings, so ordering or comparing them depends on the text format the
	 * caller writes; the class never parses them, and a missing time stays null.
	 */
	private String create_time;
	private String last_modify;
	private String prepay_time;
	private String pay_time;
	private String ship_time;
	private String received_time;
	private String trade_no;
	/**
	 * source and the operator fields are plain codes and names with no lookup or range check.
	 */
	private int source;
	private int operator_type;
	private int operator_id;
	private String operator_name;
	private String user_name;    //用户名称
	private String mobile;       //用户手机
	
	/**
	 * Holds the caller's list reference itself, not a copy; it stays null until setItemlist is
	 * called.
	 */
	private List<Order> itemlist;
	
	/**
	 * Accessor names keep the underscored field names, so JavaBeans introspection reports the
	 * property as order_id, matching the field; renaming a field without its accessors breaks that
	 * match.
	 */
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	public String getCpath() {
		return cpath;
	}
	public void setCpath(String cpath) {
		this.cpath = cpath;
	}
	
	public int getAgent_id() {
		return agent_id;
	}
	public void setAgent_id(int agent_id) {
		this.agent_id = agent_id;
	}
	
	public int getBuyer_id() {
		return buyer_id;
	}
	public void setBuyer_id(int buyer_id) {
		this.buyer_id = buyer_id;
	}
	
	public int getCtype() {
		return ctype;
	}
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	
	public int getIs_prepay() {
		return is_prepay;
	}
	public void setIs_prepay(int is_prepay) {
		this.is_prepay = is_prepay;
	}
	
	public int getOrder_state() {
		return order_state;
	}
	public void setOrder_state(int order_state) {
		this.order_state = order_state;
	}
	
	public int getPay_state() {
		return pay_state;
	}
	public void setPay_state(int pay_state) {
		this.pay_state = pay_state;
	}
	
	public int getShip_state() {
		return ship_state;
	}
	public void setShip_state(int ship_state) {
		this.ship_state = ship_state;
	}
	
	public int getReceived_state() {
		return received_state;
	}
	public void setReceived_state(int received_state) {
		this.received_state = received_state;
	}
	
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public int getItem_num() {
		return item_num;
	}
	public void setItem_num(int item_num) {
		this.item_num = item_num;
	}
	
	public double getTax_cost() {
		return tax_cost;
	}
	public void setTax_cost(double tax_cost) {
		this.tax_cost = tax_cost;
	}
	
	public double getProtect_cost() {
		return protect_cost;
	}
	public void setProtect_cost(double protect_cost) {
		this.protect_cost = protect_cost;
	}
	
	public double getPay_cost() {
		return pay_cost;
	}
	public void setPay_cost(double pay_cost) {
		this.pay_cost = pay_cost;
	}
	
	public double getShipping_cost() {
		return shipping_cost;
	}
	public void setShipping_cost(double shipping_cost) {
		this.shipping_cost = shipping_cost;
	}
	
	public double getItem_amount() {
		return item_amount;
	}
	public void setItem_amount(double item_amount) {
		this.item_amount = item_amount;
	}
	
	public double getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(double order_amount) {
		this.order_amount = order_amount;
	}
	
	public double getFinal_amount() {
		return final_amount;
	}
	public void setFinal_amount(double final_amount) {
		this.final_amount = final_amount;
	}
	
	public double getPmt_amount() {
		return pmt_amount;
	}
	public void setPmt_amount(double pmt_amount) {
		this.pmt_amount = pmt_amount;
	}
	
	public double getPrepay_amount() {
		return prepay_amount;
	}
	public void setPrepay_amount(double prepay_amount) {
		this.prepay_amount = prepay_amount;
	}
	
	public double getPayed_amount() {
		return payed_amount;
	}
	public void setPayed_amount(double payed_amount) {
		this.payed_amount = payed_amount;
	}
	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public int getCurcrate() {
		return curcrate;
	}
	public void setCurcrate(int curcrate) {
		this.curcrate = curcrate;
	}
	
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	
	public int getIs_delivery() {
		return is_delivery;
	}
	public void setIs_delivery(int is_delivery) {
		this.is_delivery = is_delivery;
	}
	
	public int getDelytype_id() {
		return delytype_id;
	}
	public void setDelytype_id(int delytype_id) {
		this.delytype_id = delytype_id;
	}
	
	public String getDelytype_name() {
		return delytype_name;
	}
	public void setDelytype_name(String delytype_name) {
		this.delytype_name = delytype_name;
	}
	
	public int getPay_id() {
		return pay_id;
	}
	public void setPay_id(int pay_id) {
		this.pay_id = pay_id;
	}
	
	public String getPay_name() {
		return pay_name;
	}
	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}
	
	public String getShip_name() {
		return ship_name;
	}
	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}
	
	public String getShip_area() {
		return ship_area;
	}
	public void setShip_area(String ship_area) {
		this.ship_area = ship_area;
	}
	
	public String getShip_addr() {
		return ship_addr;
	}
	public void setShip_addr(String ship_addr) {
		this.ship_addr = ship_addr;
	}
	
	public String getShip_zip() {
		return ship_zip;
	}
	public void setShip_zip(String ship_zip) {
		this.ship_zip = ship_zip;
	}
	
	public String getShip_mobile() {
		return ship_mobile;
	}
	public void setShip_mobile(String ship_mobile) {
		this.ship_mobile = ship_mobile;
	}
	
	public int getIs_tax() {
		return is_tax;
	}
	public void setIs_tax(int is_tax) {
		this.is_tax = is_tax;
	}
	
	public int getTax_type() {
		return tax_type;
	}
	public void setTax_type(int tax_type) {
		this.tax_type = tax_type;
	}
	
	public String getTax_company() {
		return tax_company;
	}
	public void setTax_company(String tax_company) {
		this.tax_company = tax_company;
	}
	
	public String getTax_content() {
		return tax_content;
	}
	public void setTax_content(String tax_content) {
		this.tax_content = tax_content;
	}
	
	public String getIpaddr() {
		return ipaddr;
	}
	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}
	
	public int getIs_delete() {
		return is_delete;
	}
	public void setIs_delete(int is_delete) {
		this.is_delete = is_delete;
	}
	
	public int getUsed_score() {
		return used_score;
	}
	public void setUsed_score(int used_score) {
		this.used_score = used_score;
	}
	
	
	/**
	 * Accessor names mirror the field name exactly, so bean-style property binding sees give_scroe
	 * as spelled here.
	 */
	public int getGive_scroe() {
		return give_scroe;
	}
	public void setGive_scroe(int give_scroe) {
		this.give_scroe = give_scroe;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
	public String getLast_modify() {
		return last_modify;
	}
	public void setLast_modify(String last_modify) {
		this.last_modify = last_modify;
	}
	
	public String getPrepay_time() {
		return prepay_time;
	}
	public void setPrepay_time(String prepay_time) {
		this.prepay_time = prepay_time;
	}
	
	public String getPay_time() {
		return pay_time;
	}
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
	
	public String getShip_time() {
		return ship_time;
	}
	public void setShip_time(String ship_time) {
		this.ship_time = ship_time;
	}
	
	public String getReceived_time() {
		return received_time;
	}
	public void setReceived_time(String received_time) {
		this.received_time = received_time;
	}
	
	public String getTrade_no() {
		return trade_no;
	}
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
	
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getOperator_type() {
		return operator_type;
	}
	public void setOperator_type(int operator_type) {
		this.operator_type = operator_type;
	}
	public int getOperator_id() {
		return operator_id;
	}
	public void setOperator_id(int operator_id) {
		this.operator_id = operator_id;
	}
	public String getOperator_name() {
		return operator_name;
	}
	public void setOperator_name(String operator_name) {
		this.operator_name = operator_name;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from it changes this order's items
	 * directly.
	 */
	public List<Order> getItemlist() {
		return itemlist;
	}
	/**
	 * Stores the given reference; later changes the caller makes to that list show through
	 * getItemlist, and passing null clears the items.
	 */
	public void setItemlist(List<Order> itemlist) {
		this.itemlist = itemlist;
	}
	/**
	 * user_name and mobile are separate from ship_name and ship_mobile; setting one pair never
	 * fills the other.
	 */
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
   
	

}
