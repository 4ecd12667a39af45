/*
 * Volley JSON object request for the add-goods screen that attaches a bearer token header to each
 * call.
 */
package com.ralmerex.home;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralmerex.util.AppPrefs;
import org.json.JSONObject;

class AuthJsonRequest extends JsonObjectRequest {
	final AddGoodsActivity activity;

	AuthJsonRequest(AddGoodsActivity activity, String url, JSONObject jsonRequest,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new map is built on each call, so the token is read from AppPrefs when the request is
		// sent. The returned map holds only the Authorization header, for example "Bearer abc" for
		// the token abc.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "Bearer " + AppPrefs.getAccessToken());
		return headers;
	}
}
