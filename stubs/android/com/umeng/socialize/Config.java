// Stand-in for the Umeng share SDK: settings; dialog is the progress dialog handed over by the app (kept only).
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
	public static Dialog dialog;
}
