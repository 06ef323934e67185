/*
 * Supplies HashSet<String> as a generic type so AddBlockRunnable can parse the stored block list.
 */
package app.browser.delegate;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class HashSetTypeToken2 extends TypeToken<HashSet<String>> {

    final AddBlockRunnable runnable;

    HashSetTypeToken2(final AddBlockRunnable runnable) {
        this.runnable = runnable;
    }
}
