/*
 * Gson type token for HashSet<String>, used to read the whitelist JSON.
 */
package com.norvanex.modulewebgecko;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class StringSetTypeToken extends TypeToken<HashSet<String>> {
    public StringSetTypeToken() {
    }

}
