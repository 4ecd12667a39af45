/*
 * Validates a mobile number as a whole-string match: 1, then a digit from 3 to 9, then nine more
 * digits.
 */
package com.ralmerex.util;

public class PhoneUtils {

	/**
	 * 是否是11位手机号码
	 */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}
}
