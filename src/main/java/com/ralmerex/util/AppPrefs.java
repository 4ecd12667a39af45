/*
 * Stores app settings as key/value pairs in one private SharedPreferences file named by
 * CONTEXT_PREFS_NAME. It offers typed getters and setters for any key, fixed-key accessors for the
 * tokens, user id and real name, and save/get/clear groups that spread an Address or a Bank over
 * several fixed keys. Every write opens an editor, applies its changes and calls commit(), which
 * persists before returning. Missing strings read back as "", and a missing address or bank reads
 * back as null.
 */
package com.ralmerex.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralmerex.model.Address;
import com.example.online.MyApplication;

public class AppPrefs {
	/**
	 * Prefs名称
	 */
	private static final String CONTEXT_PREFS_NAME = "CZY";
	/**
	 * access_token键
	 */
	private static final String ACCESS_TOKEN_KEY = "access_token";
	/**
	 * refresh_token键
	 */
	private static final String REFRESH_TOKEN_KEY = "refresh_token";
	/**
	 * userId键
	 */
	private static final String USER_ID_KEY = "userId";
	/**
	 * The bank methods write a key that differs from this one only in letter case; keys are
	 * case-sensitive, so the two are separate entries.
	 */
	private static final String REAL_NAME_KEY = "realName";

	public static Context getContext() {
		// Every method below opens the preferences file through this context, so none of them can
		// run until MyApplication.getContext() returns one.
		return MyApplication.getContext();
	}

	/**
	 * 保存Int值
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void setInt(String key, int value) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value);
		// Nothing is stored until commit() runs; its boolean result is not checked here.
		ed.commit();
	}

	public static int getInt(String key, int defaultValue) {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		// If the key holds a value of another type, such as a string saved by setString,
		// SharedPreferences throws ClassCastException instead of returning defaultValue.
		int value = prefs.getInt(key, defaultValue);
		return value;
	}

	/**
	 * 保存String值
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public static void setString(String key, String value) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// SharedPreferences treats a null value as removing the key, so a later getString returns
		// "".
		ed.putString(key, value);
		ed.commit();
	}

	public static String getString(String key) {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		// Absent keys yield "", so a caller cannot tell an empty stored string from a missing one.
		String value = prefs.getString(key, "");
		return value;
	}

	/**
	 * 保存布尔值
	 * 
	 * @param key
	 * @param value
	 */
	public static void setBoolean(String key, boolean value) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(key, value);
		ed.commit();
	}

	/**
	 * 获取布尔值
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		boolean value = prefs.getBoolean(key, defaultValue);

		return value;
	}

	/**
	 * 保存access_token
	 * 
	 * @param tokenStr
	 * @return void
	 */
	public static void setAccessToken(String tokenStr) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(ACCESS_TOKEN_KEY, tokenStr);
		ed.commit();
	}

	/**
	 * 获取access_token
	 * 
	 * @return String
	 */
	public static String getAccessToken() {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		// Returns "" until setAccessToken has stored a value.
		String tokenStr = prefs.getString(ACCESS_TOKEN_KEY, "");
		return tokenStr;
	}

	public static void setRefreshToken(String tokenStr) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// TokenRefresher sends this stored value in its refresh request; until it is set, that
		// request carries "".
		ed.putString(REFRESH_TOKEN_KEY, tokenStr);
		ed.commit();
	}

	/**
	 * 获取refresh_token
	 * 
	 * @return String
	 */
	public static String getRefreshToken() {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		String tokenStr = prefs.getString(REFRESH_TOKEN_KEY, "");
		return tokenStr;
	}

	/**
	 * 保存用户id
	 * 
	 * @param userId
	 *            用户id
	 */
	public static void setUserId(String userId) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(USER_ID_KEY, userId);
		ed.commit();
	}

	/**
	 * 获得用户id
	 * 
	 * @return
	 */
	public static String getUserId() {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		String userId = prefs.getString(USER_ID_KEY, "");
		return userId;
	}

	/**
	 * 保存用户真实姓名
	 * 
	 * @param realName
	 *            用户真实姓名
	 */
	public static void setRealName(String realName) {
		SharedPreferences sp = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(REAL_NAME_KEY, realName);
		ed.commit();
	}

	/**
	 * 获得用户真实姓名
	 * 
	 * @return
	 */
	public static String getRealName() {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		String realName = prefs.getString(REAL_NAME_KEY, "");
		return realName;
	}

	/**
	 * 删除指定key的值
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// This removes the key from this class's file only; the token callbacks call
		// remove("password") this way.
		ed.remove(key);
		ed.commit();
	}
	public static void clearAddress() {
		SharedPreferences prefs;
		prefs = getContext().getSharedPreferences(CONTEXT_PREFS_NAME,Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// Removes exactly the keys saveAddress writes; afterwards addr_id reads as 0, so
		// getAddress returns null.
		ed.remove("addr_id");
		ed.remove("ship_name");
		ed.remove("province"); 
		ed.remove("city");
		ed.remove("ship_area");
		ed.remove("ship_addr");
		ed.remove("ship_zip");
		ed.remove("ship_mobile");
		// "is_default" is also written by saveBank, so clearing the address drops a saved bank's
		// default flag as well.
		ed.remove("is_default");
		ed.commit();
	}
	
	public static void saveAddress(Address p){
		SharedPreferences prefs = getContext().getSharedPreferences(CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// addr_id also marks whether an address is saved: after saving an address whose id is 0,
		// getAddress reports none. p must be non-null.
		ed.putInt("addr_id", p.getAddr_id());
		ed.putString("ship_name", p.getRealname());
		ed.putString("province", p.getProvince()); 
		ed.putString("city", p.getCity());
		ed.putString("ship_area", p.getArea());
		ed.putString("ship_addr", p.getAddr());
		ed.putString("ship_zip", p.getZip());
		ed.putString("ship_mobile", p.getMobile());
		// This shares a key with Bank's is_default, so whichever of saveAddress or saveBank ran
		// last sets the value that both getAddress and getBank read.
		ed.putInt("is_default", p.getIs_default());
		ed.commit();
	}
	
	public static Address getAddress(){
		Address p = new Address();
		SharedPreferences prefs = getContext().getSharedPreferences(CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		// A missing or zero addr_id means no address, so the Address built above is dropped and
		// null is returned. For example, after clearAddress, getInt yields 0 and the caller gets
		// null.
		if(prefs.getInt("addr_id", 0)==0){
			p=null;
		}else{
			p.setAddr_id(prefs.getInt("addr_id", 0));
			p.setRealname(prefs.getString("ship_name", ""));
			p.setProvince(prefs.getString("province", ""));
			p.setCity(prefs.getString("city", ""));
			p.setAddr(prefs.getString("ship_addr", ""));
			p.setArea(prefs.getString("ship_area",""));
			p.setZip(prefs.getString("ship_zip",""));
			p.setMobile(prefs.getString("ship_mobile",""));
			p.setIs_default(prefs.getInt("is_default",0));
		}
		return p;
	}
	
	public static void clearBank() {
		SharedPreferences prefs;
		prefs = getContext().getSharedPreferences(CONTEXT_PREFS_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.remove("bank_id");
		// "user_id" and "realname" are distinct from the "userId" and "realName" entries used by
		// setUserId and setRealName, so clearBank leaves those values in place.
		ed.remove("user_id");
		ed.remove("bank_name");
		ed.remove("bank_cardno");
		ed.remove("bank_deposit");
		ed.remove("realname");
		ed.remove("is_default");
		ed.remove("create_time");
		ed.commit();
	}

	// 保存银行卡
	public static void saveBank(com.ralmerex.model.Bank p) {
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("bank_id", p.getBank_id());
		ed.putInt("user_id", p.getUser_id());
		ed.putString("bank_name", p.getBank_name());
		ed.putString("bank_cardno", p.getBank_cardno());
		ed.putString("bank_deposit", p.getBank_deposit());
		ed.putString("realname", p.getRealname());
		ed.putInt("is_default", p.getIs_default());
		ed.putString("create_time", p.getCreate_time());
		ed.commit();
	}

	// 获取银行卡
	public static com.ralmerex.model.Bank getBank() {
		com.ralmerex.model.Bank p = new com.ralmerex.model.Bank();
		SharedPreferences prefs = getContext().getSharedPreferences(
				CONTEXT_PREFS_NAME, Activity.MODE_PRIVATE);
		// This uses the same presence rule as getAddress: a bank_id of 0 or none at all returns
		// null, even if other bank keys remain.
		if (prefs.getInt("bank_id", 0) == 0) {
			p = null;
		} else {
			p.setBank_id(prefs.getInt("bank_id", 0));
			p.setUser_id(prefs.getInt("user_id", 0));
			p.setRealname(prefs.getString("realname", ""));
			p.setBank_name(prefs.getString("bank_name", ""));
			p.setBank_cardno(prefs.getString("bank_cardno", ""));
			p.setBank_deposit(prefs.getString("bank_deposit", ""));
			p.setCreate_time(prefs.getString("create_time", ""));
			p.setIs_default(prefs.getInt("is_default", 0));
		}
		return p;
	}
}
