/*
 * Captures List<Collection> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Collection;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CollectionListToken extends TypeToken<List<Collection>> {
}
