/*
 * Groups three helpers: one forwards the end of a transition to a listener, and the other two only
 * throw.
 */
package unnamed;

import androidx.transition.Transition;

import java.util.ConcurrentModificationException;

public final class TransitionEndHelper {

    /** Tells a listener that the transition ended. */
    public void notifyListener(Transition.TransitionListener holder, Transition transition, boolean isReverse) {
        // isReverse is ignored, so the same callback runs for either direction.
        holder.onTransitionEnd(transition);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void unsupported(int offset, long field, Object o) throws DecodeException {
        // offset only sets the builder's starting capacity; the message is o, then field, then "
        // not supported".
        throw new DecodeException(new StringBuilder(offset).append(o).append(field).append(
                " not supported").toString());
    }
}
