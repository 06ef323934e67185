/*
 * Gson type token for HashSet<String>, letting a JSON array be read back as a set of strings.
 */
package browser.ui.activities;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class StringSetTypeToken extends TypeToken<HashSet<String>> {
    public StringSetTypeToken() {}
}
