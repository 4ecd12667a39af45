/*
 * Applies a user response to MyAssetsActivity. A response parsed as MusUsersEntity sets the stored
 * balance and the assets text. The error-number override always shows the balance toast and
 * refreshes the token first when the number is 401.
 */
package com.ralmerex.home;

import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class BalanceCallback extends a_2<Object> {
    final MyAssetsActivity owner;

    BalanceCallback(MyAssetsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a(int errorNo, Object obj) {
        AppUtils.logMessage("返回code：" + errorNo);
        // Only 401 refreshes the token, but every error number reaches the toast below.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.context);
        }
        AppUtils.showToast("获取余额失败！");
    }

    @Override
    public void a(Object t) {
        // A null response or a null parse result leaves both balance and the text as they were.
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            MusUsersEntity user = JsonParser.fromJsonObject(t, MusUsersEntity.class);
            if (user != null) {
                this.owner.balance = user.getMoney();
                // A positive balance goes through AppUtils.formatNumber. Zero or a negative value
                // is shown as plain string concatenation, so zero appears as 0.0.
                if (this.owner.balance > 0.0d) {
                    this.owner.assetsText.setText("" + AppUtils.formatNumber(this.owner.balance));
                } else {
                    this.owner.assetsText.setText("" + this.owner.balance);
                }
            }
        }
    }
}
