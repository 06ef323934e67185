/*
 * Gives Gson the runtime type HashSet<String>. The subclass keeps the generic argument, which
 * getHostPlugIds needs to parse a host's stored id set.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class StringSetToken extends TypeToken<HashSet<String>> {
    public StringSetToken() {
    }
}
