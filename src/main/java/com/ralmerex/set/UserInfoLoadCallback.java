/*
 * Stores the user profile fetched for UserInfoActivity. pageState starts at 5, and a non-null
 * reply is parsed into a MusUsersEntity held in activity.userInfo, while a null reply sets
 * pageState to 4.
 */
package com.ralmerex.set;

import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class UserInfoLoadCallback extends a_2<Object> {
    final UserInfoActivity activity;

    UserInfoLoadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(int errorNo, Object strMsg) {
    	AppUtils.logMessage("返回code："+errorNo);
    	// Error number 401 triggers refreshTokenPost.
    	if (errorNo == 401) {
    		TokenRefresher.refreshTokenPost(this.activity.context);
		}
    }

    @Override
    public void a(Object t) {
    	this.activity.pageState = 5;
    	if (t==null) {
    		this.activity.pageState = 4;
		}
        if (t != null) {
            this.activity.userInfo = JsonParser.fromJsonObject(t, MusUsersEntity.class);
            AppUtils.logMessage("返回结果："+t.toString());
        }else {
        	this.activity.pageState = 4;
        }
    }
}
