/*
 * Gives Gson the generic type HashSet<String> so SavePasswordTask can read the stored block list.
 */
package app.browser.delegate;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class HashSetTypeToken extends TypeToken<HashSet<String>> {

    final SavePasswordTask task;

    HashSetTypeToken(final SavePasswordTask task) {
        this.task = task;
    }
}
