package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token for ArrayList<String>. */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
    /**
     * Subclassing keeps ArrayList<String> in the generic superclass, where Gson reads it at
     * runtime.
     */
    public StringListTypeToken() {}
}
