/* Stand-in of the shop's HTTP API: listens on <ip> (default 127.0.0.1) port 80 (http) and :443 (https, <dir>/stub.jks), routes by path whatever the host. */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

	interface Api {
		JsonElement call(Map<String, String> p) throws Exception;
	}

	/** 以 HTTP 状态码作答的失败 */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String body) {
			super(body);
			this.code = code;
		}
	}

	static final Map<String, Api> routes = new HashMap<>();
	static final Set<String> open = new HashSet<>();// 不需要 token 的接口

	public static void main(String[] args) throws Exception {
		File dir = new File(args[0]);
		String ip = args.length > 1 ? args[1] : "127.0.0.1";
		Store.load(dir);
		route(true, "/token", AccountApi::token);
		route(true, "/api/Invitecode/Verify", AccountApi::verifyInviteCode);
		route(true, "/api/Users/Register", AccountApi::register);
		route(true, "/api/Smsverify/SendVerifyCode", AccountApi::sendVerifyCode);
		route(true, "/api/Users/ForgetPassword", AccountApi::forgetPassword);
		route(false, "/api/Users/GetUserInfo", AccountApi::userInfo);
		route(false, "/api/Category/GetList", ShopApi::categories);
		route(false, "/api/Goods/GetList", ShopApi::goods);
		route(false, "/api/Goods/GetSearchAttrs", ShopApi::searchAttrs);
		route(false, "/api/Cart/GetList", ShopApi::cart);
		route(false, "/api/Cart/Edit", ShopApi::editCart);
		route(false, "/api/Cart/Delete", ShopApi::deleteCart);
		route(false, "/api/Favorite/AddFromJson", ShopApi::addFavorite);
		// add and edit goods
		route(false, "/api/Store/GetList", GoodsEditApi::stores);
		route(false, "/api/Goods/GetAttr", GoodsEditApi::attrs);
		route(false, "/api/Goods/Save", GoodsEditApi::save);
		// messages, articles, downloads
		route(false, "/api/Notify/GetList", MessageApi::notifies);
		route(true, "/api/Article/GetArticleInfo", MessageApi::article);
		// store settings
		route(false, "/api/Users/ShopSetting", StoreApi::shopSetting);
		// order submit and payment
		route(false, "/api/Orders/AvailableCouponList", PayApi::availableCoupons);
		route(false, "/api/Orders/Add", PayApi::addOrder);
		route(false, "/api/Orders/Recharge", PayApi::recharge);
		route(false, "/api/Orders/AlipaySign", PayApi::alipaySign);
		route(false, "/api/Orders/WeiXinPay", PayApi::weiXinPay);
		route(false, "/api/Orders/UpdatePayMent", PayApi::offlinePay);
		route(false, "/api/Orders/MoneyPay", PayApi::moneyPay);
		// people and prices: departments, employees, distributors, invite codes, subscriptions
		route(false, "/api/CorpDepartment/GetList", PeopleApi::departments);
		route(false, "/api/CorpDepartment/GetEntity", PeopleApi::department);
		route(false, "/api/CorpDepartment/Add", PeopleApi::addDepartment);
		route(false, "/api/CorpDepartment/Edit", PeopleApi::editDepartment);
		route(false, "/api/CorpDepartment/Delete", PeopleApi::deleteDepartment);
		route(false, "/api/Users/GetEmployees", PeopleApi::employees);
		route(false, "/api/Users/AddEmployee", PeopleApi::addEmployee);
		route(false, "/api/Users/EditEmployee", PeopleApi::editEmployee);
		route(false, "/api/Users/GetDistros", PeopleApi::distros);
		route(false, "/api/Users/EditAddprice", PeopleApi::editAddprice);
		route(false, "/api/Invitecode/GetList", PeopleApi::inviteCodes);
		route(false, "/api/Invitecode/GetEntity", PeopleApi::inviteCode);
		route(false, "/api/Invitecode/Add", PeopleApi::addInviteCode);
		route(false, "/api/Invitecode/Edit", PeopleApi::editInviteCode);
		route(false, "/api/Subscribe/GetAllList", PeopleApi::allSubscribes);
		route(false, "/api/Subscribe/GetList", PeopleApi::subscribes);
		route(false, "/api/Subscribe/GetEntity", PeopleApi::subscribe);
		route(false, "/api/Subscribe/Add", PeopleApi::addSubscribe);
		route(false, "/api/Subscribe/Edit", PeopleApi::editSubscribe);
		route(false, "/api/Subscribe/Delete", PeopleApi::deleteSubscribe);
		// settings screens (addresses, favourites, user info, login and pay passwords)
		route(false, "/api/UsersAddr/GetList", SettingsApi::addresses);
		route(false, "/api/UsersAddr/Add", SettingsApi::addAddress);
		route(false, "/api/UsersAddr/Edit", SettingsApi::editAddress);
		route(false, "/api/UsersAddr/Delete", SettingsApi::deleteAddress);
		route(false, "/api/Favorite/GetList", SettingsApi::favorites);
		route(false, "/api/Favorite/Delete", SettingsApi::deleteFavorite);
		route(false, "/api/Users/Edit", SettingsApi::editUser);
		route(false, "/api/Users/Modifypwd", SettingsApi::modifyPassword);
		route(false, "/api/Users/ModifyCashPwd", SettingsApi::modifyCashPassword);
		// goods detail
		route(false, "/api/Goods/GetEntity", GoodsApi::entity);
		route(false, "/api/Cart/Add", GoodsApi::addCart);
		route(false, "/api/Subscribe/VerifyShare", GoodsApi::verifyShare);
		route(false, "/api/GoodsComplaints/Add", GoodsApi::addComplaint);
		route(false, "/api/GoodsComplaints/GetTtls", GoodsApi::complaintCounts);
		// goods administration
		route(false, "/api/Goods/GetShares", GoodsAdminApi::shares);
		route(false, "/api/Goods/GetStores", GoodsAdminApi::stores);
		route(false, "/api/Goods/GetOffs", GoodsAdminApi::offs);
		route(false, "/api/Goods/ReservedList", GoodsAdminApi::reservedList);
		route(false, "/api/Goods/GetAffiliates", GoodsAdminApi::affiliates);
		route(false, "/api/Goods/UpdateCstate", GoodsAdminApi::updateCstate);
		route(false, "/api/Goods/Delete", GoodsAdminApi::delete);
		route(false, "/api/Users/GetAprofit", GoodsAdminApi::aprofit);
		route(false, "/api/Users/EditAprofit", GoodsAdminApi::editAprofit);
		// money: assets, transactions, bank cards, withdrawals, coupons, shop report
		route(false, "/api/Money/GetList", MoneyApi::moneys);
		route(false, "/api/Money/GetEntity", MoneyApi::money);
		route(false, "/api/UsersBank/GetList", MoneyApi::banks);
		route(false, "/api/UsersBank/Add", MoneyApi::addBank);
		route(false, "/api/UsersBank/Edit", MoneyApi::editBank);
		route(false, "/api/UsersBank/Delete", MoneyApi::deleteBank);
		route(false, "/api/Profitcash/Add", MoneyApi::withdraw);
		route(false, "/api/UsersCoupon/GetPageList", MoneyApi::coupons);
		route(false, "/api/Report/GetShopstats", MoneyApi::shopStats);
		// orders
		route(false, "/api/Orders/GetMyPage", OrderApi::myPage);
		route(false, "/api/Orders/GetShopPage", OrderApi::shopPage);
		route(false, "/api/Orders/GetDistributorPage", OrderApi::distributorPage);
		route(false, "/api/Orders/GetSalesPage", OrderApi::salesPage);
		route(false, "/api/Orders/GetEntity", OrderApi::entity);
		route(false, "/api/Orders/Cancel", OrderApi::cancel);
		route(false, "/api/Orders/Delete", OrderApi::delete);
		route(false, "/api/Orders/Received", OrderApi::received);
		route(false, "/api/Orders/SuppliesDelivery", OrderApi::suppliesDelivery);
		route(false, "/api/Orders/ApplyShip", OrderApi::applyShip);
		route(false, "/api/Orders/Aftersales", OrderApi::aftersales);

		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(new File(dir, "stub.jks"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", ApiServer::handle);
			s.createContext("/files/", MessageApi::file);
			s.start();
		}
		System.out.println("stub API server ready on " + ip + ":80 and :443, data from seed.json, SMS outbox " + Store.outbox);
	}

	static void route(boolean noToken, String path, Api api) {
		routes.put(path, api);
		if (noToken) {
			open.add(path);
		}
	}

	static void handle(HttpExchange ex) {
		int code = 200;
		String body;
		try {
			String path = ex.getRequestURI().getPath();
			Api api = routes.get(path);
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			Map<String, String> p = new HashMap<>();
			params(ex.getRequestURI().getRawQuery(), p);
			String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (raw.startsWith("{")) {
				p.put("json", raw);// JSON 请求体（Volley）整体交给接口
			} else {
				params(raw, p);
			}
			if (api == null) {
				throw new Fail(404, "{\"Message\":\"No resource: " + path + "\"}");
			}
			synchronized (Store.class) {
				if (!open.contains(path) && !(auth != null && auth.startsWith("Bearer ") && Store.valid(auth.substring(7)))) {
					throw new Fail(401, "{\"Message\":\"Authorization has been denied for this request.\"}");
				}
				Store.caller = auth != null && auth.startsWith("Bearer ") ? Store.accessUsers.get(auth.substring(7)) : null;
				body = api.call(p).toString();
			}
		} catch (Fail f) {
			code = f.code;
			body = f.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = "{\"Message\":\"" + e + "\"}";
		}
		try {
			byte[] out = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(code, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 解析 a=1&b=2 形式的参数（查询串或表单） */
	static void params(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** 操作结果 {"type","content","data"}：type 为 "Success" 表示成功 */
	static JsonObject msg(boolean ok, String content, String data) {
		JsonObject o = new JsonObject();
		o.addProperty("type", ok ? "Success" : "Error");
		o.addProperty("content", content);
		o.addProperty("data", data);
		return o;
	}
}
