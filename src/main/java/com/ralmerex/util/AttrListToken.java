/*
 * Captures List<Attr> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Attr;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttrListToken extends TypeToken<List<Attr>> {
}
