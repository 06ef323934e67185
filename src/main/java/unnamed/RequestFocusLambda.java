/*
 * A one-argument Kotlin lambda that asks the given FocusTarget to take focus in the stored
 * direction. It writes the result into the shared ObjectRef, where the caller can read it after
 * the call, and returns that same value.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class RequestFocusLambda extends Lambda<Boolean> implements Function1<FocusTarget, Boolean> {

    final ObjectRef<Boolean> requestFocusSuccess;
    final int focusDirection;

    public RequestFocusLambda(ObjectRef<Boolean> requestFocusSuccess, int focusDirection) {
        // 1 is the lambda's arity.
        super(1);
        this.requestFocusSuccess = requestFocusSuccess;
        this.focusDirection = focusDirection;
    }

    @Override
    public final Boolean invoke(FocusTarget focusTarget) {
        Boolean requestFocus = focusTarget.requestFocus(this.focusDirection);
        this.requestFocusSuccess.element = requestFocus;
        return this.requestFocusSuccess.element;
    }
}
