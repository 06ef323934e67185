/*
 * Coroutine context element that always carries the same fixed name. Equality and hash code depend
 * only on that name, so all instances are equal. Every instance shares the static KEY, so adding
 * one to a context replaces any other element under that key.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineNameElement extends kotlin.coroutines.AbstractCoroutineContextElement {
    public final String name;
    public static final CoroutineNameKey KEY = new CoroutineNameKey();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoroutineNameElement)) {
            return false;
        }
        CoroutineNameElement coroutineNameElement = (CoroutineNameElement) other;
        return Objects2.areEqual(this.name, coroutineNameElement.name);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses only name, matching equals.
        return this.name.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Renders as CoroutineName( followed by the name and a closing parenthesis.
        return UrlUtil.concat(new StringBuilder("CoroutineName("), this.name, ')');
    }

    public static final class CoroutineNameKey implements CoroutineContext.Key<CoroutineNameElement> {
    }

    public CoroutineNameElement() {
        super(KEY);
        this.name = "Room Invalidation Tracker Refresh";
    }
}
