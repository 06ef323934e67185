/*
 * Turns a two-element list into a cg7: each element goes through the rf6.v.b function to an xg7,
 * whose a field gives start and then end.
 */
package unnamed;

import java.util.List;

public final class RangeFromListFunction implements kotlin.jvm.functions.Function1 {
   @Override
   public final Object invoke(Object value) {
      List list = (List)value;
      // The list needs at least two elements; index 0 gives start and index 1 gives end.
      Object item = list.get(0);
      yg7[] types = xg7.b;
      kotlin.jvm.functions.Function1 restorer = rf6.v.b;

      gs3.a(item, false);
      xg7 offset;
      if (item != null) {
         offset = (xg7)restorer.invoke(item);
      } else {
         offset = null;
      }

      // A null item leaves offset null, and reading a then throws NullPointerException.
      long start = offset.a;
      item = list.get(1);

      gs3.a(item, false);
      if (item != null) {
         offset = (xg7)restorer.invoke(item);
      } else {
         offset = null;
      }

      long end = offset.a;
      return new cg7(start, end);
   }
}
