/*
 * Captures List<Cart> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Cart;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CartListToken extends TypeToken<List<Cart>> {
}
