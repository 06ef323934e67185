/*
 * Captures the generic type HashMap<String, String> so Gson can deserialize saved JSON into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken() {}
}
