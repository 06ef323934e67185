/*
 * Kotlin function reference that passes a Throwable to onCancelled on the bound AbstractChildJob
 * receiver and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ThrowableForwarder extends AdaptedFunctionReference implements Function1 {
    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public ThrowableForwarder(Object obj) {
        // Passes arity 1, the bound receiver, the owner class, and the target's name and JVM
        // signature.
        super(1, obj, AbstractChildJob.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0);
    }

    public final void invoke(Throwable th) {
        ((AbstractChildJob) this.receiver).onCancelled(th);
    }
}
