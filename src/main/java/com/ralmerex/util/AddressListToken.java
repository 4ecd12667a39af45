/*
 * Captures List<Address> as a Gson type, which erasure would otherwise hide.
 */
package com.ralmerex.util;

import com.ralmerex.model.Address;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListToken extends TypeToken<List<Address>> {
}
