/*
 * Adds, subtracts and multiplies doubles through BigDecimal.valueOf, which uses each double's
 * shortest decimal form.
 */
package com.ralmerex.util;

import java.math.BigDecimal;

/**
 * 金额的精确计算（double 经 BigDecimal 计算）
 */
public class PriceCalculator {

	public static double add(double v1, double v2) {
		// So 0.1 + 0.2 gives 0.3 here, where plain double addition gives 0.30000000000000004.
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double subtract(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** 手续费 = 金额 × 费率 */
	public static double calculateFee(double amount, double rate) {
		return BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rate)).doubleValue();
	}

	/** 已被舍去的金额进一档（加一个 step） */
	public static double roundUp(double value, double step) {
		return add(value, step);
	}
}
