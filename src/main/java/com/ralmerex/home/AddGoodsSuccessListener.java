/*
 * Turns the add-goods reply into a ResultMessage. A "Success" type toasts and closes
 * AddGoodsActivity, and any other type shows the server's content as a toast.
 */
package com.ralmerex.home;

import com.android.volley.Response;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import org.json.JSONObject;

class AddGoodsSuccessListener implements Response.Listener<Object> {

	final AddGoodsActivity activity;

	AddGoodsSuccessListener(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void onResponse(Object response) {// 添加商品成功
		// The listener is typed for Object, so this cast relies on the request delivering a
		// JSONObject.
		JSONObject jsonObject = (JSONObject) response;

		handleAddGoodsResult(jsonObject);
	}

	public void handleAddGoodsResult(JSONObject response) {
		AppUtils.logMessage(response.toString());
		LoadingDialogs.dismiss();
		ResultMessage result = JsonParser.fromJsonObject(response,
				ResultMessage.class);

		// The comparison is case-sensitive, so only the exact text "Success" counts as success.
		if (result.getType().equals("Success")) {// 提交成功
			AppUtils.showToast("商品添加成功");
			activity.finish();
		} else {// 提交失败
			AppUtils.showToast(result.getContent());
		}
	}

}
