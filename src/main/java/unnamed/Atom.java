/*
 * Models a tree of typed boxes: every atom carries an int type whose four bytes print as
 * characters, a container keeps child leaves and child containers in insertion order, and a leaf
 * wraps a ParsableByteArray payload. Lookups scan the child lists by type.
 */
package unnamed;


import com.google.android.exoplayer2.util.ParsableByteArray;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class Atom {
   public final int type;

   public Atom(int type) {
      this.type = type;
   }

   /**
    * Unpacks the int high byte first into four chars, e.g. 0x61626364 gives "abcd"; masking each
    * shifted value with 255 drops sign-extended bits for negative inputs.
    */
   public static String fourccToString(int value) {
      return (new StringBuilder(4)).append((char)(value >> 24 & 255)).append((char)(value >> 16 & 255)).append((char)(value >> 8 & 255)).append((char)(value & 255)).toString();
   }

   /**
    * Masking undoes the sign extension of the arithmetic shift, so 0x80000000 yields 128 rather
    * than -128.
    */
   public static int getTopByte(int value) {
      return value >> 24 & 255;
   }

   @Override
   public String toString() {
      return fourccToString(this.type);
   }

   public static final class ContainerAtom extends Atom {
      public final long timestamp;
      public final ArrayList leaves;
      public final ArrayList containers;

      public ContainerAtom(int type, long timestamp) {
         super(type);
         this.timestamp = timestamp;
         this.leaves = new ArrayList();
         this.containers = new ArrayList();
      }

      /**
       * Linear scan returning the first child container of that type, or null when none matches;
       * later containers with the same type are never returned here.
       */
      public final Atom.ContainerAtom getContainer(int type) {
         ArrayList containers = this.containers;
         int size = containers.size();

         for(int i = 0; i < size; ++i) {
            Atom.ContainerAtom atom = (Atom.ContainerAtom)containers.get(i);
            if (atom.type == type) {
               return atom;
            }
         }

         return null;
      }

      /**
       * Same first-match linear scan over leaves, returning null if no leaf has the type.
       */
      public final Atom.LeafAtom getLeaf(int type) {
         ArrayList leaves = this.leaves;
         int size = leaves.size();

         for(int i = 0; i < size; ++i) {
            Atom.LeafAtom atom = (Atom.LeafAtom)leaves.get(i);
            if (atom.type == type) {
               return atom;
            }
         }

         return null;
      }

      @Override
      public final String toString() {
         String typeName = fourccToString(this.type);
         String leaves = Arrays.toString(this.leaves.toArray());
         String containers = Arrays.toString(this.containers.toArray());
         // The constant 22 covers the two fixed labels, " leaves: " (9 chars) and " containers: "
         // (13 chars); the two list strings are added through lengthPlus.
         int capacity = ChildProcessConsumer.lengthPlus(ChildProcessConsumer.lengthPlus(typeName.length() + 22, leaves), containers);
         return (new StringBuilder(capacity)).append(typeName).append(" leaves: ").append(leaves).append(" containers: ").append(containers).toString();
      }
   }

   public static final class LeafAtom extends Atom {
      public final ParsableByteArray data;

      public LeafAtom(int type, ParsableByteArray data) {
         super(type);
         this.data = data;
      }
   }
}
