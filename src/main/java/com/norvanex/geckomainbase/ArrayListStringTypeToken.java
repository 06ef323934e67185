/*
 * Gson type token for ArrayList<String>, used to read the FOXOUT list.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ArrayListStringTypeToken extends TypeToken<ArrayList<String>> {
}
