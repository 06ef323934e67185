/*
 * Captures the Map<String, Object> type for Gson, which erasure would otherwise lose.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
