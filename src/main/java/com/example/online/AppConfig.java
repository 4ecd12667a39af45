package com.example.online;

/**
 * 应用程序的配置信息
 */
public final class AppConfig {

	/**
	 * 是否进行调试
	 */
	public static final boolean DEBUG = true;


}
