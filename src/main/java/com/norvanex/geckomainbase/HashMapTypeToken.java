/*
 * Gson type token for HashMap<String, String>, so parsing keeps both generic arguments; the
 * activity is only stored.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

 class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    final MainBaseActivity activity;

    HashMapTypeToken(final MainBaseActivity activity) {
        this.activity = activity;
    }
}
