/*
 * Wraps an array of ANTLR lexer actions as a hash key whose equality goes element by element, with
 * the hash computed once in the constructor.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayEqualityKey {
    public final org.antlr.v4.runtime.atn.LexerAction[] items;
    public final int hash;

    public ArrayEqualityKey(org.antlr.v4.runtime.atn.LexerAction[] items){
        this.items = items;
        // Each action is folded into the MurmurHash state in order, and finish then mixes in the
        // element count, so the same actions in another order or count give a different hash.
        int hash = 0;
        for (org.antlr.v4.runtime.atn.LexerAction action : items) {
            hash = org.antlr.v4.runtime.misc.MurmurHash.update(hash,action);
        }
        this.hash = org.antlr.v4.runtime.misc.MurmurHash.finish(hash,items.length);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            boolean result;
            check: {
                if (other instanceof ArrayEqualityKey) {
                    ArrayEqualityKey key = (ArrayEqualityKey) other;
                    // Comparing the cached hashes first rejects most unequal keys before the
                    // element-by-element Arrays.equals runs.
                    if (this.hash == key.hash && Arrays.equals(this.items, key.items)) {
                        result = true;
                        break check;
                    }
                }

                result = false;
            }

            return result;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
