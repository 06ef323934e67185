/*
 * Lets Gson read byte arrays that are stored in JSON as Base64 strings, decoding each one with
 * android.util.Base64.
 */
package com.norvanex.modulewebgecko.webauthn;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class PasskeyVault$1
implements JsonDeserializer<byte[]> {
    public PasskeyVault$1() {
    }

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Flag 10 matches the encoder in PasskeyVault$2, so arrays written there read back
        // unchanged. A non-string element makes getAsString throw.
        return Base64.decode(json.getAsString(), 10);
    }
}
