/*
 * End marker in an ArrayPair structure. It holds no key, has size 1, returns its own index for any
 * value lookup and prints as "$".
 */
package unnamed;

public final class EndAnchorNode extends ArrayPair {
    public EndAnchorNode(KeyNode keyNode, int index) {
        super(keyNode, index);
    }

    @Override // unnamed.ArrayPair
    public final KeyNode keyAt(int keyIndex) {
        return null;
    }

    @Override // unnamed.ArrayPair
    public final int valueAt(int valIndex) {
        return this.index;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity equality keeps two markers with the same key and index distinct.
        return this == obj;
    }

    @Override // unnamed.ArrayPair
    public final boolean isEnd() {
        return true;
    }

    @Override // unnamed.ArrayPair
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "$";
    }
}
