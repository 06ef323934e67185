/*
 * Gives Gson the generic type HashSet<String>, so the SAVEPWBLOCK JSON parses into a set of
 * origins.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class BlockedOriginsTypeToken extends TypeToken<HashSet<String>> {
    public BlockedOriginsTypeToken() {}
}
