package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The subclass keeps HashMap<String, String> visible so Gson can read the generic type.
 */
class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
   public StringMapTypeToken() {}
}
