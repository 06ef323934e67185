/*
 * Abstract view source that reports whether it is empty and finds a view by id.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider2 {
   public abstract boolean isEmpty();

   public abstract View findView(int id);
}
