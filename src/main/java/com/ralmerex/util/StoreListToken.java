/*
 * Captures List<Store> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Store;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StoreListToken extends TypeToken<List<Store>> {
}
