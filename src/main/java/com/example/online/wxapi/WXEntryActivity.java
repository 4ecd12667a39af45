package com.example.online.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调Activity，沿用友盟WXCallbackActivity的处理
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {
}
