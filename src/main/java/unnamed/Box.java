/*
 * Models parsed MPEG boxes as a tree. Every box has an integer four-character type, containers
 * keep child leaves and child containers in two separate lists, and leaves hold their body bytes.
 * Lookups by type scan the matching list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Generic MPEG box.
 * This is an abstract class to represent both leaf boxes and containers.
 */
public abstract class Box {
  public final int type;

  public Box(int type) {
    this.type = type;
  }

  /**
   * Container box class.
   */
  public static final class Container2 extends Box {

    /**
     * Box size as given at construction; it is not checked against the children.
     */
    public final long size;

    public final ArrayList<Leaf> leaves;
    public final ArrayList<Container2> containers;

    public Container2(int type, long size) {
      super(type);
      this.size = size;
      this.leaves = new ArrayList<>();
      this.containers = new ArrayList<>();
    }

    /**
     * Linear scan that returns the first leaf of that type, or null when none matches; later
     * duplicates are never reached.
     */
    public final Leaf getLeaf(int boxType) {
      for (int i = 0, n = leaves.size(); i < n; i++) {
        Leaf leaf = leaves.get(i);
        if (leaf.type == boxType) {
          return leaf;
        }
      }
      return null;
    }

    public final Container2 getContainer(int boxType) {
      for (int i = 0, n = containers.size(); i < n; i++) {
        Container2 container = containers.get(i);
        if (container.type == boxType) {
          return container;
        }
      }
      return null;
    }

    @Override
    public final String toString() {
      return fourccToString(type) + " leaves: " + Arrays.toString(leaves.toArray()) +
          " containers: " + Arrays.toString(containers.toArray());
    }
  }

  /** Leaf box class. The box body is held as data. */
  public static final class Leaf extends Box {
    public final ParsableByteArray data;

    public Leaf(int type, ParsableByteArray data) {
      super(type);
      this.data = data;
    }
  }

  /**
   * Reads the type as four big-endian bytes, one char each, so 0x61626364 gives "abcd". The
   * leading empty string forces string concatenation instead of char addition.
   */
  public static String fourccToString(int type) {
    return "" + (char) ((type >> 24) & 0xFF) + ((char) ((type >> 16) & 0xFF)) +
        ((char) ((type >> 8) & 0xFF)) + ((char) (type & 0xFF));
  }

  @Override
  public String toString() {
    return fourccToString(type);
  }
}
