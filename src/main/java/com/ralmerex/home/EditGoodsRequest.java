/*
 * Volley JSON request used by the goods edit screen that sends a Bearer Authorization header built
 * from the stored access token.
 */
package com.ralmerex.home;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralmerex.util.AppPrefs;

class EditGoodsRequest extends JsonObjectRequest {
    final EditGoodsActivity activity;

    EditGoodsRequest(EditGoodsActivity activity, String url, JSONObject jsonRequest, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + AppPrefs.getAccessToken());
        return headers;
    }
}
