/*
 * Gson TypeToken that captures ArrayList of Autocomplete.LoginEntry, so JSON can be read into that
 * generic list despite type erasure.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.mozilla.geckoview.Autocomplete;

class LoginEntryListTypeToken extends TypeToken<ArrayList<Autocomplete.LoginEntry>> {
    public LoginEntryListTypeToken() {
    }
}
