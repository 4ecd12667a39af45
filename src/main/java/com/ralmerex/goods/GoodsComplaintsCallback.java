/*
 * Fills the complaints grid on the goods screen from a server response. The (Object) override
 * parses the response text into the activity's complaint list, builds a ComplaintAdapter for it
 * and scrolls the page back to the top. An empty or missing list hides the grid instead. The (int,
 * Object) override only logs the code and refreshes the token on 401.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.ScrollView;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.goods.adapter.ComplaintAdapter;

import net.afinal.f.a_2;

class GoodsComplaintsCallback extends a_2<Object> {

    final GoodsInfoActivity activity;

    GoodsComplaintsCallback(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
    }

    @Override
    public void a(Object object) {
        if (object != null) {
            AppUtils.logMessage("返回结果：" + object.toString());
            activity.complaints = JsonParser.parseComplaints(object.toString());
            if (activity.complaints != null && activity.complaints.size() != 0) {
                activity.complaintAdapter = new ComplaintAdapter(activity);
                activity.complaintAdapter.setComplaints(activity.complaints);
                activity.complaintsGrid.setAdapter(activity.complaintAdapter);
                activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
            } else {
                activity.complaintsGrid.setVisibility(View.GONE);
            }
        }
    }
}
