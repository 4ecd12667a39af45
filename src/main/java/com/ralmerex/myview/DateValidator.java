package com.ralmerex.myview;

import java.text.SimpleDateFormat;

public class DateValidator {

	/**
	 * 判断是否是一个合法的日期 true 为是，反之为否，如果日期为null返回false
	 *
	 * @param date   需要验证的日期
	 * @param format 日期格式
	 * @return boolean
	 */
	public static boolean isValidDate(String date, String format) {
		// A null date returns false without parsing.
		boolean convertSuccess = false;
		if (!isNull(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			try {
				// Strict parsing rejects impossible dates. With "yyyy-MM-dd", "2021-02-30" fails
				// instead of rolling over into March.
				sdf.setLenient(false);
				// 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
				sdf.format(sdf.parse(date));
				convertSuccess = true;
			} catch (Exception e) {
			}
		}
		return convertSuccess;
	}

	/**
	 * 判断给定的String date是否为null
	 *
	 * @param _date 需要验证的日期
	 * @return boolean
	 */
	public static boolean isNull(String _date) {
		return (_date == null);
	}
}
