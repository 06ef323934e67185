/*
 * Callback contract that takes events and decides whether one value should replace another.
 */
package unnamed;

public interface ChangeListener<R> {
   void onEvent(Object event);

   boolean shouldReplace(Object original, Object replacement);
}
