/*
 * Captures List<InviteCode> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.InviteCode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InviteCodeListToken extends TypeToken<List<InviteCode>> {
}
