package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Type token for JSON deserialization of string maps
class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    /**
     * Gson reads the generic type from this subclass, so it must stay a concrete HashMap of String
     * to String.
     */
    public StringMapTypeToken() {
    }
}
