/*
 * Key node holding parallel arrays of child nodes and int keys, with its hash computed once in the
 * constructor from both arrays. Equality compares the hash first and then both arrays element by
 * element. A first key of Integer.MAX_VALUE marks the node as empty.
 */
package unnamed;

import java.util.Arrays;

public final class CompositeKey extends KeyNode {
    public final KeyNode[] children;
    public final int[] keys;

    public CompositeKey(KeyNode[] children, int[] keys) {
        // The hash mixes children first and then keys, and is finished with twice the child count;
        // a null children array fails on its length.
        super(HashMixer.finish(hashOf(children, keys), children.length * 2));
        this.children = children;
        this.keys = keys;
    }

    public CompositeKey(ArrayPair arrayPair) {
        // Wraps the pair's single child and key into one-element arrays.
        this(new KeyNode[]{arrayPair.child}, new int[]{arrayPair.key});
    }

    private static int hashOf(KeyNode[] children, int[] keys) {
        int hashOf = 1;
        for (KeyNode child : children) {
            hashOf = HashMixer.mixObject(hashOf, child);
        }
        for (int key : keys) {
            hashOf = HashMixer.mixInt(hashOf, key);
        }
        return hashOf;
    }

    @Override
    public final KeyNode childAt(int i) {
        return this.children[i];
    }

    @Override
    public final int keyAt(int i) {
        return this.keys[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        // Differing hashes reject quickly before the array comparisons.
        int i = ((KeyNode) obj).hash;
        if (this.hash != i) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        // Arrays.equals on children calls each child's equals and accepts nulls in matching slots.
        return Arrays.equals(this.keys, compositeKey.keys) && Arrays.equals(this.children, compositeKey.children);
    }

    @Override
    public final boolean isEmpty() {
        return this.keys[0] == Integer.MAX_VALUE;
    }

    @Override
    public final int size() {
        return this.keys.length;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int i = 0;
        while (true) {
            int[] iArr = this.keys;
            if (i >= iArr.length) {
                break;
            }
            if (i > 0) {
                sb.append(", ");
            }
            int i2 = iArr[i];
            // Integer.MAX_VALUE keys print as "$" with no child. For example, keys 3 and MAX_VALUE
            // with a child printing "x" give "[3 x, $]".
            if (i2 == Integer.MAX_VALUE) {
                sb.append("$");
            } else {
                sb.append(i2);
                KeyNode[] keyNodeArr = this.children;
                if (keyNodeArr[i] != null) {
                    sb.append(' ');
                    sb.append(keyNodeArr[i].toString());
                } else {
                    sb.append("null");
                }
            }
            i++;
        }
        sb.append("]");
        return sb.toString();
    }
}
