/*
 * Gson type token for HashSet<String>, used to parse the stored blocked-origin list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class BlockedOriginsSetTypeToken extends TypeToken<HashSet<String>> {
    public BlockedOriginsSetTypeToken() {}
}
