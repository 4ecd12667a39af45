/*
 * Turns JSON strings from the server into model objects. Articles, login and categories are read
 * by hand with org.json, while the list parsers and fromJsonObject go through Gson. Every method
 * is static synchronized, so all calls share the lock on JsonParser.class and run one at a time.
 * Failure handling differs: parseArticle and parseCategories return null on any exception,
 * parseLoginInfo shows a toast and returns whatever it had filled in, and the Gson methods let
 * parse exceptions through. parseLoginInfo also writes the session into AppPrefs.
 */
package com.ralmerex.util;

import android.text.TextUtils;

import com.ralmerex.model.Address;
import com.ralmerex.model.ArticleInfo;
import com.ralmerex.model.Attr;
import com.ralmerex.model.Bank;
import com.ralmerex.model.Cart;
import com.ralmerex.model.Category;
import com.ralmerex.model.Collection;
import com.ralmerex.model.Complaint;
import com.ralmerex.model.Coupon;
import com.ralmerex.model.Department;
import com.ralmerex.model.Distro;
import com.ralmerex.model.Employee;
import com.ralmerex.model.InviteCode;
import com.ralmerex.model.LoginInfo;
import com.ralmerex.model.Order;
import com.ralmerex.model.PricePackages;
import com.ralmerex.model.Product;
import com.ralmerex.model.Starlev;
import com.ralmerex.model.Store;
import com.ralmerex.model.Subscribe;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	public synchronized static ArticleInfo parseArticle(String jsonStr){
		ArticleInfo articleInfo = new ArticleInfo();
		try {
			// Invalid JSON or a missing 'content' key throws, and the method then returns null
			// rather than an empty ArticleInfo.
			JSONObject json = new JSONObject(jsonStr);
			articleInfo.setContent(json.getString("content"));
		} catch (Exception e) {
			articleInfo = null;
			e.printStackTrace();
		}
		return articleInfo;
	}
	
	public synchronized static LoginInfo parseLoginInfo(String jsonStr){
		LoginInfo loginInfo = new LoginInfo();
		try {
			JSONObject json = new JSONObject(jsonStr);
			// The preferences are written first and the stored user id last, so the switch check
			// below still compares the previous user's id with the new one.
			AppPrefs.setAccessToken(json.getString("access_token"));
			AppPrefs.setRefreshToken(json.getString("refresh_token"));
			AppPrefs.setRealName(json.getString("realName"));
			AppPrefs.setString("vshopName",json.getString("vshopName"));
			AppPrefs.setString("clayer",json.getString("clayer"));
			AppPrefs.setString("feerate",json.getString("feerate"));
			AppPrefs.setString("allow_park",json.getString("allow_park"));
			AppPrefs.setString("allow_store",json.getString("allow_store"));
			// For example, a stored id '7' with response userId '9' clears any saved address and
			// bank. A stored '9', or a null or empty stored id, leaves them alone.
			if(!TextUtils.isEmpty(AppPrefs.getUserId()) 
					&& !AppPrefs.getUserId().equals(json.getString("userId"))){
				//切换了用户账号
				if(AppPrefs.getAddress()!=null){
					AppPrefs.clearAddress();
				}
				if(AppPrefs.getBank()!=null){
					AppPrefs.clearBank();
				}
			}
			loginInfo.setAccess_token(json.getString("access_token"));
			loginInfo.setRefresh_token(json.getString("refresh_token"));
			loginInfo.setUserId(json.getString("userId"));
			loginInfo.setUserName(json.getString("userName"));
			loginInfo.setLev_id(json.getString("lev_id"));
			loginInfo.setLev_name(json.getString("lev_name"));
			loginInfo.setRealName(json.getString("realName"));
			loginInfo.setMobile(json.getString("mobile"));
			// If any getString above throws, this line is never reached. The earlier preference
			// writes stay, the catch shows 登录失败, and the returned LoginInfo holds only the fields
			// set before the failure.
			AppPrefs.setUserId(json.getString("userId"));
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast("登录失败！");
		}
		return loginInfo;
	}
	
	public synchronized static List<Department> parseDepartments(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new DepartmentListType().getType();
		// Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
		// JSON. The same holds for each Gson-based list parser below.
		List<Department> departments = gson.fromJson(jsonStr, listType);
		return departments;
	}
	
	public synchronized static <T> T fromJsonObject(Object obj, Class<T> type){
		Gson gson = new Gson();
		// obj.toString() must produce JSON, as a JSONObject or JSONArray does. A null obj throws
		// NullPointerException.
		return gson.fromJson(obj.toString(), type);
	}
	
	public synchronized static List<Category> parseCategories(String jsonStr){
		List<Category> categories = new ArrayList<Category>();
		try {
		// A failure anywhere, including inside one child, discards the whole result and returns
		// null rather than a partial list.
		JSONArray jsonArray = new JSONArray(jsonStr);
		for(int i=0; i<jsonArray.length(); i++){
			JSONObject json = jsonArray.getJSONObject(i);
			Category category = new Category();
			category.setCate_desc(json.getString("cate_desc"));
			category.setCate_id(json.getInt("cate_id"));
			category.setParent_id(json.getInt("parent_id"));
			category.setCate_name(json.getString("cate_name"));
			category.setCpath(json.getString("cpath"));
			category.setSort_order(json.getInt("sort_order"));
			// is_show arrives as a boolean and is stored as 1 or 0.
			if(json.getBoolean("is_show")){
				category.setIs_show(1);
			}else{
				category.setIs_show(0);
			}
			// 'children' is read as text. Exactly '{}' means no children, and setChildren is then
			// not called. Any other value, such as an array read back as its JSON text, is parsed
			// again as a JSON array. Only two levels are read, and only the children get
			// cate_image.
			if(!"{}".equals(json.getString("children"))){
				JSONArray jsonArray2 = new JSONArray(json.getString("children"));
				List<Category> categoryChildren = new ArrayList<Category>(); 
				for(int j=0; j<jsonArray2.length(); j++){
					JSONObject json2 = jsonArray2.getJSONObject(j);
					Category category2 = new Category();
					category2.setCate_desc(json2.getString("cate_desc"));
					category2.setCate_id(json2.getInt("cate_id"));
					category2.setParent_id(json2.getInt("parent_id"));
					category2.setCate_name(json2.getString("cate_name"));
					category2.setCpath(json2.getString("cpath"));
					category2.setSort_order(json2.getInt("sort_order"));
					category2.setCate_image(json2.getString("cate_image"));
					if(json2.getBoolean("is_show")){
						category2.setIs_show(1);
					}else{
						category2.setIs_show(0);
					}
					categoryChildren.add(category2);
				}
				category.setChildren(categoryChildren);
			}
			categories.add(category);
		}
		}  catch (Exception e) {
			e.printStackTrace();
			categories = null;
		}
		return categories;
	}
	
	public synchronized static List<Category> parseCategoryList(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new CategoryListToken().getType();
		// Unlike parseCategories, Gson matches fields by name, and keys absent from the JSON leave
		// their field defaults instead of throwing.
		List<Category> categories = gson.fromJson(jsonStr, listType);
		return categories;
	}
	
	public synchronized static List<Subscribe> parseSubscribes(String jsonStr){
		Gson gson = new Gson();
		// Each call builds its own Gson, so no parser state carries over between calls; only the
		// token class that supplies the list type changes from method to method.
		java.lang.reflect.Type listType = new SubscribeListToken().getType();
		List<Subscribe> subscribes = gson.fromJson(jsonStr, listType);
		return subscribes;
	}
	
	public synchronized static List<Address> parseAddresses(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new AddressListToken().getType();
		List<Address> addresses = gson.fromJson(jsonStr, listType);
		return addresses;
	}
	
	public synchronized static List<InviteCode> parseInviteCodes(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new InviteCodeListToken().getType();
		List<InviteCode> inviteCodes = gson.fromJson(jsonStr, listType);
		return inviteCodes;
	}
	
	public synchronized static List<Product> parseProducts(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new ProductListToken().getType();
		// A JSON object where an array is expected makes Gson throw instead of returning an empty
		// list.
		List<Product> products = gson.fromJson(jsonStr, listType);
		return products;
	}
	
	public synchronized static List<Cart> parseCarts(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new CartListToken().getType();
		List<Cart> carts = gson.fromJson(jsonStr, listType);
		return carts;
	}
	
	public synchronized static List<Attr> parseAttrs(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new AttrListToken().getType();
		List<Attr> attrs = gson.fromJson(jsonStr, listType);
		return attrs;
	}
	
	public synchronized static List<Starlev> parseStarlevs(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new StarlevListToken().getType();
		List<Starlev> starlevs = gson.fromJson(jsonStr, listType);
		return starlevs;
	}
	
	public synchronized static List<PricePackages> parsePricePackages(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new PricePackagesListToken().getType();
		List<PricePackages> pricePackages = gson.fromJson(jsonStr, listType);
		return pricePackages;
	}
	
	public synchronized static List<Order> parseOrders(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new OrderListToken().getType();
		List<Order> orders = gson.fromJson(jsonStr, listType);
		return orders;
	}
	
	public synchronized static List<Collection> parseCollections(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new CollectionListToken().getType();
		List<Collection> collections = gson.fromJson(jsonStr, listType);
		return collections;
	}
	
	public synchronized static List<Distro> parseDistros(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new DistroListToken().getType();
		List<Distro> distros = gson.fromJson(jsonStr, listType);
		return distros;
	}
	
	public synchronized static List<Bank> parseBanks(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new BankListToken().getType();
		List<Bank> banks = gson.fromJson(jsonStr, listType);
		return banks;
	}
	
	public synchronized static List<Employee> parseEmployees(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new EmployeeListToken().getType();
		List<Employee> employees = gson.fromJson(jsonStr, listType);
		return employees;
	}
	
	public synchronized static List<Complaint> parseComplaints(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new ComplaintListToken().getType();
		List<Complaint> complaints = gson.fromJson(jsonStr, listType);
		return complaints;
	}
	
	public synchronized static List<Coupon> parseCoupons(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new CouponListToken().getType();
		// An empty JSON array gives an empty list, not null.
		List<Coupon> coupons = gson.fromJson(jsonStr, listType);
		return coupons;
	}
	
	public synchronized static List<Store> parseStores(String jsonStr){
		Gson gson = new Gson();
		java.lang.reflect.Type listType = new StoreListToken().getType();
		List<Store> stores = gson.fromJson(jsonStr, listType);
		return stores;
	}

}
