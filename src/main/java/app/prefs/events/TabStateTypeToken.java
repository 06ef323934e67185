/*
 * Gson type token for the state map from tab URL to saved WebView state bytes, tied to its
 * PreloadTask.
 */
package app.prefs.events;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class TabStateTypeToken extends TypeToken<HashMap<String, byte[]>> {
    final PreloadTask preload;

    TabStateTypeToken(final PreloadTask preload) {
        this.preload = preload;
    }
}
