/*
 * Empty subclass whose behaviour comes entirely from Umeng's WBShareCallBackActivity.
 */
package com.example.online;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
