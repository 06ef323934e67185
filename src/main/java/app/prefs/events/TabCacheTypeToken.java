/*
 * Gson type token for the cache map from tab URL to cached page string, tied to its PreloadTask.
 */
package app.prefs.events;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class TabCacheTypeToken extends TypeToken<HashMap<String, String>> {
    final PreloadTask preload;

    TabCacheTypeToken(final PreloadTask preload) {
        this.preload = preload;
    }
}
