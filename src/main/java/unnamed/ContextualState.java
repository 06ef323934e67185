/*
 * Base state tied to a required RequestContext, with position starting at 0 and mark at -1.
 */
package unnamed;

public abstract class ContextualState {
   public final RequestContext context;
   public int position = 0;
   public int mark = -1;

   public ContextualState(RequestContext context) {
      Preconditions4.checkNotNull(context, "context");
      this.context = context;
   }
}
