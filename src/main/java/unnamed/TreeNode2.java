/*
 * Node keyed by a TreeKey, with optional slots, a size, children and flags. Equality and hashing
 * use only the key, so nodes with equal keys match in sets and maps whatever their other fields
 * hold. toString prints the index and key and, when hasSlots is set, either the slot array or the
 * size.
 */
package unnamed;

import java.util.Arrays;

public final class TreeNode2 {
    public TreeKey key;
    public ArrayEqualityKey extra;
    public Slot[] slots;
    public int size;
    public TreeNode2[] children;
    public boolean flagged;
    /**
     * index starts at -1 and appears first in toString.
     */
    public int index = -1;
    public boolean hasSlots = false;

    public TreeNode2(TreeKey key) {
        new TreeKey();
        this.key = key;
    }

    public TreeNode2() {
        this.key = new TreeKey();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TreeNode2)) {
            return false;
        }
        TreeNode2 that = (TreeNode2) other;
        return this.key.equals(that.key);
    }

    @Override
    public final int hashCode() {
        // The hash is derived only from the key's hash, matching equals.
        return HashCombiner2.finish(HashCombiner2.mix(7, this.key.hashCode()), 1);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.index);
        builder.append(":");
        builder.append(this.key);
        if (this.hasSlots) {
            builder.append("=>");
            Slot[] slotArray = this.slots;
            // With null slots the size is printed instead, e.g. index 3 and size 5 print "3:" then
            // the key, then "=>5".
            if (slotArray != null) {
                builder.append(Arrays.toString(slotArray));
            } else {
                builder.append(this.size);
            }
        }
        return builder.toString();
    }

    /**
     * Pairs an item with an integer weight. Its toString starts with "(", the item and ", ", and
     * DurationFormatter.appendTail appends the weight and the closing ")".
     */
    public static final class Slot {
        public Item item;
        public int weight;

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("(").append(item).append(", ");
            return DurationFormatter.appendTail(weight, ")", builder);
        }
    }
}
