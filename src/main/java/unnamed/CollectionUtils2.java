/*
 * Helpers that pick the last or only element of a collection, or render one as a bracketed,
 * comma-separated string. Each method stands alone, using List indexing where it can and plain
 * iteration otherwise.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils2 {

    /**
     * Returns the last element. Lists go through ListUtil.getFromEnd with an offset of 1; other
     * iterables are walked to the end.
     */
    public static Object last(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return ListUtil.getFromEnd(1, list);
            }
            throw new java.util.NoSuchElementException("List is empty.");
        } else {
            Iterator iterator = iterable.iterator();
            Object object;

            // next() runs before the first hasNext() check, so an empty non-list iterable throws
            // the iterator's NoSuchElementException instead of returning anything.
            do {
                object = iterator.next();
            } while (iterator.hasNext());

            return object;
        }
    }

    public static Object lastOrNull(ArrayList arrayList) {
        if (arrayList instanceof List) {
            List list = arrayList;
            // An empty list gives null, so a list whose last element is null cannot be told apart
            // from an empty one.
            return list.isEmpty() ? null : list.get(list.size() - 1);
        } else {
            Iterator iterator = arrayList.iterator();
            Object foundElement = null;
            if (iterator.hasNext()) {
                do {
                    foundElement = iterator.next();
                } while (iterator.hasNext());
            }

            return foundElement;
        }
    }

   /**
    * Returns the sole element. An empty collection throws from next(), and more than one element
    * throws IllegalArgumentException.
    */
   public static Object single(AbstractCollection iterable) {
      Iterator iterator = iterable.iterator();
      Object first = iterator.next();
      if (!iterator.hasNext()) {
         return first;
      } else {
         StringBuilder builder = new StringBuilder("expected one element but was: <");
         builder.append(first);

         // The message lists the first element and at most four more, then ", ..." if any remain:
         // seven elements a..g give "expected one element but was: <a, b, c, d, e, ...>".
         for(int index = 0; index < 4 && iterator.hasNext(); ++index) {
            builder.append(", ");
            builder.append(iterator.next());
         }

         if (iterator.hasNext()) {
            builder.append(", ...");
         }

         builder.append('>');
         throw new IllegalArgumentException(builder.toString());
      }
   }

   public static String formatList(Iterable iterable) {
      StringBuilder builder = new StringBuilder("[");
      Iterator iterator = iterable.iterator();
      // The flag stops a separator before the first element: elements 1 and 2 give "[1, 2]", and
      // an empty iterable gives "[]".
      boolean first = true;

      while(iterator.hasNext()) {
         Object element = iterator.next();
         if (!first) {
            builder.append(", ");
         }

         builder.append(element);
         first = false;
      }

      builder.append(']');
      return builder.toString();
   }
}
