/*
 * Gson type token for HashSet<String>, so the element type survives deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class StringSetTypeToken2 extends TypeToken<HashSet<String>> {
    StringSetTypeToken2() {
    }
}
