/*
 * Gson type token that captures HashMap<String, byte[]> so saveState can turn the saved
 * "savedbundlebyte" JSON back into a map of URL to bytes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ByteMapTypeToken extends TypeToken<HashMap<String, byte[]>> {

    public ByteMapTypeToken() {

    }
}
