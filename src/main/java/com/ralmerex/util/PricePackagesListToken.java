/*
 * Captures List<PricePackages> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.PricePackages;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PricePackagesListToken extends TypeToken<List<PricePackages>> {
}
