/*
 * Captures List<Starlev> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Starlev;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StarlevListToken extends TypeToken<List<Starlev>> {
}
