/*
 * Lets Gson write a byte array as a single Base64 string instead of a JSON array of numbers.
 */
package com.norvanex.modulewebgecko.webauthn;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class PasskeyVault$2
implements JsonSerializer<byte[]> {
    public PasskeyVault$2() {
    }

    @Override
    public JsonElement serialize(byte[] bytes, Type typeOfSrc, JsonSerializationContext context) {
        // Uses the same flag value as the decoder in PasskeyVault$1, so the two round-trip. The
        // result is a JSON string primitive.
        return new JsonPrimitive(Base64.encodeToString(bytes, 10));
    }
}
