// Stand-in for the Umeng share SDK: WeChat callback screen, a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
