/*
 * Gson type token for a HashMap of String to String, used to read back the stored new-tab map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class NewTabMapTypeToken extends TypeToken<HashMap<String, String>> {
    public NewTabMapTypeToken() {
    }
}
