/*
 * Starts a token refresh with the stored refresh token by passing grant_type and refresh_token
 * parameters to a new d_2. refreshToken uses its c method with TokenRefreshGetCallback, and
 * refreshTokenPost uses its d method with TokenRefreshPostCallback. Those callbacks later set
 * refreshSucceeded.
 */
package com.ralmerex.util;

import android.content.Context;

import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class TokenRefresher {
	
	public interface RefreshCallback {
		void onResult(boolean success);
	}

	/**
	 * 最近一次token刷新是否成功
	 */
	static boolean refreshSucceeded=false; 
    /**
     * 请求token刷新
     * 
     * @param ac
     */
    public static void refreshToken(final Context ac) {
        // Without a network connection, only a toast is shown and refreshSucceeded keeps its
        // previous value.
        if (AppUtils.isNetworkConnected() == false) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        b_2 params = new b_2();
        params.a("grant_type","refresh_token");
        params.a("refresh_token",AppPrefs.getRefreshToken());
        new d_2().c("https://api.mall.example/token", params, new TokenRefreshGetCallback(ac));

     }
    
    /**
     * 请求token刷新
     * 
     * @param ac
     */
    public static void refreshTokenPost(final Context ac) {
        if (AppUtils.isNetworkConnected() == false) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        b_2 params = new b_2();
        params.a("grant_type","refresh_token");
        params.a("refresh_token",AppPrefs.getRefreshToken());
        new d_2().d("https://api.mall.example/token", params, new TokenRefreshPostCallback(ac));

     }
}
