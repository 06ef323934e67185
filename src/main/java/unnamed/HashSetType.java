/*
 * Gson type token for reading a HashSet of strings from JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class HashSetType extends TypeToken<HashSet<String>> {
    public HashSetType() {}
}
