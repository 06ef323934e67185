/*
 * Keeps listeners in a HashBucketMap. dispose walks the map's metadata words eight slots at a time
 * and disposes each used value that is Disposable; for an ObjectList2 it disposes each Disposable
 * element instead. It then clears the map. closed, iterating and enabled are not read here.
 */
package unnamed;

public final class ListenerRegistry2 implements DisposableContainer {

   public boolean closed;
   public boolean iterating;
   public boolean enabled = true;
   public final HashBucketMap<Object, Object> listeners = new HashBucketMap<>();

   public final void dispose() {

      HashBucketMap<Object, Object> map = this.listeners;
      Object[] values = map.values;
      long[] metadata = map.metadata;
      int last = metadata.length - 2;

      if (last >= 0) {
         int n = 0;
         while (true) {
            long element = metadata[n];
            // A group is skipped when each of its eight bytes has the high bit set and the low bit
            // clear, since none of its slots can be in use.
            if ((~element << 7 & element & -9187201950435737472L) != -9187201950435737472L) {
               // ~(n - last) >>> 31 is 0 while n < last and 1 when n == last, so n2 is 8 for every
               // group except the last, which gets 7.
               int n2 = 8 - (~(n - last) >>> 31);

               for (int k = 0; k < n2; ++k) {
                  // A slot is in use when its metadata byte has the high bit clear
                  long enr = 255L & element;
                  if (enr < 128L) {
                     Object v = values[(n << 3) + k];
                     if (v instanceof ObjectList2) {
                        BaseObjectList set = (ObjectList2) v;
                        Object[] objects = set.content;
                        int size = set.size;

                        for (int j = 0; j < size; ++j) {
                           Object obj = objects[j];
                           if (obj instanceof Disposable) {
                              ((Disposable) obj).dispose();
                           }
                        }
                     } else if (v instanceof Disposable) {
                        ((Disposable) v).dispose();
                     }
                  }

                  // Brings the next slot's metadata byte into the low eight bits.
                  element >>= 8;
               }

               // Only the last group has n2 below 8, so this ends the walk after it.
               if (n2 != 8) {
                  break;
               }
            }

            if (n == last) {
               break;
            }
            n++;
         }
      }

      // Entries are removed only after every disposal above has run.
      map.clear();
   }
}
