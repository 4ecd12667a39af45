/*
 * Captures List<Order> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListToken extends TypeToken<List<Order>> {
}
