/*
 * Gson type token that keeps the HashSet<String> element type for deserialization.
 */
package custom;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class HashSetTypeToken extends TypeToken<HashSet<String>> {
    public HashSetTypeToken() {
    }
}
