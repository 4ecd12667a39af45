/*
 * Wraps a payment result string. parse must run before getResultStatus, which returns null until
 * then or when the key is missing.
 */
package com.ralmerex.pay.alipay;

/**
 * 支付宝支付结果，原串形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String raw;
	private String resultStatus;
	private String memo;
	private String result;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parse() {
		resultStatus = value("resultStatus");
		memo = value("memo");
		result = value("result");
	}

	// 取 key={...} 花括号内的值，没有则为 null
	private String value(String key) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		// Skips past the key and "={". The value ends at the next "};", or at the last '}' for the
		// final field, so for "result={x}" it returns "x".
		start += key.length() + 2;
		int end = raw.indexOf("};", start);
		return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
