/*
 * A single-method check of a value against an AnimatableImageTarget, usable as a lambda target.
 */
package unnamed;

public interface ResultMatcher<R> {
   boolean matches(Object value, AnimatableImageTarget target);
}
