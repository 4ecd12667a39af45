/*
 * Captures List<Bank> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Bank;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankListToken extends TypeToken<List<Bank>> {
}
