/*
 * Gives Gson the runtime type ArrayList<String>. The subclass keeps the generic argument, which
 * buildPlugStatusList needs to parse the pinned id list.
 */
package com.norvanex.geckomainbase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
    public StringListToken() {
    }
}
