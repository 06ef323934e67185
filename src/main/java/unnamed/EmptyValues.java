/*
 * Static helpers around HashTable. emptyList builds a new HashTable from null on each call rather
 * than sharing one.
 */
package unnamed;

public final class EmptyValues {
   public static final int EMPTY_INDEX;

   static {
      EMPTY_INDEX = 0;
      new HashTable<>(0);
   }

   public static final <E> HashTable<E> emptyList() {
      return new HashTable<>(null);
   }

}
