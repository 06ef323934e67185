/*
 * Gson type token for HashSet<String>, used to read FOXOUT as a set.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class HashSetStringTypeToken extends TypeToken<HashSet<String>> {
}
