/*
 * Handles push SDK broadcasts: most actions are only logged, while an opened notification's extra
 * JSON picks which detail screen to start. formatExtras turns the whole bundle into a log string
 * first, reading each known key with its matching typed getter.
 */
package com.ralmerex.jpush;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralmerex.util.AppUtils;
import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.home.OrderInfoActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		        
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// The extra is expected as JSON with an int type and id; type 0 also needs itemid and
			// opens order info, type 1 opens goods info, and other types start nothing.
			String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
			AppUtils.logMessage(">>>>" + json);
			// A missing key or unparsable string throws JSONException, which is only printed, so
			// no screen opens.
			try {
				JSONObject object = new JSONObject(json);
				if (object.getInt("type") == 0) {
					Intent i = new Intent(context, OrderInfoActivity.class);
					i.putExtra("order_id", object.getInt("id"));
					i.putExtra("item_id", object.getInt("itemid"));
					// A receiver's context is not an activity, so starting an activity from it
					// needs the new-task flag.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else if (object.getInt("type") == 1) {
					Intent i = new Intent(context, GoodsInfoActivity.class);
					i.putExtra("goods_id", object.getInt("id"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // An absent extra reads as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	@SuppressLint("NewApi")
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key becomes one line; notification id and connection change are read as int and
		// boolean because getString would give null for them.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) 
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra adds no line at all.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each top-level JSON field becomes its own line under the extra key, e.g.
					// {"type":1,"id":7} yields two lines, type - 1 and id - 7.
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A parse failure is logged and the loop goes on with the remaining keys.
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return sb.toString();
	}
}
