/*
 * Handles the JSON reply to a goods edit. It closes the loading dialog and parses the body into a
 * ResultMessage. On type "Success" it sends three broadcasts so other screens reload, then
 * finishes the activity; any other type shows the server's content as a toast.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.android.volley.Response;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import org.json.JSONObject;

class EditGoodsResponseListener implements Response.Listener {
    final EditGoodsActivity activity;

    EditGoodsResponseListener(EditGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so the response arrives as Object and is cast to the JSONObject
        // that a JsonObjectRequest delivers.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        AppUtils.logMessage(response.toString());
        LoadingDialogs.dismiss();
        ResultMessage resultMessage = JsonParser.fromJsonObject(response, ResultMessage.class);
        if (resultMessage.getType().equals("Success")) {
            AppUtils.showToast("商品信息修改成功");
            // GoodsAffiliateEditReceiver answers this action by reloading its list from page 1.
            this.activity.sendBroadcast(new Intent("czy.ACTION_GOODS_EDIT"));
            this.activity.sendBroadcast(new Intent("czy.ACTION_GOODS_SEARCH"));
            this.activity.sendBroadcast(new Intent("czy.ACTION_GOODS_AFF"));
            this.activity.finish();
            return;
        }
        AppUtils.showToast(resultMessage.getContent());
    }
}
