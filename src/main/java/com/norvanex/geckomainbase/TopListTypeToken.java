/*
 * Gson type token for ArrayList<String>, used when unpinning to read foxpx.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TopListTypeToken extends TypeToken<ArrayList<String>> {
}
