/*
 * Captures a name, a Context, one FontQuery and a mode. On call it passes them to no2.b, with the
 * query wrapped in a read-only one-element list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {
   public final String name;
   public final Context context;
   public final FontQuery dependency;
   public final int mode;

   public ProviderCallable(String name, Context context, FontQuery dependency, int mode) {
      this.name = name;
      this.context = context;
      this.dependency = dependency;
      this.mode = mode;
   }

   @Override
   public final Object call() throws Exception {
      ArrayList list = new ArrayList<>(1);
      // A null dependency fails with NullPointerException when call runs, not when the object is
      // constructed.
      list.add(Objects.requireNonNull(this.dependency));
      return no2.b(this.name, this.context, Collections.unmodifiableList(list), this.mode);
   }
}
