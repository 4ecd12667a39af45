/*
 * Holds paired today and yesterday figures for flow, orders and sales amount, each read and
 * written through a plain getter and setter.
 */
package com.ralmerex.model;

public class Report {
	 /**
	  * Every figure, counts and amounts alike, is a String, so any arithmetic or comparison such
	  * as today minus yesterday needs the caller to parse it first; unset values are null.
	  */
	 private String today_flow;
	 private String today_order;
	 private String yestoday_flow;
	 private String yestoday_order;
	 private String today_amount;     //今日销售额
	 private String yestoday_amount;  //昨日销售额
	 
	 
	 
	public String getToday_flow() {
		return today_flow;
	}
	public void setToday_flow(String today_flow) {
		this.today_flow = today_flow;
	}
	public String getToday_order() {
		return today_order;
	}
	public void setToday_order(String today_order) {
		this.today_order = today_order;
	}
	public String getYestoday_flow() {
		return yestoday_flow;
	}
	public void setYestoday_flow(String yestoday_flow) {
		this.yestoday_flow = yestoday_flow;
	}
	public String getYestoday_order() {
		return yestoday_order;
	}
	public void setYestoday_order(String yestoday_order) {
		this.yestoday_order = yestoday_order;
	}
	public String getToday_amount() {
		return today_amount;
	}
	public void setToday_amount(String today_amount) {
		this.today_amount = today_amount;
	}
	public String getYestoday_amount() {
		return yestoday_amount;
	}
	public void setYestoday_amount(String yestoday_amount) {
		this.yestoday_amount = yestoday_amount;
	}
	 
	 
}
