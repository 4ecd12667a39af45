/*
 * Tests the shop and settings tabs of the main screen: the shop header and the screen each tile
 * starts, the header reload on a shop-edit broadcast, the price toggle kept across logins, the
 * screen each settings row starts, and logging out. opens turns each started intent into a short
 * text, so one list of strings checks many taps.
 */
package com.example.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.ralmerex.util.AppPrefs;

import java.util.TreeSet;

import org.junit.Test;

public class ShopAndSettingsTest extends AppTest {

	/** Taps each view of the page and checks the screen (class and extras) that each one starts. */
	private static void opens(MainActivity main, View page, int[] ids, String... screens) {
		for (int i = 0; i < ids.length; i++) {
			page.findViewById(ids[i]).performClick();
			Intent next = nextStarted(main);
			// Builds "class key=value ...": the class loses its com.ralmerex. prefix and keys are
			// sorted by TreeSet so Bundle order doesn't matter, e.g. store.StoreSetActivity logo=
			// shop_name=... when the logo is empty.
			StringBuilder screen = new StringBuilder(next.getComponent().getClassName().replace("com.ralmerex.", ""));
			// An intent without extras gives an empty Bundle, leaving only the class name.
			Bundle extras = next.getExtras() == null ? new Bundle() : next.getExtras();
			for (String key : new TreeSet<>(extras.keySet())) {
				screen.append(' ').append(key).append('=').append(extras.get(key));
			}
			// ids and screens pair up by index, so screens needs at least as many entries as ids.
			assertEquals(screens[i], screen.toString());
		}
	}

	@Test
	public void shopHeaderTilesAndEditBroadcast() {
		MainActivity main = login();
		View shop = tab(main, R.id.btnShop, R.id.tvShopName);
		assertEquals("张三的小店", text(shop, R.id.tvShopName));
		assertEquals(USER, text(shop, R.id.tvUserName));
		opens(main, shop, new int[] { R.id.rlShopSet, R.id.llGeneralize, R.id.llAll, R.id.llDfk, R.id.llDfh, R.id.llDsh,
				R.id.llYwc, R.id.llMyAssets, R.id.llGoodsAdd, R.id.llSys, R.id.llCollection, R.id.llYqm, R.id.llProduct,
				R.id.llDistro, R.id.llDepartment, R.id.llRecharge, R.id.llStorePreview, R.id.llMyEmployee },
				"store.StoreSetActivity logo= shop_name=张三的小店", "store.GeneralizeActivity logo= shop_name=张三的小店",
				"home.PlateformOrderActivity", "home.PlateformOrderActivity position=1",
				"home.PlateformOrderActivity position=2", "home.PlateformOrderActivity position=3",
				"home.PlateformOrderActivity position=4", "home.MyAssetsActivity", "com.zxing.MipcaActivityCapture",
				"com.zxing.MipcaActivityCapture flag=goodsInfo", "set.CollectionActivity", "set.InviteCodeAdminActivity",
				"home.GoodsAdminActivity", "set.DistrosActivity", "store.MyPayActivity", "store.MyRechargeActivity",
				"store.StorePreviewActivity", "store.EmployeesAdminActivity");

		// Blanking the shop name first shows that the broadcast, not the earlier load, filled it
		// again.
		type(shop, R.id.tvShopName, "");
		main.sendBroadcast(new Intent("czy.ACTION_SHOP_EDIT"));
		idleUntil("header refreshed", () -> text(shop, R.id.tvShopName).equals("张三的小店"));
	}

	@Test
	public void settingsKeepThePriceToggleOpenTheirScreensAndLogOut() {
		// The toggle starts off; after tapping it and logging in again it must show on, so the
		// setting is stored.
		ToggleButton toggle = (ToggleButton) tab(login(), R.id.btnSet, R.id.btnExit).findViewById(R.id.mToggleButton);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		MainActivity main = login();
		View set = tab(main, R.id.btnSet, R.id.btnExit);
		assertTrue(((ToggleButton) set.findViewById(R.id.mToggleButton)).isChecked());

		// Both rlPerson and rlUserInfo must open the user info screen.
		opens(main, set, new int[] { R.id.rlBank, R.id.rlSubscribe, R.id.rlJjsz, R.id.rlPerson, R.id.rlUserInfo,
				R.id.rlModifypwd, R.id.rlPaymentpwd, R.id.rlAddressAdmin, R.id.rlCart, R.id.rlScj, R.id.rlSalesmanAdmin,
				R.id.rlYqmgl, R.id.rlDistro },
				"home.BankSelectActivity flag=set", "set.SubscribesActivity", "set.PriceSetActivity",
				"set.UserInfoActivity", "set.UserInfoActivity", "set.ModifypwdActivity", "set.PaymentPwdActivity",
				"set.AddressAdminActivity", "set.CartActivity", "set.CollectionActivity", "set.SalesmanAdminActivity",
				"set.InviteCodeAdminActivity", "set.DistrosActivity");

		// Logging out finishes the main screen and opens login with the user name kept and the
		// password cleared in both the field and AppPrefs.
		set.findViewById(R.id.btnExit).performClick();
		LoginActivity login = started(LoginActivity.class, nextStarted(main), R.id.btnLogin);
		assertTrue(main.isFinishing());
		assertEquals(USER, text(login.getWindow().getDecorView(), R.id.etUserName));
		assertEquals("", text(login.getWindow().getDecorView(), R.id.etPassword));
		assertEquals("", AppPrefs.getString("password"));
	}
}
