/*
 * Captures List<Subscribe> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Subscribe;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubscribeListToken extends TypeToken<List<Subscribe>> {
}
