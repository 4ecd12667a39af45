/*
 * Captures List<Product> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListToken extends TypeToken<List<Product>> {
}
