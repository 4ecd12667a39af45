/*
 * Describes one version record: its id, ctype, number, name, change text, file path and times,
 * each a plain field with a getter and setter and no checks.
 */
package com.ralmerex.model;

public class Version {
	 private int appver_id;    //版本ID
	 private int ctype;        //设备类型    
     /**
      * verno is text, so ordering versions by String comparison is lexicographic: "10" sorts
      * before "9"; compare parsed parts instead.
      */
     private String verno;     //版本号
     private String vername;   //版本名称
     private String vercontent;  //版本更新内容
     private String filepath;    //下载链接
     /**
      * Both times are Strings stored as given, with no parsing or format check; unset ones are
      * null.
      */
     private String pub_time;    //发布时间
     private String create_time;//创建时间
     
	public int getAppver_id() {
		return appver_id;
	}
	public void setAppver_id(int appver_id) {
		this.appver_id = appver_id;
	}
	
	public int getCtype() {
		return ctype;
	}
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	
	public String getVerno() {
		return verno;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}
	
	public String getVername() {
		return vername;
	}
	public void setVername(String vername) {
		this.vername = vername;
	}
	
	public String getVercontent() {
		return vercontent;
	}
	public void setVercontent(String vercontent) {
		this.vercontent = vercontent;
	}
	
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	
	public String getPub_time() {
		return pub_time;
	}
	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}
	
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	} 
     
     
}
