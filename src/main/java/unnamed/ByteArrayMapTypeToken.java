/*
 * Captures the generic type HashMap<String, byte[]> so Gson can deserialize saved JSON into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ByteArrayMapTypeToken extends TypeToken<HashMap<String, byte[]>> {
    public ByteArrayMapTypeToken() {}
}
