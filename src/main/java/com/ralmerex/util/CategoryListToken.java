/*
 * Captures List<Category> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Category;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryListToken extends TypeToken<List<Category>> {
}
