/*
 * Parses the response body into the activity's report field and does nothing else with it; a null
 * body leaves report as it was. Errors only log the code and, on 401, call refreshTokenPost.
 */
package com.ralmerex.store;

import com.ralmerex.model.Report;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class ReportCallback extends a_2<Object> {
    final ReportActivity activity;

    ReportCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(activity.context);
        }
    }
    @Override
    public void a(Object obj) {

        if (obj != null) {
            activity.report = JsonParser.fromJsonObject(obj, Report.class);
            AppUtils.logMessage("返回结果：" + obj.toString());
        }
    }
}
