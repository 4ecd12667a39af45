/*
 * Callback for the attribute request of the goods list screen. The no-argument override shows a
 * loading dialog. The error override closes it, refreshes the token on 401 and shows a failure
 * toast. The result override caches the raw JSON per category, appends the parsed attributes to
 * activity.attrs and refreshes or builds the filter popup, then may trigger the goods reload.
 */
package com.ralmerex.home;

import com.ralmerex.model.Attr;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

import java.util.Calendar;
import java.util.List;

class GoodsAttrCallback extends a_2<Object> {
    final GoodsActivity activity;

    GoodsAttrCallback(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(this.activity.context);
        super.a();
    }

    @Override
    public void a(int errorNo, Object objectMsg) {
        LoadingDialogs.dismiss();
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToast("获取属性失败，请重新尝试");
    }

    @Override
    public void a(Object t) {
        LoadingDialogs.dismiss();
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            List<Attr> attrList = JsonParser.parseAttrs(t.toString());
            // Cache the attributes per category together with the day they were fetched
            AppPrefs.setString("cateId_" + this.activity.cateId, t.toString());
            AppPrefs.setInt("cateId_" + this.activity.cateId + "_time", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            if (attrList != null && attrList.size() > 0) {
                // addAll appends, so attrs must be cleared before a new category loads;
                // GoodsCategoryItemClickListener does this.
                this.activity.attrs.addAll(attrList);
                if (this.activity.filterPopup != null) {
                    this.activity.filterAdapter.setData(this.activity.attrs);
                } else {
                    // The popup is built only once; later results only reset the adapter's data.
                    this.activity.createFilterPopup();
                }
                AppUtils.logMessage(">>>>" + this.activity.attrs.size());
            }
        }
        // reloadPending is set on a category change, and it makes the goods page reload after the
        // attributes arrive, even when none were returned.
        if (this.activity.reloadPending) {
            this.activity.requestGoodsPage(this.activity.loadMode);
        }
        super.a(t);
    }
}
