/*
 * Stores the application context in a static field when the process starts, so getContext can
 * return it from anywhere after onCreate.
 */
package com.example.online;

import android.app.Application;
import android.content.Context;

/**
 * 应用程序入口，保存全局的Context
 */
public class MyApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
