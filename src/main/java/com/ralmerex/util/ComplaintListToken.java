/*
 * Captures List<Complaint> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Complaint;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ComplaintListToken extends TypeToken<List<Complaint>> {
}
