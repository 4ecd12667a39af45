/*
 * Each key carries either a digit string with action add, or another action with an empty value,
 * so callers check getAction before using getValue.
 */
package com.ralmerex.util;

/**
 * 支付密码键盘的按键：数字键输入，其余键对应删除、取消、确定、忘记密码
 */
public enum PayKey {
	zero("0"), one("1"), two("2"), three("3"), four("4"), five("5"), sex("6"), seven("7"), eight("8"), nine("9"),
	cancel(PayKeyAction.cancel), sure(PayKeyAction.sure), del(PayKeyAction.delete), forget(PayKeyAction.forget);

	public enum PayKeyAction {
		add, delete, cancel, sure, longClick, forget
	}

	private final String value;
	private final PayKeyAction action;

	PayKey(String value) {
		this.value = value;
		this.action = PayKeyAction.add;
	}

	PayKey(PayKeyAction action) {
		// Action keys carry an empty value, never a digit.
		this.value = "";
		this.action = action;
	}

	public PayKeyAction getAction() {
		return action;
	}

	public String getValue() {
		return value;
	}
}
