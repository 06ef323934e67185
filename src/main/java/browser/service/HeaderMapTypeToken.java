/*
 * Gson type token for reading a String-to-String header map.
 */
package browser.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HeaderMapTypeToken extends TypeToken<HashMap<String, String>> {
    public HeaderMapTypeToken() {
    }
}
