/*
 * Captures List<Coupon> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Coupon;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CouponListToken extends TypeToken<List<Coupon>> {
}
