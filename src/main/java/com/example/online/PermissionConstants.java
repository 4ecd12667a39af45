/*
 * Constants holder; its nested JPushPermission class carries the JPush message permission name for
 * this package.
 */
package com.example.online;

public final class PermissionConstants {
	public static final class JPushPermission {
		/**
		 *  包名+permission.JPUSH_MESSAGE
		 */
		public static final String PERMISSION = "com.example.online.permission.JPUSH_MESSAGE";
	}

	
}
