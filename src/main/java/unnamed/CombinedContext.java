/*
 * Pairs two coroutine context elements into one node, so contexts form a tree that fold walks left
 * side first, then right. Equality, hashing and the bracketed text form are all derived from the
 * two sides.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CombinedContext implements CoroutineContextElement {
    public final CoroutineContextElement left;
    public final CoroutineContextElement right;

    public CombinedContext(CoroutineContextElement coroutineContextElement, CoroutineContextElement coroutineContextElement2) {
        this.left = coroutineContextElement;
        this.right = coroutineContextElement2;
    }

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super CoroutineContextElement.ContextElement, ? extends R> foldFunction) {
        // The left fold's result seeds the right fold, so elements are visited left before right.
        return (R) this.right.fold(this.left.fold(r, foldFunction), foldFunction);
    }

    @Override
    public final boolean contains(ResultCallbackFunction resultCallbackFunction) {
        // Returns true only when both sides report containing the key.
        return this.left.contains(resultCallbackFunction) && this.right.contains(resultCallbackFunction);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CombinedContext) {
            CombinedContext combinedContext = (CombinedContext) obj;
            CoroutineContextElement coroutineContextElement = combinedContext.left;
            if (this.left.equals(coroutineContextElement) && Objects2.equal(this.right, combinedContext.right)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: left hash 1 and right hash 2 give 1 + 62 = 63, while swapping the sides gives 2
        // + 31 = 33, so the order of the sides matters.
        return this.left.hashCode() + (this.right.hashCode() * 31);
    }

    @Override
    public final String toString() {
        ContextElementJoiner contextElementJoiner = ContextElementJoiner.INSTANCE;
        StringBuilder sb = new StringBuilder("[");
        // If the fold visits A then B, the joiner yields "A, B", so the text is "[A, B]".
        sb.append((String) fold("", contextElementJoiner));
        sb.append(']');
        return sb.toString();
    }
}
