/*
 * Captures List<Distro> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Distro;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DistroListToken extends TypeToken<List<Distro>> {
}
