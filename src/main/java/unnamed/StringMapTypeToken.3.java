package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gives Gson the generic type so saved-bundle JSON reads back as a string map.
 */
class StringMapTypeToken extends TypeToken<HashMap<String, String>> {

    public StringMapTypeToken() {

    }
}
